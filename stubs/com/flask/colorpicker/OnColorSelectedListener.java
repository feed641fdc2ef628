/*
 * Stand-in for com.flask.colorpicker's listener, which no registry here serves.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
