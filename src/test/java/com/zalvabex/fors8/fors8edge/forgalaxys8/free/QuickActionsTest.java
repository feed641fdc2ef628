/*
 * Tests the lock screen's row of quick actions and its flash button. showLockWhileItsServiceRuns
 * turns on enable_lock, creates LockScreenService, then creates ShowPhotoLockService and keeps its
 * lock view. Tapping a button queues an intent for ControlSmartActivity carrying a "key_start"
 * extra; the helpers take that intent from the application's started-activity queue and build the
 * activity from it. The lock view goes GONE while the launched app runs. It comes back VISIBLE on
 * that app's result, on the home key, or when no app can handle the action. Static instances and
 * the camera outlive a test, so every test ends with Support.closeLock.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free;

import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.LockScreenTest.lockView;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.app;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.className;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.idle;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.imageRes;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.nextActivity;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.ControlSmartActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.LockScreenService;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.ShowPhotoLockService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 24 and 25: the lock's quick actions and its flashlight.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickActionsTest {
    /**
     * Set only by showLockWhileItsServiceRuns, so each test must call it before touching lock.
     */
    private View lock;

    @After
    public void closeLock() {
        Support.closeLock();
    }

    /**
     * Same as start, but returns the running activity for tests that do not need to destroy it.
     */
    private ControlSmartActivity tap(View button) {
        return start(button).get();
    }

    /**
     * The click must come first, because it is what queues the intent that nextActivity takes. The
     * controller is returned so that a test can later destroy the activity.
     */
    private static ActivityController<ControlSmartActivity> start(View button) {
        button.performClick();
        return Robolectric.buildActivity(ControlSmartActivity.class, nextActivity()).setup();
    }

    /**
     * The preference is written before the services are created. The lock view is then read from
     * the ShowPhotoLockService instance through LockScreenTest.lockView.
     */
    private void showLockWhileItsServiceRuns() {
        prefs().edit().putBoolean("enable_lock", true).apply();
        Robolectric.buildService(LockScreenService.class).create();
        lock = lockView(Robolectric.buildService(ShowPhotoLockService.class).create().get());
    }

    @Test
    public void eachQuickActionStartsItsKey() {
        showLockWhileItsServiceRuns();
        ViewGroup actions = lock.findViewById(R.id.lnlQuickActions);
        List<String> keys = new ArrayList<>();
        // Each child is clicked in order, and its started intent is taken before the next click,
        // so the list follows the children's order.
        for (int i = 0; i < actions.getChildCount(); i++) {
            actions.getChildAt(i).performClick();
            Intent intent = nextActivity();
            assertEquals(ControlSmartActivity.class.getName(), className(intent));
            keys.add(intent.getStringExtra("key_start"));
        }
        // The list fixes both the number of children and their order. For example, child 2 is
        // "alarm", and children 4 and 5 are "music" and "filghtmode", which the later tests pick
        // by index.
        assertEquals(Arrays.asList("start_camera_s8", "calculator", "alarm", "emergency", "music", "filghtmode", "plane", "3g", "flash"), keys);
    }

    @Test
    public void theLockHidesWhileTheAppIsOpenAndComesBackOnItsResult() {
        showLockWhileItsServiceRuns();
        // Child 2 is the alarm action, which starts the set-alarm intent for a result.
        ControlSmartActivity smart = tap(((ViewGroup) lock.findViewById(R.id.lnlQuickActions)).getChildAt(2));
        assertEquals(View.GONE, lock.getVisibility());
        Intent alarm = shadowOf(smart).getNextStartedActivityForResult().intent;
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        // A canceled result is enough to show the lock again and finish the quick-action activity.
        shadowOf(smart).receiveResult(alarm, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertTrue(smart.isFinishing());
    }

    @Test
    public void musicAndFlightModeOpenOnceAndWaitForTheirResult() {
        showLockWhileItsServiceRuns();
        ViewGroup actions = lock.findViewById(R.id.lnlQuickActions);
        // Indices 4 and 5 are the music and flight-mode actions.
        for (int i = 4; i <= 5; i++) {
            ShadowActivity smart = shadowOf(tap(actions.getChildAt(i)));
            // The started intent lacks FLAG_ACTIVITY_NEW_TASK, and a second poll returns null, so
            // exactly one activity is started.
            assertEquals(0, smart.getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
            assertNull(smart.getNextStartedActivity());
        }
    }

    @Test
    public void withNoAppForAQuickActionTheLockComesBack() {
        showLockWhileItsServiceRuns();
        // With activity checking on, Robolectric throws ActivityNotFoundException for intents that
        // no installed activity resolves, so every external app is missing.
        shadowOf(app()).checkActivities(true);
        ViewGroup actions = lock.findViewById(R.id.lnlQuickActions);
        // The last child, whose key is "flash", is left out of the loop.
        for (int i = 0; i < actions.getChildCount() - 1; i++) {
            assertTrue(tap(actions.getChildAt(i)).isFinishing());
            assertEquals(View.VISIBLE, lock.getVisibility());
        }
    }

    @Test
    public void theCameraPanelOpensTheCameraAndHomeBringsTheLockBack() {
        showLockWhileItsServiceRuns();
        // Child 0 is the camera action, which opens the still-image camera for a result.
        ControlSmartActivity smart = tap(((ViewGroup) lock.findViewById(R.id.lnlQuickActions)).getChildAt(0));
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(smart).getNextStartedActivityForResult().intent.getAction());
        assertEquals(View.GONE, lock.getVisibility());
        // A close-system-dialogs broadcast with reason "homekey" stands for the home button; idle
        // runs the main looper so the receiver gets it.
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertTrue(smart.isFinishing());
    }

    @Test
    public void flashTapsSwitchTheTorchOnAndOff() {
        // The flash feature must be declared before the tap, or the activity takes the no-flash
        // path.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        showLockWhileItsServiceRuns();
        View flash = lock.findViewById(R.id.imgFlash);
        // The controller is kept so that destroying the activity can be checked to release the
        // camera.
        ActivityController<ControlSmartActivity> smart = start(flash);
        Camera camera = openedCamera();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.ic_flash_on, imageRes(flash));
        // A second click on the same flash view switches the torch off and the icon back, without
        // hiding the lock.
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.ic_flash_off, imageRes(flash));
        assertEquals(View.VISIBLE, lock.getVisibility());
        smart.destroy();
        assertNull(openedCamera());
    }

    /**
     * Reads the private static camera field; get(null) works because the field is static. A
     * reflection failure is rethrown as AssertionError so the test fails.
     */
    private static Camera openedCamera() {
        try {
            java.lang.reflect.Field camera = ControlSmartActivity.class.getDeclaredField("camera");
            camera.setAccessible(true);
            return (Camera) camera.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void withoutAFlashTheTapSaysSo() {
        showLockWhileItsServiceRuns();
        View flash = lock.findViewById(R.id.imgFlash);
        tap(flash);
        assertEquals("no flash!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_flash_off, imageRes(flash));
    }
}
