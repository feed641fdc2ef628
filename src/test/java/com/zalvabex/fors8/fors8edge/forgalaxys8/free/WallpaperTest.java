/*
 * Robolectric tests of the wallpaper screen: each test builds a fresh SetWallpagerActivity, first
 * seeding shared preferences through Support.prefs() where the case needs it. It then clicks list
 * items or menu views and checks the stored preferences, toasts, the WallpaperManager shadow or
 * the next started intent. Support.closeLock runs after each test through the @After hook. Dialog
 * cases press a button and call idle() before checking the wallpaper manager.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free;

import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.idle;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.imageRes;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.nextActivity;
import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.SetWallpagerActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.ShowPhotoLockService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Jobs 19 to 21: the wallpaper screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    @After
    public void closeLock() {
        Support.closeLock();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and list
     * adapter are in place when this returns.
     */
    private static SetWallpagerActivity open() {
        return Robolectric.buildActivity(SetWallpagerActivity.class).setup().get();
    }

    private static ViewGroup items(SetWallpagerActivity activity) {
        ViewGroup list = activity.findViewById(R.id.lvImagetoSelect);
        // HListView keeps a HorizontalScrollView as its child 0, and that view's child 0 is the
        // LinearLayout holding one view per item, so this returns the row of item views.
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void browsingListsTheAssetWallpapersAndTappingOneSavesIt() {
        // Stored before open() so the screen reads it while it is created; the hour text colour
        // then shows it was applied.
        prefs().edit().putInt("color_date_time", Color.YELLOW).apply();
        SetWallpagerActivity activity = open();
        ViewGroup items = items(activity);
        assertEquals(3, items.getChildCount());
        // No id_wallpaper is stored yet, so the preview is expected to show the bundled drawable.
        assertEquals(R.drawable.image, imageRes(activity.findViewById(R.id.imgShow)));
        TextView hour = activity.findViewById(R.id.txv_layout_unlock_hour);
        assertEquals(Color.YELLOW, hour.getCurrentTextColor());

        // Index 1 is the second item, whose asset path under wallpapers/ is expected in
        // id_wallpaper.
        items.getChildAt(1).performClick();
        assertEquals("wallpapers/wallpaper_2.png", prefs().getString("id_wallpaper", null));
        assertEquals("Compeleted!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, items.getChildAt(1).findViewById(R.id.imgChecked).getVisibility());
        assertEquals(View.GONE, items.getChildAt(0).findViewById(R.id.imgChecked).getVisibility());
        // A second activity has only the saved preference to go by, so its tick on item 1 shows
        // the choice is restored from storage and not from the first screen's views.
        assertEquals(View.VISIBLE, items(open()).getChildAt(1).findViewById(R.id.imgChecked).getVisibility());
    }

    @Test
    public void tappingAWallpaperRedrawsARunningLock() {
        // The lock service is created before the activity, so the tap has a running lock whose
        // view it can update.
        ShowPhotoLockService lock = Robolectric.buildService(ShowPhotoLockService.class).create().get();
        SetWallpagerActivity activity = open();
        items(activity).getChildAt(0).performClick();
        // The lock's image now waits for the chosen asset instead of showing the bundled one.
        View background = LockScreenTest.lockView(lock).findViewById(R.id.imgShow);
        assertTrue(background.getTag() != null);
    }

    @Test
    public void setAsWallpaperAsksThenSetsTheChosenImage() {
        SetWallpagerActivity activity = open();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        activity.findViewById(R.id.menu_item_set_wallpaper).performClick();
        // Cancelling comes first: with no system wallpaper file afterwards, the negative button is
        // shown to set nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(manager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM));

        // Same menu item again, now accepting, so the wallpaper file exists and the saved toast is
        // the latest one.
        activity.findViewById(R.id.menu_item_set_wallpaper).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(manager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM));
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoredGalleryPhotoIsWhatSetAndShareTake() throws Exception {
        File photo = File.createTempFile("sea", ".png");
        // A 4x4 PNG in a temp file serves as the gallery photo, and its path is stored under
        // path_wallpaper before the screen opens.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        prefs().edit().putString("path_wallpaper", photo.getPath()).apply();
        SetWallpagerActivity activity = open();
        activity.findViewById(R.id.menu_item_set_wallpaper).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Bitmap set = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Robolectric's shadow bitmap records the file it was decoded from, so a match proves the
        // wallpaper came from the stored photo rather than from an asset.
        assertEquals(photo.getPath(), shadowOf(set).getCreatedFromPath());
        activity.findViewById(R.id.menu_item_share).performClick();
        // Share with the same stored photo still starts an ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, nextActivity().getAction());
    }

    @Test
    public void shareSendsTheImageThroughMediaStore() {
        SetWallpagerActivity activity = open();
        activity.findViewById(R.id.menu_item_share).performClick();
        Intent send = nextActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is passed as a MediaStore content URI rather than as a file path.
        assertTrue(image.toString().startsWith("content://media/"));
    }

    @Test
    public void shareOfAMissingImageSaysSo() {
        // The stored name points at an asset that is not there, so share has no image to send and
        // shows this toast instead of starting an intent.
        prefs().edit().putString("id_wallpaper", "wallpapers/gone.png").apply();
        open().findViewById(R.id.menu_item_share).performClick();
        assertEquals("Path of wallpapers is null", ShadowToast.getTextOfLatestToast());
    }
}
