/*
 * Text view that, when inflated from layout XML, switches its typeface to the regular font file in
 * the app's assets, read again for every view built.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the bundled regular font.
 */
public class SFUIRegularTextView extends TextView {
    public SFUIRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SF-UI-Text-Regular.otf"));
    }
}
