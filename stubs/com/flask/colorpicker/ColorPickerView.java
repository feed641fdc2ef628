/*
 * Stand-in for com.flask.colorpicker (QuadFlask), which no registry here serves: a wheel of
 * colour dots around the chosen colour. A tap picks the dot in that direction.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    /**
     * This stub offers only FLOWER, while the library's enum also has CIRCLE.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private int density = 10;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
        for (OnColorSelectedListener listener : listeners) {
            listener.onColorSelected(color);
        }
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * The dots run once round the hue circle, at full saturation and brightness.
     */
    private int colorAt(int index) {
        return Color.HSVToColor(new float[]{360f * index / density, 1f, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f, ring = centre * 0.75f, dot = centre / 6;
        for (int i = 0; i < density; i++) {
            double angle = 2 * Math.PI * i / density;
            paint.setColor(colorAt(i));
            canvas.drawCircle(centre + ring * (float) Math.cos(angle), centre + ring * (float) Math.sin(angle), dot, paint);
        }
        paint.setColor(selectedColor);
        canvas.drawCircle(centre, centre, ring - 2 * dot, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            double angle = Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f);
            int index = (int) Math.round(angle / (2 * Math.PI) * density);
            setSelectedColor(colorAt((index + density) % density));
        }
        return true;
    }
}
