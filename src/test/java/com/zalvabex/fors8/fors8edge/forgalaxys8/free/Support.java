package com.zalvabex.fors8.fors8edge.forgalaxys8.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.andrognito.patternlockview.PatternLockView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.ControlSmartActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.ShowPhotoLockService;

import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the app's preferences, the started activities and services, and a finger
 * drawing on a pattern board.
 */
final class Support {
    private Support() {
    }

    /**
     * The lock and the quick-action activity keep their running instance, and the latter its
     * camera, in static fields, which outlive a test: take them down.
     */
    static void closeLock() {
        if (ShowPhotoLockService.getInstance() != null) {
            ShowPhotoLockService.getInstance().onDestroy();
        }
        if (ControlSmartActivity.getInstance() != null) {
            ControlSmartActivity.getInstance().stopCamera();
            ControlSmartActivity.getInstance().onFinish();
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("pre_CircleLockscreen", 0);
    }

    static Intent nextActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static Intent nextService() {
        return shadowOf(app()).getNextStartedService();
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static int imageRes(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags a finger through the dots, numbered 0 to 8 row by row, then lifts it.
     */
    static void draw(PatternLockView board, int... dots) {
        if (board.getWidth() == 0) {
            board.layout(0, 0, 300, 300);
        }
        float cell = board.getWidth() / 3f;
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (dot % 3 + 0.5f) * cell, (dot / 3 + 0.5f) * cell, 0));
        }
    }
}
