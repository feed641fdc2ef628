/*
 * Circular image view that paints an integer label in white bold text over the image after the
 * base class has drawn it. Each constructor loads the bold font from the assets folder, and onDraw
 * reapplies color, size, anti-aliasing and font to one reused Paint.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.R;

public class ImageCircle extends CircularImageView {
    private Typeface typeface;
    private int number;
    private Paint paint = new Paint();

    public ImageCircle(Context context) {
        super(context);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SF-UI-Text-Bold.otf");
    }

    public ImageCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SF-UI-Text-Bold.otf");
    }

    public ImageCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SF-UI-Text-Bold.otf");
    }

    public void setNumber(int number) {
        // No invalidate is called, so the new value appears on the next draw pass.
        this.number = number;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getResources().getDimension(R.dimen.text_sz_18sp);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        // Rough centering that offsets by half the text size: a 100x100 view with a 36px size
        // draws the baseline at x = (100 - 18) / 2 = 41 and y = (100 + 18) / 2 = 59.
        canvas.drawText(number + "", (getWidth() - size / 2) / 2, (getHeight() + size / 2) / 2, paint);
    }
}
