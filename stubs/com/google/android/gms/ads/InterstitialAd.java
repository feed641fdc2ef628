/*
 * Stand-in for the ad SDK's full-screen ad (com.google.android.gms.ads), which is not rebuilt
 * here. It never has an ad loaded, so show() is never reached by its callers.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
