/*
 * Drives the pattern screens under Robolectric. Each test opens an activity, drags a finger over
 * its PatternLockView with Support.draw, clicks a button, then checks the shared
 * "pre_CircleLockscreen" preferences, toasts, the next started activity and whether the screen is
 * finishing. A pattern is stored as its dot numbers joined as digits, so dots 0, 4, 8, 5 become
 * "0485". Tests of the check and change screens write "pass_save" and the enable flags before
 * opening the activity, so the screen starts with a known pattern.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free;

import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.className;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.draw;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.nextActivity;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.ChangesPassActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.CheckPasscodeActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.SetKeypadForS8;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 3 to 5: setting, checking and changing the pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternScreensTest {
    /**
     * Runs the activity through setup, which covers create, start, resume and visible, and returns
     * the live instance; screens that need no extras get a null intent.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The drawing must come before the click, because the button acts on whatever pattern the
     * board holds at that moment; dots are numbered 0 to 8 row by row.
     */
    private static void drawAndTap(Activity activity, int button, int... dots) {
        draw((PatternLockView) activity.findViewById(R.id.pattern_lock_view), dots);
        activity.findViewById(button).performClick();
    }

    /**
     * Collects the three signs of a rejected pattern: the wrong label is shown, the device
     * vibrated for 200 ms, and the screen stays open for another try.
     */
    private static void assertWrong(Activity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvWrong).getVisibility());
        // The Vibrator shadow reports the length of the last vibration in milliseconds.
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void patternIsSavedOnceDrawnTheSameTwice() {
        SetKeypadForS8 activity = open(SetKeypadForS8.class, null);
        // The first drawing is only taken in, and the button text switches to the verify string;
        // the second, identical drawing is what saves.
        drawAndTap(activity, R.id.tvContinues, 0, 4, 8, 5);
        assertEquals(activity.getString(R.string.verify), ((android.widget.TextView) activity.findViewById(R.id.tvContinues)).getText().toString());
        drawAndTap(activity, R.id.tvContinues, 0, 4, 8, 5);
        assertEquals("0485", prefs().getString("pass_save", null));
        assertTrue(prefs().getBoolean("enable_pass", false));
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keypadRefusesNothingAndADifferentSecondDrawing() {
        SetKeypadForS8 activity = open(SetKeypadForS8.class, null);
        // Clicking with nothing drawn gives only a toast and moves on to no other step.
        activity.findViewById(R.id.tvContinues).performClick();
        assertEquals("Draw your pass", ShadowToast.getTextOfLatestToast());
        drawAndTap(activity, R.id.tvContinues, 0, 1, 2);
        // The same three dots in reverse order count as a different pattern, so the check fails
        // and nothing is stored under "pass_save".
        drawAndTap(activity, R.id.tvContinues, 2, 1, 0);
        assertWrong(activity);
        assertEquals(activity.getString(R.string.draw_try), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("pass_save"));
        // After drawing 3, 4 and tapping draw-again, continue behaves as if nothing were drawn, so
        // draw-again leaves no pattern pending.
        drawAndTap(activity, R.id.tvDrawAgain, 3, 4);
        activity.findViewById(R.id.tvContinues).performClick();
        assertEquals("Draw your pass", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRightPatternTurnsTheLockOff() {
        prefs().edit().putString("pass_save", "012").putBoolean("enable_pass", true).putBoolean("enable_lock", true).apply();
        // With the isDisableLock extra, the right pattern clears both enable_pass and enable_lock.
        CheckPasscodeActivity activity = open(CheckPasscodeActivity.class, new Intent().putExtra("isDisableLock", true));
        drawAndTap(activity, R.id.tvCheckPass, 0, 1, 2);
        assertFalse(prefs().getBoolean("enable_pass", true));
        assertFalse(prefs().getBoolean("enable_lock", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRightPatternTurnsOnlyThePatternOff() {
        prefs().edit().putString("pass_save", "012").putBoolean("enable_pass", true).putBoolean("enable_lock", true).apply();
        // With isDisablePass instead, only enable_pass is cleared and enable_lock stays true.
        drawAndTap(open(CheckPasscodeActivity.class, new Intent().putExtra("isDisablePass", true)), R.id.tvCheckPass, 0, 1, 2);
        assertFalse(prefs().getBoolean("enable_pass", true));
        assertTrue(prefs().getBoolean("enable_lock", false));
    }

    @Test
    public void aWrongPatternTurnsNothingOff() {
        prefs().edit().putString("pass_save", "012").putBoolean("enable_pass", true).putBoolean("enable_lock", true).apply();
        CheckPasscodeActivity activity = open(CheckPasscodeActivity.class, new Intent().putExtra("isDisableLock", true));
        // Dots 0, 1, 5 differ from the stored "012" only in the last dot, which is still enough to
        // reject the pattern and keep the lock on.
        drawAndTap(activity, R.id.tvCheckPass, 0, 1, 5);
        assertWrong(activity);
        assertTrue(prefs().getBoolean("enable_lock", false));
    }

    @Test
    public void changingThePatternNeedsTheOldOne() {
        prefs().edit().putString("pass_save", "036").apply();
        ChangesPassActivity activity = open(ChangesPassActivity.class, null);
        // Drawing 0, 3, a prefix of the stored "036", is rejected, so the whole pattern must
        // match.
        drawAndTap(activity, R.id.tvCheckPass, 0, 3);
        assertWrong(activity);
        drawAndTap(activity, R.id.tvCheckPass, 0, 3, 6);
        // Only the full old pattern moves on to the screen that records a new one.
        assertEquals(SetKeypadForS8.class.getName(), className(nextActivity()));
        assertTrue(activity.isFinishing());
    }
}
