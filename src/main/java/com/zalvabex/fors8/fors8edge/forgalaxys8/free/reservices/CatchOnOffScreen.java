/*
 * Shows the lock screen in response to screen-off, screen-on and boot broadcasts, but only while
 * the ENABLE_LOCK preference is true. Screen off starts a CountDownTimer of TIME_LOCK seconds, and
 * its finish calls startLetterLocks. Screen on cancels that timer, so turning the screen back on
 * before the delay ends skips the lock. A PhoneStateListener on the same instance keeps isCalling
 * current, and no countdown starts during a ringing or active call. Boot restarts
 * LockScreenService and locks at once. The timer and call flag are fields, so they carry between
 * broadcasts only while one receiver instance gets them, as with the single instance
 * LockScreenService registers.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.reservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.ControlLockMainActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.LockScreenService;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.ShowPhotoLockService;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.Constand;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.Method;

public class CatchOnOffScreen extends BroadcastReceiver {

    /**
     * Written by MyPhoneStateCallingListener: true while ringing or off hook, false when idle.
     * Only the screen-off branch reads it.
     */
    private boolean isCalling;
    /**
     * Holds the pending lock delay so that a later screen-on broadcast to this same instance can
     * cancel it.
     */
    private CountDownTimer countDownTimer;
    private Context mContext;
    private Method method;
    private MyPhoneStateCallingListener myPhoneStateCallingListener;
    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null context nothing happens. With ENABLE_LOCK false, which is also its default,
        // every broadcast is ignored, boot included.
        if (context != null) {
            mContext = context;
            method = new Method(mContext);
            SharedPreferences pre = context.getSharedPreferences(Constand.PRE_LOCKSCREEN,Context.MODE_PRIVATE);
            if (pre.getBoolean(Constand.ENABLE_LOCK,false)){
                // One listener per receiver: listening again with it replaces its registration.
                if (myPhoneStateCallingListener == null) {
                    myPhoneStateCallingListener = new MyPhoneStateCallingListener();
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(myPhoneStateCallingListener, PhoneStateListener.LISTEN_CALL_STATE);

                if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)){////Luc don dep man hinh
                    if (isCalling == false){
                        try{
                            // PREVIEW is cleared on every screen off, before the delay starts.
                            method.SaveBoolean(false,Constand.PREVIEW,pre);
                            // Seconds before locking, 0 if unset. For TIME_LOCK 5 the timer runs
                            // 5000 ms with 1000 ms ticks, and onFinish locks after about five
                            // seconds. For 0 it finishes without a delay.
                            int time = pre.getInt(Constand.TIME_LOCK,0);
                            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                                public void onTick(long millisUntilFinished) {////////dang dem ve phia sau
                                }

                                public void onFinish() {////////dem nguoc xong thi thuc hien
                                    startLetterLocks(mContext);
                                }
                            }.start();
                        }catch (Exception e){
                            // If building or starting the timer throws, a zero-length timer is
                            // used instead, so the failure still ends in a lock.
                            e.printStackTrace();
                            method.SaveBoolean(false,Constand.PREVIEW,pre);
                            countDownTimer = new CountDownTimer(0, 1000) {
                                public void onTick(long millisUntilFinished) {////////dang dem ve phia sau
                                }

                                public void onFinish() {////////dem nguoc xong thi thuc hien
                                    startLetterLocks(mContext);
                                }
                            }.start();
                        }
                    }
                }
                else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_ON)){//Vao man hinh
                    // Stays null until the first screen off on this instance. Cancelling a timer
                    // that has already finished has no effect.
                    if (countDownTimer != null){
                        countDownTimer.cancel();
                    }
                }
                else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)
                        || intent.getAction().equalsIgnoreCase("android.intent.action.QUICKBOOT_POWERON")){//Khoi dong lai chay
                    // After boot there is no countdown; the lock shows at once, and the lock
                    // service starts again so that screen off keeps locking.
                    context.startService(new Intent(context, LockScreenService.class));
                    startLetterLocks(context);
                }
            }
        }
    }

    /**
     * Calls onFinish on any running ControlLockMainActivity first. Then it shows the photo lock
     * through the running ShowPhotoLockService, or starts that service if none is running, and
     * finally opens ControlLockMainActivity. FLAG_ACTIVITY_NEW_TASK is required because the
     * context here belongs to a receiver or service, not to an activity.
     */
    private void startLetterLocks(Context pContext) {
        if (ControlLockMainActivity.getInstance() != null) {
            ControlLockMainActivity.getInstance().onFinish();
        }
        if (ShowPhotoLockService.getInstance() != null) {
            ShowPhotoLockService.getInstance().visibleLock(true);
        } else {
            Intent startLockscreenIntent = new Intent(pContext, ShowPhotoLockService.class);
            pContext.startService(startLockscreenIntent);
        }
        Intent startLockscreenActIntent = new Intent(pContext, ControlLockMainActivity.class);
        startLockscreenActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(startLockscreenActIntent);
    }
    /**
     * Handles only the three call states and ignores any other value, leaving isCalling unchanged.
     */
    private class MyPhoneStateCallingListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:// its in idle state
                    isCalling = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:// device call state busy in calling or dialing
                    isCalling = true;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:// device call state ringing
                    isCalling = true;
                    break;
            }
        }
    }
}
