/*
 * Turns the system's close-dialogs broadcast into listener calls while watching: the reason
 * "homekey" calls onHomePressed and "recentapps" calls onHomeLongPressed.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalvabex.fors8.fors8edge.forgalaxys8.free.callbacks.OnHomePressedListener;

/**
 * Between startWatch and stopWatch, tells its listener of the Home key and of a long Home or
 * recents press, which the system announces by closing its dialogs with a reason.
 */
public class HomeWatchClass {
    private final Context mContext;
    /**
     * May be set or replaced at any time; the receiver reads it afresh on each broadcast.
     */
    private OnHomePressedListener mListener;
    private BroadcastReceiver mReceiver;

    public HomeWatchClass(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        // A second startWatch without stopWatch keeps the one receiver instead of registering
        // twice.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra("reason");
                // Broadcasts without a reason, and every broadcast while no listener is set, are
                // dropped; reasons other than the two below are ignored as well.
                if (mListener == null || reason == null) {
                    return;
                }
                if (reason.equals("homekey")) {
                    mListener.onHomePressed();
                } else if (reason.equals("recentapps")) {
                    mListener.onHomeLongPressed();
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stopWatch() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Cleared so a repeated stopWatch does nothing and a later startWatch registers anew.
            mReceiver = null;
        }
    }
}
