/*
 * Robolectric tests of the lock cycle: the screen-off and boot paths through LockScreenService and
 * the boot receiver, then ShowPhotoLockService's window, look, swipe, pattern and preview
 * handling. Screen events are sent as broadcasts and the main looper is advanced by hand to cross
 * the time-lock delay. Each test ends by closing whatever lock is left.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free;

import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.app;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.className;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.draw;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.idle;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.imageRes;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.nextActivity;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.nextService;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.ControlLockMainActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.LockScreenService;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.ShowPhotoLockService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 22 and 23: the lock shown on screen off, and unlocking it.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    @After
    public void closeLock() {
        Support.closeLock();
    }

    /**
     * The lock service adds its view to the window manager in onCreate, so the last view recorded
     * belongs to the most recently created lock.
     */
    static View lockView(ShowPhotoLockService lock) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(lock.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews().get(windowManager.getViews().size() - 1);
    }

    /**
     * create runs onCreate, which already adds and shows the lock; onStartCommand is not called.
     */
    private static ShowPhotoLockService showLock() {
        return Robolectric.buildService(ShowPhotoLockService.class).create().get();
    }

    /**
     * Down at y 400 and up at y 50 is a 350 px lift, which passes on any lock shorter than 1750 px
     * since the threshold is a fifth of the height.
     */
    private static void swipeUp(View lock) {
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    private static String text(View lock, int id) {
        return ((TextView) lock.findViewById(id)).getText().toString();
    }

    /**
     * The system's boot broadcast to the receiver the manifest declares for it: an app may not
     * send it itself.
     */
    private static void boot() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // Calls the first receiver registered for the boot action directly, then idles so what it
        // started can be read.
        shadowOf(app()).getReceiversForIntent(boot).get(0).onReceive(app(), boot);
        idle();
    }

    private static LockScreenService startLockService() {
        return Robolectric.buildService(LockScreenService.class).create().get();
    }

    @Test
    public void screenOffShowsTheLockAfterTheTimeLock() {
        // The test shows time_lock counts in seconds: with 5 nothing is started at 4 s and the
        // lock is started by 6 s.
        prefs().edit().putBoolean("enable_lock", true).putInt("time_lock", 5).apply();
        startLockService();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(nextService());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(ShowPhotoLockService.class.getName(), className(nextService()));
        Intent activity = nextActivity();
        assertEquals(ControlLockMainActivity.class.getName(), className(activity));
        // The activity is started from outside any activity, so it must carry the new-task flag.
        assertTrue((activity.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void screenOnBeforeTheTimeLockCancelsIt() {
        prefs().edit().putBoolean("enable_lock", true).putInt("time_lock", 5).apply();
        startLockService();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Screen on at 2 s, before the 5 s delay ends; ten more seconds then pass without any
        // lock.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(nextService());
    }

    @Test
    public void theRunningLockServiceFinishesThenStops() {
        prefs().edit().putBoolean("enable_lock", true).apply();
        LockScreenService service = startLockService();
        // After onFinish a screen off starts no lock; onDestroy is then called directly on the
        // built service.
        LockScreenService.getInstance().onFinish();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(nextService());
        service.onDestroy();
    }

    @Test
    public void noLockDuringACallOrWhileTheLockIsOff() {
        prefs().edit().putBoolean("enable_lock", true).apply();
        startLockService();
        // A ringing phone keeps the screen off from starting a lock.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(nextService());

        // With the lock turned off, even boot starts no service.
        prefs().edit().putBoolean("enable_lock", false).apply();
        boot();
        assertNull(nextService());
    }

    @Test
    public void bootShowsTheLockAtOnceAndScreenOffLocksAgain() {
        // A 30 s time lock, so the check below needs the full 30 s of looper time before the
        // swiped-away lock shows again.
        prefs().edit().putBoolean("enable_lock", true).putInt("time_lock", 30).apply();
        boot();
        // Boot starts the watching service and then the lock and its activity at once, without
        // waiting for the time lock.
        assertEquals(LockScreenService.class.getName(), className(nextService()));
        assertEquals(ShowPhotoLockService.class.getName(), className(nextService()));
        assertEquals(ControlLockMainActivity.class.getName(), className(nextActivity()));
        startLockService();
        // The lock is swiped away here; screen off plus 30 s must make this same view visible
        // again.
        View lock = lockView(showLock());
        swipeUp(lock);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, lock.getVisibility());
    }

    @Test
    public void theLockShowsTheStoredLook() {
        // Stored cyan colour, 24-hour format and a custom slide text.
        prefs().edit().putInt("color_date_time", Color.CYAN).putString("format_date", "24h").putString("text_slide", "Up!").apply();
        View lock = lockView(showLock());
        Date now = new Date();
        assertEquals(View.VISIBLE, lock.getVisibility());
        // No wallpaper is stored, so the bundled image shows.
        assertEquals(R.drawable.image, imageRes(lock.findViewById(R.id.imgShow)));
        assertEquals(new SimpleDateFormat("HH", Locale.US).format(now), text(lock, R.id.txv_layout_unlock_hour));
        assertEquals(new SimpleDateFormat("EEE, MMM d", Locale.US).format(now), text(lock, R.id.txv_layout_unlock_day));
        assertEquals(Color.CYAN, ((TextView) lock.findViewById(R.id.txv_layout_unlock_minus)).getCurrentTextColor());
        assertEquals("Up!", text(lock, R.id.shimmer_tv));
        ((TextView) lock.findViewById(R.id.txv_layout_unlock_minus)).setText("");
        // The minutes were blanked above, so two characters after the tick prove the receiver
        // refilled them.
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals(2, text(lock, R.id.txv_layout_unlock_minus).length());
    }

    @Test
    public void theDefaultLookIsWhiteTwelveHourAndSwipeUp() {
        // Nothing stored: white text, a 12-hour clock and the default slide text.
        View lock = lockView(showLock());
        assertEquals(new SimpleDateFormat("hh", Locale.US).format(new Date()), text(lock, R.id.txv_layout_unlock_hour));
        assertEquals(Color.WHITE, ((TextView) lock.findViewById(R.id.txv_layout_unlock_hour)).getCurrentTextColor());
        assertEquals("Swipe up to unlock", text(lock, R.id.shimmer_tv));
    }

    @Test
    public void swipeUpWithoutPatternUnlocksWithSoundAndVibration() {
        // Giving every media source a 200 ms duration lets MediaPlayer.create succeed under
        // Robolectric; the create listener keeps the shadow of the player the unlock makes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = shadow);
        prefs().edit().putBoolean("enable_sound", true).putBoolean("enable_vibration", true).apply();
        // Created first so the unlock finds a running ControlLockMainActivity and finishes it.
        ControlLockMainActivity activity = Robolectric.buildActivity(ControlLockMainActivity.class).setup().get();
        View lock = lockView(showLock());
        swipeUp(lock);
        assertEquals(View.GONE, lock.getVisibility());
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.STARTED, played[0].getState());
        assertTrue(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
    }

    @Test
    public void withAPatternOnlyTheStoredOneUnlocks() {
        // A pattern is set, with "246" as its stored string.
        prefs().edit().putBoolean("enable_pass", true).putString("pass_save", "246").apply();
        View lock = lockView(showLock());
        PatternLockView board = lock.findViewById(R.id.pattern_lock_view);
        lock.findViewById(R.id.shimmer_tv).setVisibility(View.GONE);
        // With a pattern set, the swipe only reveals the board.
        swipeUp(lock);
        assertEquals(View.VISIBLE, board.getVisibility());
        // A drawing that does not match shows the error text, vibrates 200 ms and leaves the lock
        // up; the matching drawing below hides it.
        draw(board, 2, 4, 7);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.tvWrong).getVisibility());
        assertEquals(200, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(View.VISIBLE, lock.getVisibility());
        draw(board, 2, 4, 6);
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void thePatternDotsAreTheChosenEmojiPair() {
        // Index 4 is the fifth pair, so the board must draw the icon_5 drawables.
        prefs().edit().putInt("number_emoji", 4).apply();
        PatternLockView board = lockView(showLock()).findViewById(R.id.pattern_lock_view);
        // The board is hidden, so it gets a frame and a touch by hand; the touched dot draws with
        // the on drawable and the rest with the plain one.
        board.layout(0, 0, 300, 300);
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        board.draw(canvas);
        String drawn = shadowOf(canvas).getDescription();
        assertTrue(drawn, drawn.contains("drawable/icon_5_onsrc"));
        assertTrue(drawn, drawn.contains("drawable/icon_5_src"));
    }

    @Test
    public void aPreviewClosesOnTheSwipeAlone() {
        // Preview set alongside a pattern: the first swipe unlocks without the board.
        prefs().edit().putBoolean("enable_pass", true).putString("pass_save", "246").putBoolean("preview", true).apply();
        ShowPhotoLockService service = showLock();
        swipeUp(lockView(service));
        assertEquals(View.GONE, lockView(service).getVisibility());
        // The unlock cleared the preview flag, so the next showing asks for the pattern again.
        service.visibleLock(true);
        swipeUp(lockView(service));
        assertEquals(View.VISIBLE, lockView(service).findViewById(R.id.pattern_lock_view).getVisibility());
    }
}
