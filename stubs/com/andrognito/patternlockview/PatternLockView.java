/*
 * Stand-in for com.andrognito.patternlockview, which no registry here serves: a 3x3 board of dots
 * on which the user draws a pattern by touch. The listeners hear the start of a drawing, each dot
 * it adds, the finished pattern when the finger lifts, and the clearing of the board.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    /**
     * This stub always uses a 3 by 3 board, while the library's view takes its dot count from its
     * dotCount attribute, with 3 as the default.
     */
    private static final int DOT_COUNT = 3;
    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable dotNormal, dotSelected;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /**
     * Draws each dot with these images instead of plain circles: normal until the pattern passes
     * through it, selected after.
     */
    public void setDotDrawables(Drawable normal, Drawable selected) {
        dotNormal = normal;
        dotSelected = selected;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty()) {
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(new ArrayList<>(pattern));
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void addDotAt(float x, float y) {
        float cellWidth = getWidth() / (float) DOT_COUNT, cellHeight = getHeight() / (float) DOT_COUNT;
        int column = (int) (x / cellWidth), row = (int) (y / cellHeight);
        if (x < 0 || y < 0 || column >= DOT_COUNT || row >= DOT_COUNT) {
            return;
        }
        // Only the middle of a cell hits its dot, so a stroke can pass between two dots.
        float dx = x - (column + 0.5f) * cellWidth, dy = y - (row + 0.5f) * cellHeight;
        float hit = Math.min(cellWidth, cellHeight) / 3;
        Dot dot = Dot.DOTS[row][column];
        if (dx * dx + dy * dy <= hit * hit && !pattern.contains(dot)) {
            pattern.add(dot);
            invalidate();
            for (PatternLockViewListener listener : listeners) {
                listener.onProgress(new ArrayList<>(pattern));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) DOT_COUNT, cellHeight = getHeight() / (float) DOT_COUNT;
        int radius = (int) (Math.min(cellWidth, cellHeight) / 6);
        paint.setColor(Color.WHITE);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1), to = pattern.get(i);
            canvas.drawLine((from.column + 0.5f) * cellWidth, (from.row + 0.5f) * cellHeight,
                    (to.column + 0.5f) * cellWidth, (to.row + 0.5f) * cellHeight, paint);
        }
        for (Dot[] dots : Dot.DOTS) {
            for (Dot dot : dots) {
                boolean selected = pattern.contains(dot);
                int x = (int) ((dot.column + 0.5f) * cellWidth), y = (int) ((dot.row + 0.5f) * cellHeight);
                Drawable drawable = selected ? dotSelected : dotNormal;
                if (drawable != null) {
                    drawable.setBounds(x - radius, y - radius, x + radius, y + radius);
                    drawable.draw(canvas);
                } else {
                    paint.setColor(selected ? 0xFF29B6F6 : Color.WHITE);
                    canvas.drawCircle(x, y, radius, paint);
                }
            }
        }
    }

    /**
     * One dot of the board. There is a single instance for each place.
     */
    public static class Dot {
        private static final Dot[][] DOTS = new Dot[DOT_COUNT][DOT_COUNT];
        private final int row, column;

        static {
            for (int row = 0; row < DOT_COUNT; row++) {
                for (int column = 0; column < DOT_COUNT; column++) {
                    DOTS[row][column] = new Dot(row, column);
                }
            }
        }

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
