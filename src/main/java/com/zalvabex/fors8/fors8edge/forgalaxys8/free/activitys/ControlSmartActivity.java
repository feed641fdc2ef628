/*
 * Acts as a short-lived launcher for tools reachable from the lock screen, chosen by the key_start
 * extra, and holds the torch controls. startUp maps the key to a build method. Each build method
 * hides the lock through ShowPhotoLockService, starts the home-button watcher and opens a system
 * activity for a result. When that activity returns, or home is pressed, the lock is shown again,
 * the watcher is stopped and onFinish closes this activity. A static instance, plus a static
 * Camera with cached parameters, lets other code reach this activity and keeps the torch camera
 * across calls.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalvabex.fors8.fors8edge.forgalaxys8.free.R;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.callbacks.OnHomePressedListener;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.ShowPhotoLockService;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.HomeWatchClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ControlSmartActivity extends Activity {

    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell which launch
     * returned. The emergency dialer uses the literal 12 instead of one of these.
     */
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    private static final int CALCULATOR_ACTIVITY_REQUEST_CODE = 201;
    private static final int ALARMMANAGER_ACTIVITY_REQUEST_CODE = 202;
    private static final int MUSIC_PLAYER_ACTIVITY_REQUEST_CODE = 203;
    private static final int FLIGHT_MODE_ACTIVITY_REQUEST_CODE = 204;
    private static final int AIRPLANE_MODE_ACTIVITY_REQUEST_CODE = 205;
    private static final int G3_MODE_ACTIVITY_REQUEST_CODE = 206;
    private static final String SETTINGS_PACKAGE = "com.android.settings";
    /**
     * Explicit component for the data usage screen opened by build3G. If a device lacks it, the
     * launch throws ActivityNotFoundException.
     */
    private static final String SETTINGS_CLASS_DATA_USAGE_SETTINGS = "com.android.settings.Settings$DataUsageSummaryActivity";
    private HomeWatchClass mHomeWatcherClass;
    private SharedPreferences sharedPreferences;
    /**
     * Static handle returned by getInstance. It is set in onCreate and cleared in onFinish, so
     * getInstance returns null before creation and after onFinish.
     */
    private static ControlSmartActivity mContext;
    /**
     * isFlashOn belongs to each instance while camera and params are static, so a new instance
     * starts with isFlashOn false even if the torch was left on.
     */
    private boolean hasFlash = false, isFlashOn = false;
    private static Camera camera;
    static Camera.Parameters params;

    public static ControlSmartActivity getInstance() {
        return mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mHomeWatcherClass = new HomeWatchClass(this);
        sharedPreferences = getSharedPreferences("pre_CircleLockscreen", Context.MODE_PRIVATE);
        // Pressing home while a launched tool is in front shows the normal lock again and finishes
        // this activity; a long press does the same. If the service instance is null, nothing
        // happens.
        mHomeWatcherClass.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                ShowPhotoLockService lock = ShowPhotoLockService.getInstance();
                if (lock != null) {
                    try {
                        lock.visibleLockNormal(true);
                        onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onHomeLongPressed() {
                ShowPhotoLockService lock = ShowPhotoLockService.getInstance();
                if (lock != null) {
                    try {
                        lock.visibleLockNormal(true);
                        ControlSmartActivity.this.onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        startUp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing service_running value counts as No, so the activity just finishes without
        // touching the lock.
        if (sharedPreferences.getString("service_running", "No").equalsIgnoreCase("No")) {
            onFinish();
        } else if (requestCode == 12) {
            ShowPhotoLockService lock = ShowPhotoLockService.getInstance();
            if (lock != null) {
                try {
                    lock.visibleLockNormal(true);
                    mHomeWatcherClass.stopWatch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE ||
                requestCode == CALCULATOR_ACTIVITY_REQUEST_CODE ||
                requestCode == ALARMMANAGER_ACTIVITY_REQUEST_CODE ||
                requestCode == MUSIC_PLAYER_ACTIVITY_REQUEST_CODE ||
                requestCode == FLIGHT_MODE_ACTIVITY_REQUEST_CODE ||
                requestCode == G3_MODE_ACTIVITY_REQUEST_CODE ||
                requestCode == AIRPLANE_MODE_ACTIVITY_REQUEST_CODE
        ) {
            ShowPhotoLockService lock = ShowPhotoLockService.getInstance();
            if (lock != null) {
                try {
                    // The other tools return through visibleLock rather than visibleLockNormal,
                    // then the watcher is stopped and the activity finished. Unlisted request
                    // codes fall through with no action.
                    lock.visibleLock(true);
                    mHomeWatcherClass.stopWatch();
                    onFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void startUp() {
        // An absent extra or an unlisted key leaves the activity open with nothing launched. Keys
        // match ignoring case but must otherwise equal the senders' strings exactly, including
        // filghtmode.
        String key = getIntent().getStringExtra("key_start");
        if (key != null) {
            if (key.equalsIgnoreCase("calculator")) {
                buildCalculator();
            } else if (key.equalsIgnoreCase("alarm")) {
                buildAlarmclock();
            } else if (key.equalsIgnoreCase("start_camera_s8")) {
                buildCamera();
            } else if (key.equalsIgnoreCase("emergency")) {
                buildEmergencyDialer();
            } else if (key.equalsIgnoreCase("flash")) {
                buildFlash();
            } else if (key.equalsIgnoreCase("music")) {
                buildMusicPlayer();
            } else if (key.equalsIgnoreCase("filghtmode")) {
                buildFlightMode();
            } else if (key.equalsIgnoreCase("plane")) {
                buildPlaneMode();
            } else if (key.equalsIgnoreCase("3g")) {
                build3G();
            }
        }
    }

    public void onFinish() {
        try {
            // The null check lets onFinish run more than once: the watcher is stopped and dropped
            // only on the first call.
            if (mHomeWatcherClass != null) {
                mHomeWatcherClass.stopWatch();
                mHomeWatcherClass = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        // Cleared after finish so getInstance returns null from now on.
        mContext = null;
    }

    @Override
    protected void onDestroy() {
        // The flash's camera is static: release it, so that other apps can open the camera.
        if ("flash".equalsIgnoreCase(getIntent().getStringExtra("key_start"))) {
            stopCamera();
        }
        super.onDestroy();
    }

    public void buildAlarmclock() {
        ShowPhotoLockService lock = ShowPhotoLockService.getInstance();
        if (lock != null) {
            try {
                // The build methods share a pattern: hide the lock, watch the home key, then
                // launch for a result. If any step throws, the lock is shown again and the
                // activity finishes. Without a service instance, nothing happens and the activity
                // stays open.
                lock.visibleLockNormal(false);
                mHomeWatcherClass.startWatch();
                Intent iAlarm = new Intent(AlarmClock.ACTION_SET_ALARM);
                iAlarm.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(iAlarm, ALARMMANAGER_ACTIVITY_REQUEST_CODE);
            } catch (Exception e) {
                Log.e("", "", e);
                lock.visibleLockNormal(true);
                onFinish();
            }
        }
    }

    public void buildPlaneMode() {

        ShowPhotoLockService lock = ShowPhotoLockService.getInstance();
        if (lock != null) {
            try {
                lock.visibleLockNormal(false);
                mHomeWatcherClass.startWatch();
                // Opens the same settings screen as buildFlightMode under a different request
                // code; onActivityResult handles both alike.
                Intent intentAirplaneMode = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                intentAirplaneMode.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intentAirplaneMode, AIRPLANE_MODE_ACTIVITY_REQUEST_CODE);
            } catch (Exception e) {
                Log.e("", "", e);
                lock.visibleLockNormal(true);
                onFinish();
            }
        }
    }

    public void build3G() {

        ShowPhotoLockService lock = ShowPhotoLockService.getInstance();
        if (lock != null) {
            try {
                lock.visibleLockNormal(false);
                mHomeWatcherClass.startWatch();
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                ComponentName cn = new ComponentName(SETTINGS_PACKAGE, SETTINGS_CLASS_DATA_USAGE_SETTINGS);
                intent.setComponent(cn);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, G3_MODE_ACTIVITY_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                Log.v("fff", "Data settings usage Activity is not present");
                lock.visibleLockNormal(true);
                onFinish();
            }
        }
    }

    public void buildEmergencyDialer() {
        ShowPhotoLockService lock = ShowPhotoLockService.getInstance();
        if (lock != null) {
            // Hiding the lock and starting the watcher happen outside the try, so only the launch
            // itself is guarded.
            lock.visibleLockNormal(false);
            mHomeWatcherClass.startWatch();

            Intent intent = new Intent("com.android.phone.EmergencyDialer.DIAL");
            try {
                // Request code 12 sends the return to the branch in onActivityResult that shows
                // the lock without finishing.
                startActivityForResult(intent, 12);
            } catch (ActivityNotFoundException e) {
                lock.visibleLockNormal(true);
                onFinish();
            }
        }
    }

    public void buildCamera() {
        ShowPhotoLockService lock = ShowPhotoLockService.getInstance();
        if (lock != null) {
            try {
                lock.visibleLockNormal(false);
                mHomeWatcherClass.startWatch();
                Intent camera = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                camera.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(camera, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
            } catch (Exception e) {
                Log.e("", "", e);
                lock.visibleLockNormal(true);
                onFinish();
            }
        }
    }


    public void buildFlightMode() {
        ShowPhotoLockService lock = ShowPhotoLockService.getInstance();
        if (lock != null) {
            try {
                lock.visibleLockNormal(false);
                mHomeWatcherClass.startWatch();
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, FLIGHT_MODE_ACTIVITY_REQUEST_CODE);
            } catch (Exception e) {
                Log.e("", "", e);
                lock.visibleLockNormal(true);
                onFinish();
            }
        }
    }

    public void buildMusicPlayer() {
        ShowPhotoLockService lock = ShowPhotoLockService.getInstance();
        if (lock != null) {
            try {
                lock.visibleLockNormal(false);
                mHomeWatcherClass.startWatch();
                Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, MUSIC_PLAYER_ACTIVITY_REQUEST_CODE);
            } catch (Exception e) {
                Log.e("", "", e);
                lock.visibleLockNormal(true);
                onFinish();
            }
        }
    }

    public void buildCalculator() {
        ShowPhotoLockService lock = ShowPhotoLockService.getInstance();
        if (lock != null) {
            try {
                lock.visibleLockNormal(false);
                mHomeWatcherClass.startWatch();


                ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

                PackageManager pm = getPackageManager();
                List<PackageInfo> packs = pm.getInstalledPackages(0);
                for (PackageInfo pi : packs) {
                    // Takes the first installed package whose lowercased name contains calcul,
                    // then stops scanning. For example, org.example.Calculator lowercases to
                    // org.example.calculator and matches, so the list holds zero or one entry.
                    if (pi.packageName.toLowerCase().contains("calcul")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("appName", pi.applicationInfo.loadLabel(pm));
                        map.put("packageName", pi.packageName);
                        items.add(map);
                        break;
                    }
                }


                // When no package matched, the lock is shown again and the activity finishes
                // instead of launching anything.
                if (items.size() > 0) {
                    String packageName = (String) items.get(0).get("packageName");
                    // The launch intent comes from the package manager, and a failure from here on
                    // is handled by the outer catch like a failed launch.
                    Intent i = pm.getLaunchIntentForPackage(packageName);

                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(i, CALCULATOR_ACTIVITY_REQUEST_CODE);

                } else {
                    lock.visibleLockNormal(true);
                    onFinish();
                }
            } catch (Exception e) {
                Log.e("", "", e);
                lock.visibleLockNormal(true);
                onFinish();
            }

        }

    }

    public void buildFlash() {
        // The shared camera is opened before the service's switchFlash is called, which happens
        // only when the device reports a flash and the service exists. This path neither hides the
        // lock nor starts the home watcher.
        getCamera();
        if (checkflashsystem(this) && ShowPhotoLockService.getInstance() != null) {
            ShowPhotoLockService.getInstance().switchFlash();
        }
    }

    // Opens the camera once and caches its parameters
    public static void getCamera() {
        // If opening fails, the RuntimeException is swallowed and camera and params stay null,
        // which the turn on and turn off methods check before acting.
        if (camera == null) {
            try {
                camera = Camera.open();
                params = camera.getParameters();
            } catch (RuntimeException e) {

            }
        }
    }

    public void addflashmode(ImageButton ibtnApp) {

        try {
            // The icon follows the cached params, not a fresh read from the camera. If params is
            // null or the read throws, the camera is released and the off icon is shown.
            if (Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())) {
                ibtnApp.setImageResource(R.drawable.ic_flash_on);
            } else {
                ibtnApp.setImageResource(R.drawable.ic_flash_off);
            }
        } catch (Exception e) {
            stopCamera();
            ibtnApp.setImageResource(R.drawable.ic_flash_off);
            return;
        }
    }

    public Boolean checkFlashFeature(Context mContext) {
        // Asks the application context's package manager, and also keeps the answer in hasFlash.
        hasFlash = mContext.getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        return hasFlash;
    }

    public boolean checkflashsystem(Context mContext) {
        if (!checkFlashFeature(mContext)) {
            Toast.makeText(mContext, "no flash!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Toggles the torch according to isFlashOn; flash_pressed is the image shown when it ends up
     * on, flash_normal when it ends up off.
     */
    public void checkflash(ImageView ibtnApp, int flash_pressed, int flash_normal) {

        if (isFlashOn) {
            turnOffFlash(ibtnApp, flash_pressed, flash_normal);
        } else {
            turnOnFlash(ibtnApp, flash_pressed, flash_normal);
        }
    }

    private void turnOffFlash(ImageView ibtnApp, int flash_pressed, int flash_normal) {
        if (isFlashOn) {
            // Without an open camera or cached params the call returns quietly, leaving isFlashOn
            // and the icon unchanged.
            if (camera == null || params == null) {
                return;
            }
            // Parameters are read again from the camera before the mode changes, replacing the
            // cached params.
            params = camera.getParameters();
            params.setFlashMode(Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            // Preview is stopped after the mode is set to off, the reverse of turnOnFlash.
            camera.stopPreview();
            isFlashOn = false;

            // changing button/switch image
            toggleButtonImage(ibtnApp, flash_pressed, flash_normal);
        }
    }

    private void toggleButtonImage(ImageView ibtnApp, int flash_pressed, int flash_normal) {
        if (isFlashOn) {
            ibtnApp.setImageResource(flash_pressed);
        } else {
            ibtnApp.setImageResource(flash_normal);
        }
    }

    // Turning On flash
    private void turnOnFlash(ImageView ibtnApp, int flash_pressed, int flash_normal) {
        if (!isFlashOn) {
            if (camera == null || params == null) {
                return;
            }
            params = camera.getParameters();
            // Torch mode is applied before startPreview, and isFlashOn becomes true only after
            // both calls return, so an exception leaves the flag and icon as they were.
            params.setFlashMode(Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            camera.startPreview();
            isFlashOn = true;
            // changing button/switch image
            toggleButtonImage(ibtnApp, flash_pressed, flash_normal);
        }

    }

    /**
     * Releases the static camera and nulls it, so the next getCamera opens it again; params keeps
     * its last value.
     */
    public void stopCamera() {
        try {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
