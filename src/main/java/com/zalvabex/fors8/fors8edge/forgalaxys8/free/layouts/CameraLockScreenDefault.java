/*
 * Camera panel for the lock screen, created through getLayoutFromXml, which inflates the layout
 * and stores the context, the parent and the new instance in static fields. getInstance returns
 * the most recently inflated panel, or null before the first call. openCamera uses the stored
 * context, so getLayoutFromXml has to run first.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.layouts;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalvabex.fors8.fors8edge.forgalaxys8.free.R;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.ControlSmartActivity;

public class CameraLockScreenDefault extends RelativeLayout{
    /**
     * Shared by all instances and overwritten by each getLayoutFromXml call.
     */
    public static Context mContext;
    public static ViewGroup mViewGroup;
    public static CameraLockScreenDefault mCameraLockScreenDefault;

    public CameraLockScreenDefault(Context context) {
        super(context);
    }

    public CameraLockScreenDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraLockScreenDefault(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static CameraLockScreenDefault getInstance() {
        return mCameraLockScreenDefault;
    }

    public static CameraLockScreenDefault getLayoutFromXml(Context mContext, ViewGroup pView) {
        CameraLockScreenDefault.mContext = mContext;
        mViewGroup = pView;
        // With attachToRoot false, pView only supplies layout params; the view is not added to it.
        // The cast needs the layout's root element to be this class.
        mCameraLockScreenDefault = (CameraLockScreenDefault) LayoutInflater.from(mContext).inflate(R.layout.camera_layout_default, pView, false);
        return mCameraLockScreenDefault;
    }

    public void closeLayout() {
        // Only drops focus; the view stays in whatever hierarchy holds it.
        clearFocus();
    }

    /**
     * A running ControlSmartActivity is reused. Otherwise one is started with key_start
     * "start_camera_s8". NEW_TASK is required when mContext is not an Activity.
     */
    public void openCamera(){
        if (ControlSmartActivity.getInstance() != null) {
            ControlSmartActivity.getInstance().buildCamera();
        } else {
            // mContext is the context stored by getLayoutFromXml, not this view's own context.
            Intent intent = new Intent(mContext, ControlSmartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_start", "start_camera_s8");
            mContext.startActivity(intent);
        }
    }
}
