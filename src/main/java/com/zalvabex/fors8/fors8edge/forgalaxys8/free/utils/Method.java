/*
 * Gathers helpers that the lock screen's activities and services share: preference writes,
 * vibration, share and rating intents, asset and content queries, display and battery checks, and
 * the emoji drawable list. No method keeps state beyond the stored Context, so a new Method can be
 * built wherever one is needed, as CatchOnOffScreen does on each broadcast. Most methods take
 * their own Context or Activity argument, and only showToast uses the stored Context.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalvabex.fors8.fors8edge.forgalaxys8.free.R;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.models.EmojiModel;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.ShowPhotoLockService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Method {
    private Context mContext;

    public Method(Context mContext) {
        this.mContext = mContext;
    }

    public void showToast(String mess) {
        Toast.makeText(mContext, mess, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each Save method opens its own editor and commits with apply. The in-memory value changes at
     * once and the disk write happens in the background, so two saves in a row make two separate
     * writes.
     */
    public void SaveBoolean(boolean values, String key, SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, values);
        editor.apply();
    }

    public void SaveString(String values, String key, SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, values);
        editor.apply();
    }

    public void SaveInt(int values, String key, SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, values);
        editor.apply();
    }

    /**
     * Durations are in milliseconds: 500 here, 200 in runVibrateShort and 50 in runVibrateDot.
     * Vibrating requires the VIBRATE permission.
     */
    public void runVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
    }

    public void runVibrateShort(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    public void animShake(Context context, View view) {
    }

    public void runVibrateDot(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

    /**
     * Sends a plain-text message that ends with this app's store page, built from the package
     * name. No chooser is wrapped around the intent.
     */
    public void shareAppWithIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "Try this application, and you will love it \n http://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    //Lay ten carrier ng dung
    public String getGSMMobile(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperatorName();
    }

    // Lay path tu Uri
    public String getImagePathFromUri(Context context, Uri contentUri) {
        // DATA is the media store's file path column. When the resolver returns no cursor, the
        // path part of the URI itself is returned instead.
        String[] projection = {MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = context.getContentResolver().query(
                contentUri, projection, null, null, null);

        String result;
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            // Only the first row is read; with no row, the result is null.
            result = null;
            // moveToFirst is false for an empty cursor, which leaves result null. The cursor is
            // closed in both cases.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                result = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return result;
    }

    public List<String> getAllNameImageByType(Context context, String nameFolder) {
        List<String> listStrImage;
        listStrImage = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        // Stays empty if listing throws, so the method then returns an empty list rather than
        // failing.
        String[] files = new String[0];
        try {
            // Assigns a file list in to the array from an asset folder or directory
            files = assetManager.list(nameFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < files.length; i++) {
            // Example: folder "wallpapers" containing "a.jpg" gives "wallpapers/a.jpg". This is an
            // asset-relative path of the form getBitmapFromAsset passes to AssetManager.open.
            files[i] = nameFolder + "/" + files[i];
        }
        //create a list from an Array and store it in to listStrImage
        for (int i = 0; i < Arrays.asList(files).size(); i++) {
            listStrImage.add(Arrays.asList(files).get(i));
        }
        return listStrImage;
    }

    /**
     * Both buttons close the dialog and finish the given activity. Only Ok opens the store and
     * stores RATE_APP as true, in the preferences the caller passes rather than a fixed file.
     */
    public void requestRate(final Activity activity, final SharedPreferences sharedPreferences) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Rate for app!");
        builder.setMessage("Do you feel useful application?\nLet take 5 stars rating for the developer!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                String appPackageName = activity.getPackageName();
                try {
                    // Tries the store app's market scheme first. ActivityNotFoundException means
                    // no app handles it, so the web store page is opened instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                SaveBoolean(true, Constand.RATE_APP, sharedPreferences);
                dialog.dismiss();
                activity.finish();
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                activity.finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the URL with whatever app handles ACTION_VIEW. Nothing here catches
     * ActivityNotFoundException, so it reaches the caller when no app matches.
     */
    public void readPolicy(String url, Activity activity) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean hasSoftKeys(Context context, WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        int realHeight = realMetrics.heightPixels;
        int realWidth = realMetrics.widthPixels;
        DisplayMetrics usableMetrics = new DisplayMetrics();
        display.getMetrics(usableMetrics);
        int usableHeight = usableMetrics.heightPixels;
        int usableWidth = usableMetrics.widthPixels;
        if ((realWidth - usableWidth > 0) || (realHeight - usableHeight > 0)) {
            return true;
        }
        return false;
    }

    public float dipToPx(Context context, float dp) {
        // Multiplies by the display density: 16 dp at density 3.0 gives 48.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Shows the completion toast, then asks the running ShowPhotoLockService, if there is one, to
     * set up its lock background again. If the service is not running, only the toast appears.
     */
    public void onRunning(Context context, String resID) {
        Toast.makeText(context, "Compeleted!",
                Toast.LENGTH_SHORT).show();
        if (ShowPhotoLockService.getInstance() != null)
            ShowPhotoLockService.getInstance().setupBackGroundLockScreen();
    }

    public boolean isPhonePluggedIn(Context context) {
        boolean isPlugged = false;
        try {
            // Passing a null receiver returns the last sticky battery broadcast without
            // registering anything. The phone counts as plugged when the status is charging or the
            // plug is USB or AC. Any other plug type counts only while the status is charging. Any
            // exception, such as a missing broadcast, leaves the result false.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;

            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

            if (isCharging)
                isPlugged = true;
            if (usbCharge)
                isPlugged = true;
            if (acCharge)
                isPlugged = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPlugged;
    }

    public void setAnimation(Context context, View button){
    }

    /**
     * Returns null if the asset cannot be opened or its bytes do not decode to a bitmap.
     */
    public Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        InputStream istr;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Returns six pairs in a fixed order, so a position in the list always maps to the same pair
     * of resources. The drawables are loaded from the given context on each call.
     */
    public List<EmojiModel> listEmoji(Context mContext){
        List<EmojiModel> listEmoji = new ArrayList<>();
        listEmoji.add(new EmojiModel(ContextCompat.getDrawable(mContext, R.drawable.icon_4_src),ContextCompat.getDrawable(mContext, R.drawable.icon_4_onsrc)));
        listEmoji.add(new EmojiModel(ContextCompat.getDrawable(mContext, R.drawable.icon_8_src),ContextCompat.getDrawable(mContext, R.drawable.icon_8_onsrc)));
        listEmoji.add(new EmojiModel(ContextCompat.getDrawable(mContext, R.drawable.icon_3_src),ContextCompat.getDrawable(mContext, R.drawable.icon_3_onsrc)));
        listEmoji.add(new EmojiModel(ContextCompat.getDrawable(mContext, R.drawable.node_small_normal),ContextCompat.getDrawable(mContext, R.drawable.node_small_active)));
        listEmoji.add(new EmojiModel(ContextCompat.getDrawable(mContext, R.drawable.icon_5_src),ContextCompat.getDrawable(mContext, R.drawable.icon_5_onsrc)));
        listEmoji.add(new EmojiModel(ContextCompat.getDrawable(mContext, R.drawable.icon_2_src),ContextCompat.getDrawable(mContext, R.drawable.icon_2_onsrc)));
        return  listEmoji;
    }
}
