/*
 * Stand-in for the ad SDK's banner view (com.google.android.gms.ads), which is not rebuilt here.
 * It takes no room, shows nothing and never loads an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
