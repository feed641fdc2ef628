package com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * The activity that stays under the lock window while the lock is up, shown over the system
 * keyguard. CatchOnOffScreen starts a fresh one for each lock; ShowPhotoLockService finishes it on
 * unlock.
 */
public class ControlLockMainActivity extends Activity {
    private static ControlLockMainActivity mContext;

    public static ControlLockMainActivity getInstance() {
        return mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public void onFinish() {
        finish();
        mContext = null;
    }
}
