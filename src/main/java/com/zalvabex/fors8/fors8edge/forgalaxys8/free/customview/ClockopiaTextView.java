/*
 * Text view that, when inflated from layout XML, switches its typeface to the Clockopia font read
 * from the app's assets, loading the font file anew for every view.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the bundled clock font.
 */
public class ClockopiaTextView extends TextView {
    public ClockopiaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Clockopia.ttf"));
    }
}
