/*
 * Robolectric tests that open MainActivity, click its setting rows and check what lands in the
 * shared preferences, which switch drawables show, and which activities, services, dialogs and
 * toasts follow. Dialog contents are reached through Robolectric's latest-dialog shadows, and
 * started intents are read one at a time after open drops the permission requests.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free;

import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.className;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.idle;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.imageRes;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.nextActivity;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.nextService;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.ChangesPassActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.CheckPasscodeActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.SetKeypadForS8;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.SetWallpagerActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.LockScreenService;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.ShowPhotoLockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Jobs 1 to 17: the settings screen, as the launcher opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening asks for the permissions the lock lacks; the tests look at what comes after.
        shadowOf(Support.app()).clearNextStartedActivities();
        return activity;
    }

    /**
     * Clicks go through performClick, so the row's own listener runs.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void openShowsTheStoredSwitchesAndTimeLock() {
        // Sound and pattern stored on, vibration and lock never stored; the time lock shows in
        // seconds with an "s" suffix.
        prefs().edit().putBoolean("enable_sound", true).putBoolean("enable_pass", true).putInt("time_lock", 7).apply();
        MainActivity activity = open();
        assertEquals(R.drawable.switch_on, imageRes(activity.findViewById(R.id.swEnableSound)));
        assertEquals(R.drawable.switch_on, imageRes(activity.findViewById(R.id.swEnablePass)));
        assertEquals(R.drawable.switch_off, imageRes(activity.findViewById(R.id.swEnableVibration)));
        assertEquals(R.drawable.switch_off, imageRes(activity.findViewById(R.id.swEnableLock)));
        assertEquals("7 s", ((TextView) activity.findViewById(R.id.tv_timeLock)).getText().toString());
    }

    @Test
    public void openAsksOnlyForTheMissingPermissions() {
        // With the camera already granted, the request lists only phone state and media images, in
        // that order.
        shadowOf(Support.app()).grantPermissions(Manifest.permission.CAMERA);
        String[] asked = shadowOf(open()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_IMAGES), Arrays.asList(asked));
    }

    @Test
    public void emojiPickerMarksTheStoredPairAndSavesTheTappedOne() {
        prefs().edit().putInt("number_emoji", 2).apply();
        click(open(), R.id.rltChangeEmoji);
        // The emoji picker is the latest dialog and offers six pairs, the stored one marked.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gvEmoji);
        assertEquals(6, grid.getCount());
        assertEquals(View.VISIBLE, marker(grid, 2));
        // Tapping position 4 saves 4 and moves the marker from the stored pair to the new one.
        grid.performItemClick(null, 4, 4);
        assertEquals(4, prefs().getInt("number_emoji", 0));
        assertEquals(View.VISIBLE, marker(grid, 4));
        assertEquals(View.GONE, marker(grid, 2));
    }

    /**
     * Builds a fresh item view for the position from the adapter, so the marker shows the
     * adapter's current choice.
     */
    private static int marker(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.imgEmojiChoice).getVisibility();
    }

    @Test
    public void turningTheLockOnAsksForOverlayPermissionThenStartsTheService() {
        MainActivity activity = open();
        // Without overlay permission the lock row saves the lock and keypad flags and turns the
        // switch on at once, but starts LockScreenService only when the overlay settings screen
        // returns OK.
        click(activity, R.id.lnlSetLockscreen);
        assertTrue(prefs().getBoolean("enable_lock", false));
        assertTrue(prefs().getBoolean("enable_keypad", false));
        assertEquals(R.drawable.switch_on, imageRes(activity.findViewById(R.id.swEnableLock)));
        Intent permission = nextActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        assertNull(nextService());
        shadowOf(activity).receiveResult(permission, Activity.RESULT_OK, null);
        assertEquals(LockScreenService.class.getName(), className(nextService()));
    }

    @Test
    public void turningTheLockOnWithOverlayPermissionStartsTheService() {
        // With overlay permission already granted the service starts straight away.
        ShadowSettings.setCanDrawOverlays(true);
        click(open(), R.id.lnlSetLockscreen);
        assertEquals(LockScreenService.class.getName(), className(nextService()));
    }

    @Test
    public void turningTheLockOffWithoutPatternStopsTheService() {
        prefs().edit().putBoolean("enable_lock", true).apply();
        MainActivity activity = open();
        click(activity, R.id.lnlSetLockscreen);
        // Lock on and no pattern: the row stops LockScreenService and saves the lock off.
        assertEquals(LockScreenService.class.getName(), className(shadowOf(activity).getNextStoppedService()));
        assertFalse(prefs().getBoolean("enable_lock", true));
        assertEquals(R.drawable.switch_off, imageRes(activity.findViewById(R.id.swEnableLock)));
    }

    @Test
    public void turningTheLockOffWithPatternAsksForIt() {
        // With a pattern set, turning off goes through CheckPasscodeActivity with isDisableLock,
        // and the lock flag stays on for now.
        prefs().edit().putBoolean("enable_lock", true).putBoolean("enable_pass", true).apply();
        click(open(), R.id.lnlSetLockscreen);
        Intent check = nextActivity();
        assertEquals(CheckPasscodeActivity.class.getName(), className(check));
        assertTrue(check.getBooleanExtra("isDisableLock", false));
        assertTrue(prefs().getBoolean("enable_lock", false));
    }

    @Test
    public void setPatternNeedsTheLockEnabledFirst() {
        // Nothing stored: the pattern row shows a toast and opens nothing.
        click(open(), R.id.rltSetPin);
        assertEquals("Enable LOL Lockscreen!", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity());
    }

    @Test
    public void setPatternOpensTheKeypadOrChecksTheOldPattern() {
        // The row is gated by enable_keypad, which turning the lock on also sets; with no pattern
        // it opens SetKeypadForS8, with one it first checks the old pattern, flagged
        // isDisablePass.
        prefs().edit().putBoolean("enable_keypad", true).apply();
        MainActivity activity = open();
        click(activity, R.id.rltSetPin);
        assertEquals(SetKeypadForS8.class.getName(), className(nextActivity()));
        prefs().edit().putBoolean("enable_pass", true).apply();
        click(activity, R.id.rltSetPin);
        Intent check = nextActivity();
        assertEquals(CheckPasscodeActivity.class.getName(), className(check));
        assertTrue(check.getBooleanExtra("isDisablePass", false));
    }

    @Test
    public void changePatternNeedsAPattern() {
        MainActivity activity = open();
        // Changing the pattern needs enable_pass; without it only a toast shows.
        click(activity, R.id.rltChangePass);
        assertEquals("Enable pass!", ShadowToast.getTextOfLatestToast());
        prefs().edit().putBoolean("enable_pass", true).apply();
        click(activity, R.id.rltChangePass);
        assertEquals(ChangesPassActivity.class.getName(), className(nextActivity()));
    }

    @Test
    public void wallpaperFromGallerySavesThePickedPath() {
        MainActivity activity = open();
        click(activity, R.id.rltWallpaper);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_wallpager_from_gallery).performClick();
        assertFalse(dialog.isShowing());
        Intent pick = nextActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A file URI stores its path, resets the asset id to "0" so the lock uses the gallery
        // path, sets position 100 and toasts; a content URI below leaves no path stored.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/sea.jpg")));
        assertEquals("/sdcard/DCIM/sea.jpg", prefs().getString("path_wallpaper", null));
        assertEquals("0", prefs().getString("id_wallpaper", null));
        assertEquals(100, prefs().getInt("position_wallpaper", 1));
        assertEquals("Compeleted!", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        assertNull(prefs().getString("path_wallpaper", null));
    }

    @Test
    public void newWallpaperOpensTheWallpaperScreen() {
        click(open(), R.id.rltWallpaper);
        // The other choice in the same dialog opens the wallpaper screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_wallpager).performClick();
        assertEquals(SetWallpagerActivity.class.getName(), className(nextActivity()));
    }

    @Test
    public void colorPickerSavesThePickedColourOnOkOnly() {
        MainActivity activity = open();
        click(activity, R.id.rltColorDateTime);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel stores no colour.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Alert dialog buttons deliver their clicks through the main looper, so it is run before
        // checking.
        idle();
        assertFalse(prefs().contains("color_date_time"));

        click(activity, R.id.rltColorDateTime);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        View wheel = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // Straight below the centre of a 12-dot wheel lies the fourth dot: hue 90.
        float centre = wheel.getWidth() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, centre, centre + 50, 0));
        // OK saves the colour the touch picked: hue 90 at full saturation and value.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.HSVToColor(new float[]{90, 1, 1}), prefs().getInt("color_date_time", 0));
    }

    /**
     * Depth-first search of the view tree; returns the first view of the type, or null when none
     * is found.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dateFormatChecksTheStoredOneAndSavesTheChoice() {
        MainActivity activity = open();
        click(activity, R.id.rltDateFormat);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With nothing stored the 12-hour choice is checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rdo12H)).isChecked());
        // Choosing 24-hour saves "24h" and closes the dialog; reopening shows the saved choice
        // checked.
        dialog.findViewById(R.id.rdo24h).performClick();
        assertEquals("24h", prefs().getString("format_date", null));
        assertFalse(dialog.isShowing());
        click(activity, R.id.rltDateFormat);
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rdo24h)).isChecked());
    }

    @Test
    public void slideTextSavesTheTrimmedTextOnOkOnly() {
        MainActivity activity = open();
        click(activity, R.id.lnlSetTextSlide);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTextSlide)).setText("  Up we go ");
        // Cancel saves nothing even with text typed; OK below saves it with the surrounding spaces
        // trimmed.
        dialog.findViewById(R.id.tv_Cancel).performClick();
        assertFalse(prefs().contains("text_slide"));
        click(activity, R.id.lnlSetTextSlide);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTextSlide)).setText("  Up we go ");
        dialog.findViewById(R.id.tv_Ok).performClick();
        assertEquals("Up we go", prefs().getString("text_slide", null));
    }

    @Test
    public void lockSoundTogglesAndPlaysWhenTurnedOn() {
        // A 200 ms duration for any source lets MediaPlayer work under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        MainActivity activity = open();
        click(activity, R.id.rltLockSound);
        assertTrue(prefs().getBoolean("enable_sound", false));
        assertEquals(R.drawable.switch_on, imageRes(activity.findViewById(R.id.swEnableSound)));
        // Turning the sound on plays it as a sample; turning it off only saves and switches the
        // icon.
        assertEquals(ShadowMediaPlayer.State.STARTED, playerState(activity));
        click(activity, R.id.rltLockSound);
        assertFalse(prefs().getBoolean("enable_sound", true));
        assertEquals(R.drawable.switch_off, imageRes(activity.findViewById(R.id.swEnableSound)));
    }

    private static ShadowMediaPlayer.State playerState(MainActivity activity) {
        try {
            // MainActivity keeps its player in a private field, read here by reflection; a missing
            // field fails the test.
            java.lang.reflect.Field field = MainActivity.class.getDeclaredField("mediaPlayer");
            field.setAccessible(true);
            return shadowOf((android.media.MediaPlayer) field.get(activity)).getState();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void vibrationTogglesAndVibratesWhenTurnedOn() {
        MainActivity activity = open();
        click(activity, R.id.rltVibration);
        assertTrue(prefs().getBoolean("enable_vibration", false));
        // Turning vibration on gives a 500 ms sample.
        assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        click(activity, R.id.rltVibration);
        assertFalse(prefs().getBoolean("enable_vibration", true));
        assertEquals(R.drawable.switch_off, imageRes(activity.findViewById(R.id.swEnableVibration)));
    }

    @Test
    public void timeLockSavesTrimmedSecondsAndKeepsThemOnBlankOrNoInt() {
        MainActivity activity = open();
        TextView shown = activity.findViewById(R.id.tv_timeLock);
        click(activity, R.id.rltTimeLock);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTimeLock)).setText(" 15 ");
        // Spaces around the number are trimmed before saving, and the label shows the new seconds.
        dialog.findViewById(R.id.tv_OkTimelock).performClick();
        assertEquals(15, prefs().getInt("time_lock", 0));
        assertEquals("15 s", shown.getText().toString());
        assertFalse(dialog.isShowing());

        click(activity, R.id.rltTimeLock);
        // OK on an empty field keeps the old 15 seconds.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_OkTimelock).performClick();
        assertEquals(15, prefs().getInt("time_lock", 0));
        assertEquals("15 s", shown.getText().toString());
        click(activity, R.id.rltTimeLock);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTimeLock)).setText("99999999999");
        dialog.findViewById(R.id.tv_OkTimelock).performClick();
        assertEquals(15, prefs().getInt("time_lock", 0));
        click(activity, R.id.rltTimeLock);
        dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog.
        dialog.findViewById(R.id.tv_CancelTimelock).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSendsTheStoreLink() {
        MainActivity activity = open();
        click(activity, R.id.rltShareWithFriend);
        Intent share = nextActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the store link built from the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
    }

    @Test
    public void rateOkOpensTheStoreSavesAndCloses() {
        MainActivity activity = open();
        click(activity, R.id.rltRate);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rate dialog is the support library's AlertDialog; its button click also arrives
        // through the main looper.
        idle();
        // OK opens the market page for this package, saves rate_app and closes the screen.
        assertEquals("market://details?id=" + activity.getPackageName(), nextActivity().getDataString());
        assertTrue(prefs().getBoolean("rate_app", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsTheRateDialogUntilRatedAndLaterCloses() {
        MainActivity activity = open();
        // Until the app is rated, back shows the rate dialog instead of finishing; its negative
        // button closes the screen without saving.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertFalse(prefs().getBoolean("rate_app", false));

        // Once rated, back finishes at once.
        prefs().edit().putBoolean("rate_app", true).apply();
        activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPolicyOpensThePolicyPage() {
        click(open(), R.id.rltPrivacyPolicy);
        Intent view = nextActivity();
        // The policy row opens its page with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://privacy-policy.example/", view.getDataString());
    }

    @Test
    public void previewShowsTheLock() {
        // Preview sets the preview flag, which lets a swipe alone close the lock, and starts
        // ShowPhotoLockService.
        click(open(), R.id.lnlPreview);
        assertTrue(prefs().getBoolean("preview", false));
        assertEquals(ShowPhotoLockService.class.getName(), className(nextService()));
    }
}
