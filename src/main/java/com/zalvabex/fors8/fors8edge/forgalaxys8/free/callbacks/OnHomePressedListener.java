/*
 * Receives home-key events, separating a normal press from a long press.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.callbacks;

public interface OnHomePressedListener {
    void onHomePressed();
    void onHomeLongPressed();
}
