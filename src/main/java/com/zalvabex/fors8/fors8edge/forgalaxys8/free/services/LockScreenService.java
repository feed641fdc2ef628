/*
 * Keeps the lock active in the background. When created with ENABLE_LOCK true, it disables the
 * system keyguard and registers a CatchOnOffScreen receiver for screen and boot broadcasts. It
 * publishes itself through a static field so other code can reach it. It records SERVICE_RUNNING
 * as "Yes" or "No" whenever the receiver is registered or dropped. onDestroy unregisters the
 * receiver and re-enables the keyguard, while onFinish only unregisters the receiver and clears
 * the static field. START_STICKY asks the system to recreate the service after it is killed, which
 * runs onCreate again.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.services;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zalvabex.fors8.fors8edge.forgalaxys8.free.reservices.CatchOnOffScreen;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.Constand;

public class LockScreenService extends Service {
    /**
     * Null when the lock was off at creation, and after checkStateScreen(false).
     */
    private BroadcastReceiver mLockscreenReceiver;
    private KeyguardManager mKeyManager = null;
    /**
     * Created in initKeyguardService. Disabling it hides the system keyguard until
     * reenableKeyguard is called on this same lock object.
     */
    private KeyguardManager.KeyguardLock mKeyLock = null;
    public static LockScreenService mLockScreenService;
    private SharedPreferences sharedPreferences;
    private boolean isLock;

    /**
     * Returns the running service, which onCreate stores; onFinish and onDestroy set it to null.
     */
    public static LockScreenService getInstance(){
        return mLockScreenService;
    }

    @Override
    public void onCreate() {
        mLockScreenService = this;
        sharedPreferences = getSharedPreferences(Constand.PRE_LOCKSCREEN, Context.MODE_PRIVATE);
        // Read only here, so a later change to ENABLE_LOCK does not affect this instance until the
        // service is created again.
        isLock = sharedPreferences.getBoolean(Constand.ENABLE_LOCK,false);
        if (isLock){
            mLockscreenReceiver = new CatchOnOffScreen();
            initKeyguardService();
            // Must follow initKeyguardService, which creates the keyguard lock that this call
            // disables.
            setStandardKeyguardState(false);
            checkStateScreen(true);
        }

        super.onCreate();
    }
    private void checkStateScreen(boolean isStartRecever) {
        // ControlSmartActivity brings the lock back from a quick app only while this is "Yes".
        sharedPreferences.edit().putString(Constand.SERVICE_RUNNING, isStartRecever ? "Yes" : "No").apply();
        if (isStartRecever) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            intentFilter.addAction("android.intent.action.QUICKBOOT_POWERON");
            registerReceiver(mLockscreenReceiver, intentFilter);
        } else {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the receiver is dropped once it is unregistered.
            if (mLockscreenReceiver != null) {
                unregisterReceiver(mLockscreenReceiver);
                mLockscreenReceiver = null;
            }
        }
    }


    private void initKeyguardService() {
        // Any earlier manager and lock references are dropped before new ones are fetched.
        if (mKeyManager != null) {
            mKeyManager = null;
        }
        mKeyManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (mKeyManager != null) {
            if (mKeyLock != null) {
                mKeyLock = null;
            }

            mKeyLock = mKeyManager.newKeyguardLock("IN");
        }
    }
    private void setStandardKeyguardState(boolean isStart) {
        if (isStart) {
            if (mKeyLock != null) {
                mKeyLock.reenableKeyguard();
            }
        } else {
            if (mKeyManager != null) {
                mKeyLock.disableKeyguard();
            }
        }
    }

    @Override
    public void onDestroy() {
        // If the lock was off at creation, both the receiver and the keyguard lock are null, so
        // these two calls do nothing.
        checkStateScreen(false);
        setStandardKeyguardState(true);
        mLockScreenService = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a kill, the system restarts the service with a null intent; this method ignores
        // the intent either way.
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Unlike onDestroy, this leaves the keyguard disabled and does not stop the service itself.
     */
    public void onFinish() {
        checkStateScreen(false);
        mLockScreenService = null;
    }
}
