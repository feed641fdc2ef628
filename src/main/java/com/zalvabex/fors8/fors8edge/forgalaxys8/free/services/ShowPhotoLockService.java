/*
 * Runs the lock screen as one full-screen overlay window, added when the service is created and
 * removed when it is destroyed, so a live service always has exactly one lock view. visibleLock
 * refills that view from the shared preferences and resets it; visibleLockNormal only toggles its
 * visibility. Touches no child consumes reach onTouch, which either unlocks or reveals the pattern
 * board, whose listener compares the drawn pattern with the stored one. unlock plays the optional
 * sound and vibration, hides the view and finishes a running ControlLockMainActivity. A
 * minute-tick receiver keeps the clock current for the service's whole life.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.bumptech.glide.Glide;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.R;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.ControlLockMainActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.ControlSmartActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview.ClockopiaTextView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview.SFUIRegularTextView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.layouts.CameraLockScreenDefault;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.models.EmojiModel;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.Constand;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.Method;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The lock screen: a window over every app with the wallpaper, the clock and day in the chosen
 * colour and format, and the shimmering slide text. A swipe up unlocks, through the pattern board
 * when a pattern is set; a preview needs the swipe alone. CatchOnOffScreen and the preview show it
 * with visibleLock; ControlSmartActivity hides it with visibleLockNormal while a quick app is open.
 * The pattern dots are the chosen emoji pair.
 */
public class ShowPhotoLockService extends Service implements View.OnTouchListener, View.OnClickListener {
    /**
     * The running service, set in onCreate and cleared in onDestroy, so callers get null while no
     * lock window exists.
     */
    private static ShowPhotoLockService mShowPhotoLockService;
    private WindowManager windowManager;
    private View lockView;
    private ImageView imgShow;
    private ClockopiaTextView txv_layout_unlock_hour, txv_layout_unlock_minus;
    private SFUIRegularTextView txv_layout_unlock_day, tvWrong;
    private ShimmerTextView shimmer_tv;
    private Shimmer shimmer;
    private PatternLockView mPatternLockView;
    private ImageView imgFlash;
    private SharedPreferences sharedPreferences;
    private Method method;
    /**
     * Y of the last ACTION_DOWN in the lock view's coordinates; each ACTION_UP is measured against
     * it.
     */
    private float downY;

    /**
     * Keeps the clock current: the system sends this every minute.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateClock();
        }
    };

    public static ShowPhotoLockService getInstance() {
        return mShowPhotoLockService;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before the window is built, so getInstance already returns this service while
        // onCreate is still running.
        mShowPhotoLockService = this;
        sharedPreferences = getSharedPreferences(Constand.PRE_LOCKSCREEN, Context.MODE_PRIVATE);
        method = new Method(this);
        // Inflated with no parent because the view becomes the root of its own window below, not
        // part of any activity layout.
        lockView = LayoutInflater.from(this).inflate(R.layout.layout_lock_screen, null);
        imgShow = lockView.findViewById(R.id.imgShow);
        txv_layout_unlock_hour = lockView.findViewById(R.id.txv_layout_unlock_hour);
        txv_layout_unlock_minus = lockView.findViewById(R.id.txv_layout_unlock_minus);
        txv_layout_unlock_day = lockView.findViewById(R.id.txv_layout_unlock_day);
        tvWrong = lockView.findViewById(R.id.tvWrong);
        shimmer_tv = lockView.findViewById(R.id.shimmer_tv);
        mPatternLockView = lockView.findViewById(R.id.pattern_lock_view);
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
        // Touch dispatch offers events to children first, so this listener gets the swipes on the
        // wallpaper and clock while the board and buttons handle their own.
        lockView.setOnTouchListener(this);
        imgFlash = lockView.findViewById(R.id.imgFlash);
        ViewGroup lnlQuickActions = lockView.findViewById(R.id.lnlQuickActions);
        // Only the buttons in the layout get this class as listener; the camera button added next
        // at index 0 has its own listener, so onClick never sees it.
        for (int i = 0; i < lnlQuickActions.getChildCount(); i++) {
            lnlQuickActions.getChildAt(i).setOnClickListener(this);
        }
        final CameraLockScreenDefault camera = CameraLockScreenDefault.getLayoutFromXml(this, lnlQuickActions);
        lnlQuickActions.addView(camera, 0);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera.openCamera();
            }
        });
        // Each shimmer pass takes 2500 ms after a 1000 ms delay; visibleLock starts it and hiding
        // cancels it.
        shimmer = new Shimmer().setDuration(2500).setStartDelay(1000);
        // The minute tick reaches only receivers registered at run time, so it is registered here
        // and unregistered in onDestroy.
        registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

        // From Android O apps must use the application overlay type to draw over other apps; older
        // releases take the system error type.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // Full screen and, with neither FLAG_NOT_FOCUSABLE nor FLAG_NOT_TOUCHABLE set, it takes
        // touches and key focus from the apps below; TRANSLUCENT allows transparent pixels.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(lockView, params);
        // A new service shows the lock at once, so starting the service is enough to lock the
        // screen.
        visibleLock(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service it is not recreated, so a killed lock stays gone until
        // something starts the service again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Undoes each registration of onCreate; the overlay belongs to this service and is removed
        // here so it does not outlive it.
        unregisterReceiver(timeReceiver);
        shimmer.cancel();
        windowManager.removeView(lockView);
        mShowPhotoLockService = null;
        super.onDestroy();
    }

    /**
     * Shows the lock afresh from the stored settings, at its slide step, or hides it.
     */
    public void visibleLock(boolean isVisible) {
        if (isVisible) {
            // Background, colour, slide text and clock are reread on every showing, so settings
            // changed since the last lock take effect the next time.
            setupBackGroundLockScreen();
            int color = sharedPreferences.getInt(Constand.COLOR_DATE_TIME, Color.WHITE);
            txv_layout_unlock_hour.setTextColor(color);
            txv_layout_unlock_minus.setTextColor(color);
            txv_layout_unlock_day.setTextColor(color);
            shimmer_tv.setText(sharedPreferences.getString(Constand.TEXT_SLIDE, Constand.SLIDE_TO_UNLOCK));
            updateClock();
            // The stored index picks the emoji pair from the list; with nothing stored the first
            // pair is used.
            EmojiModel emoji = method.listEmoji(this).get(sharedPreferences.getInt(Constand.NUMBER_EMOJI, 0));
            mPatternLockView.setDotDrawables(emoji.getDrawableSRC(), emoji.getDrawableOnSRC());
            // Hiding the board and the wrong-pattern text undoes any earlier attempt; only a swipe
            // up reveals the board again.
            mPatternLockView.setVisibility(View.GONE);
            tvWrong.setVisibility(View.GONE);
            // Guarded so showing a lock that is already shown does not restart the running
            // shimmer.
            if (!shimmer.isAnimating()) {
                shimmer.start(shimmer_tv);
            }
        } else {
            shimmer.cancel();
        }
        // Visibility changes last, after the views are filled, for showing and hiding alike.
        visibleLockNormal(isVisible);
    }

    /**
     * Shows or hides the lock as it stands, as while a quick app is open over it.
     */
    public void visibleLockNormal(boolean isVisible) {
        lockView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The stored asset wallpaper first, else the gallery picture, else the bundled image.
     */
    public void setupBackGroundLockScreen() {
        // The string "0" is both the default and the unset marker for the two keys, so any stored
        // asset id wins over a stored gallery path.
        String idWallpaper = sharedPreferences.getString(Constand.ID_WALLPAPER, "0");
        String pathWallpaper = sharedPreferences.getString(Constand.PATH_WALLPAPER, "0");
        if (!idWallpaper.equalsIgnoreCase("0")) {
            // The asset name is appended to the prefix from Constand; Glide fetches the image off
            // the main thread and sets it once it is ready.
            Glide.with(this).load(Constand.ASSET + idWallpaper).into(imgShow);
        } else if (!pathWallpaper.equalsIgnoreCase("0")) {
            Glide.with(this).load(pathWallpaper).into(imgShow);
        } else {
            imgShow.setImageResource(R.drawable.image);
        }
    }

    /**
     * A quick action, its key_start in the button's tag. The flash switches through a running
     * ControlSmartActivity, which holds the camera; any other, and the first flash, start one.
     */
    @Override
    public void onClick(View view) {
        if (view == imgFlash && ControlSmartActivity.getInstance() != null) {
            ControlSmartActivity.getInstance().buildFlash();
        } else {
            Intent intent = new Intent(this, ControlSmartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The tag is cast to String and passed on; a button with no tag sends a null extra.
            intent.putExtra("key_start", (String) view.getTag());
            startActivity(intent);
        }
    }

    public void switchFlash() {
        // Lets the running ControlSmartActivity set the flash button's icon from the on and off
        // drawables.
        ControlSmartActivity.getInstance().checkflash(imgFlash, R.drawable.ic_flash_on, R.drawable.ic_flash_off);
    }

    private void updateClock() {
        Date now = new Date();
        // Only a stored value equal, ignoring case, to FORMAT_24H gives a 24-hour clock; anything
        // else, including nothing stored, is 12-hour.
        boolean is24h = sharedPreferences.getString(Constand.FORMAT_DATE, Constand.FORMAT_12H).equalsIgnoreCase(Constand.FORMAT_24H);
        // Locale.US keeps Latin digits and English day and month names whatever the device locale;
        // at 14:05 "hh" gives "02", "HH" gives "14" and the minutes "05".
        txv_layout_unlock_hour.setText(new SimpleDateFormat(is24h ? "HH" : "hh", Locale.US).format(now));
        txv_layout_unlock_minus.setText(new SimpleDateFormat("mm", Locale.US).format(now));
        txv_layout_unlock_day.setText(new SimpleDateFormat("EEE, MMM d", Locale.US).format(now));
    }

    /**
     * A swipe up is a lift at least a fifth of the lock's height above where the finger went down.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && downY - event.getY() > view.getHeight() / 5f) {
            // A preview never asks for the pattern, even when one is set.
            if (sharedPreferences.getBoolean(Constand.ENABLE_PASS, false) && !sharedPreferences.getBoolean(Constand.PREVIEW, false)) {
                // Cleared first so a half-drawn pattern from an earlier attempt is not left on the
                // board.
                mPatternLockView.clearPattern();
                mPatternLockView.setVisibility(View.VISIBLE);
            } else {
                unlock();
            }
        }
        // Returning true for ACTION_DOWN is what lets this view receive the later ACTION_UP of the
        // same gesture.
        return true;
    }

    /**
     * Only onComplete acts, once the finger leaves the board after drawing; the other callbacks do
     * nothing.
     */
    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            String passPatternDraw = PatternLockUtils.patternToString(mPatternLockView, pattern);
            // The drawn dots are turned into the same string form the stored pattern uses and
            // compared with it ignoring case.
            if (sharedPreferences.getString(Constand.PASS_SAVE, "").equalsIgnoreCase(passPatternDraw)) {
                unlock();
            } else {
                // A wrong pattern keeps the board open for another try, with the error text shown,
                // a short vibration and the drawing wiped.
                tvWrong.setVisibility(View.VISIBLE);
                method.runVibrateShort(ShowPhotoLockService.this);
                mPatternLockView.clearPattern();
            }
        }

        @Override
        public void onCleared() {
        }
    };

    private void unlock() {
        if (sharedPreferences.getBoolean(Constand.ENABLE_SOUND, false)) {
            // MediaPlayer.create returns null when the sound cannot be prepared, and the unlock
            // then goes on without it.
            MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.screen_sound);
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // Each unlock makes its own player, released once the sound ends.
                        player.release();
                    }
                });
                mediaPlayer.start();
            }
        }
        if (sharedPreferences.getBoolean(Constand.ENABLE_VIBRATION, false)) {
            method.runVibrateDot(this);
        }
        // A preview ends here: the next showing is a real lock again.
        method.SaveBoolean(false, Constand.PREVIEW, sharedPreferences);
        // Stops the shimmer and hides the window; the service itself keeps running with its view
        // gone.
        visibleLock(false);
        // The activity is finished only if one is running, so an unlock also works when none
        // exists.
        if (ControlLockMainActivity.getInstance() != null) {
            ControlLockMainActivity.getInstance().onFinish();
        }
    }
}
