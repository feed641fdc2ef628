/*
 * Shows asset wallpapers in a horizontal list beside a lock-screen preview with a clock and date,
 * and lets the user set the chosen image as the system wallpaper or share it. findView wires the
 * views and loads the "wallpapers" asset names. It also applies the stored date/time colour,
 * starts a shimmer, fills the clock through InitDataTask and picks the initial preview with setBg.
 * pathWallpaper is the shared state: setBg and onItemClick write it, and share and setWallpaper
 * both decode it with decodeWallpaper: a stored photo path from its file, an asset name with
 * getBitmapFromAsset.
 * Picking an item also saves its name as "id_wallpaper" and its position as "position_wallpaper"
 * in the "pre_CircleLockscreen" preferences.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.R;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.adapters.ShowWallpaperAdapters;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview.ClockopiaTextView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview.SFUIRegularTextView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.AdsUtils;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.Method;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SetWallpagerActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private Method method;
    private List<String> listImage;
    private ShowWallpaperAdapters showWallpaperAdapters;
    private HListView lvImagetoSelect;
    private SharedPreferences sharedPreferences;
    private ClockopiaTextView txv_layout_unlock_hour, txv_layout_unlock_minus;
    private SFUIRegularTextView txv_layout_unlock_day;
    private ImageView imgShow;
    private ShimmerTextView shimmer_tv;
    private String amPm, dayOfWeekInMonth, hour12, month, weekday, dayOfMonth, time;
    private Shimmer shimmer;

    /**
     * Holds the image name that share and set act on: either an asset name or, from setBg, a
     * stored photo path. It stays empty until setBg runs at the end of findView.
     */
    private String pathWallpaper = "";

    private AdView mAdView;
    private AdsUtils adsUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_wallpaper);
        findView();
    }

    private void findView() {
        method = new Method(this);
        listImage = new ArrayList<>();
        sharedPreferences = getSharedPreferences("pre_CircleLockscreen", Context.MODE_PRIVATE);
        lvImagetoSelect = findViewById(R.id.lvImagetoSelect);
        imgShow = findViewById(R.id.imgShow);
        txv_layout_unlock_hour = findViewById(R.id.txv_layout_unlock_hour);
        txv_layout_unlock_minus = findViewById(R.id.txv_layout_unlock_minus);
        txv_layout_unlock_day = findViewById(R.id.txv_layout_unlock_day);
        shimmer_tv = findViewById(R.id.shimmer_tv);

        findViewById(R.id.menu_item_set_wallpaper).setOnClickListener(this);
        findViewById(R.id.menu_item_share).setOnClickListener(this);

        lvImagetoSelect.setOnItemClickListener(SetWallpagerActivity.this);

        // Replaces the empty list created above with the image names of the "wallpapers" asset
        // type. When no wallpaper is stored, setBg needs this list to have at least one entry.
        listImage = method.getAllNameImageByType(this, "wallpapers");

        // The adapter receives the stored "position_wallpaper" value as its position argument, or
        // 100 when nothing is stored.
        showWallpaperAdapters = new ShowWallpaperAdapters(SetWallpagerActivity.this, listImage, sharedPreferences.getInt("position_wallpaper", 100));
        lvImagetoSelect.setAdapter(showWallpaperAdapters);

        txv_layout_unlock_hour.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
        txv_layout_unlock_minus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
        txv_layout_unlock_day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        shimmer = new Shimmer();
        shimmer.start(shimmer_tv);
        shimmer.setDuration(2500).setStartDelay(1000);

        // All three clock labels share one stored colour, which is white when no colour has been
        // saved.
        txv_layout_unlock_hour.setTextColor(sharedPreferences.getInt("color_date_time", Color.WHITE));
        txv_layout_unlock_minus.setTextColor(sharedPreferences.getInt("color_date_time", Color.WHITE));
        txv_layout_unlock_day.setTextColor(sharedPreferences.getInt("color_date_time", Color.WHITE));

        // InitDataTask computes the time fields in the background and writes them to the labels in
        // onPostExecute.
        new InitDataTask().execute();
        setBg();
        mAdView = findViewById(R.id.adView);
        adsUtils = new AdsUtils(this);
        adsUtils.buildBannerAds(mAdView);
    }

    @Override
    protected void onDestroy() {
        shimmer.cancel();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Glide.with(this).load("file:///android_asset/" + listImage.get(position)).into(imgShow);
        showWallpaperAdapters.dataChange(position);
        // The choice is saved first. onRunning then receives the value read back from preferences,
        // which is this same name.
        method.SaveString(listImage.get(position), "id_wallpaper", sharedPreferences);
        method.SaveInt(position, "position_wallpaper", sharedPreferences);
        method.onRunning(this.getApplication(), sharedPreferences.getString("id_wallpaper", ""));
        // Remembers the last tapped image so that Set wallpaper and Share act on it.
        pathWallpaper = listImage.get(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_item_set_wallpaper:
                setWallpaperDialog();
                break;
            case R.id.menu_item_share:
                share();
                break;
        }
    }

    private void share() {
        try {
            // Any exception while decoding, inserting into MediaStore or starting the send intent
            // is caught and reported with a toast.
            Bitmap bitmap_wallpaper = decodeWallpaper(pathWallpaper);
            // Inserts the bitmap into the shared MediaStore images collection, so the receiving
            // app can read it through the returned content URI.
            String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap_wallpaper, "title", null);
            Uri bmpUri = Uri.parse(pathofBmp);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setType("image/png");
            startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(SetWallpagerActivity.this, "Path of wallpapers is null", Toast.LENGTH_SHORT).show();
        }
    }

    private void setWallpaperDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Set wallpaper").setMessage("Are you sure set this image to wallpaper?");
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Reads the field at the moment Yes is tapped, so the image selected at that time
                // is the one applied.
                setWallpaper(pathWallpaper);
                dialogInterface.cancel();
            }
        }).create().show();
    }

    /**
     * A stored photo path is absolute and decoded from its file; an asset name is relative to the
     * assets folder.
     */
    private Bitmap decodeWallpaper(String pathWallpaper) {
        return pathWallpaper.startsWith("/") ? BitmapFactory.decodeFile(pathWallpaper) : method.getBitmapFromAsset(this, pathWallpaper);
    }

    private void setWallpaper(String pathWallpaper) {
        Bitmap decodedSampleBitmap = decodeWallpaper(pathWallpaper);
        WallpaperManager wm = WallpaperManager.getInstance(this);
        try {
            // setBitmap replaces the system wallpaper. If it throws, the stack trace is printed
            // and a toast says the wallpaper was not set.
            wm.setBitmap(decodedSampleBitmap);
            Toast.makeText(SetWallpagerActivity.this, R.string.saved, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(SetWallpagerActivity.this, "Wallpaper was not set", Toast.LENGTH_SHORT).show();
        }
    }

    private void setBg() {
        // Precedence is a stored asset id first, then a stored photo path, then the bundled
        // drawable. In both keys, "0" is the default meaning nothing is stored.
        if (!sharedPreferences.getString("id_wallpaper", "0").equalsIgnoreCase("0")) {
            String path = sharedPreferences.getString("id_wallpaper", "0");
            Glide.with(this).load("file:///android_asset/" + path).into(imgShow);
            pathWallpaper = path;
        } else {
            String pathPhoto = sharedPreferences.getString("path_wallpaper", "0");
            if (pathPhoto.equalsIgnoreCase("0")) {
                imgShow.setImageResource(R.drawable.image);
                // With nothing stored, share and set default to the last listed asset name. This
                // needs listImage to be non-empty, or get(size - 1) throws.
                pathWallpaper = listImage.get(listImage.size() - 1);
            } else {
                Glide.with(this).load(pathPhoto).into(imgShow);
                pathWallpaper = pathPhoto;
            }
        }
    }

    private class InitDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Two-digit formatter for hour and minute; for example, 9 becomes "09".
         */
        DecimalFormat df = new DecimalFormat("00");

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute already runs on the main thread. The Thread's run() is called directly
            // rather than start(), so the label updates also run on the main thread, where view
            // changes must happen.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isLang = Locale.getDefault().getLanguage().equals("vi");
                            // time is text such as "9:05". Splitting on ':' gives "9" and "05",
                            // which parse to 9 and 5 and format to "09" and "05". The k pattern
                            // counts hours 1 to 24, so midnight shows "24".
                            String hour = df.format(Integer.parseInt(time.split("\\:")[0]));
                            String minute = df.format(Integer.parseInt(time.split("\\:")[1]));
                            txv_layout_unlock_hour.setText(hour);
                            txv_layout_unlock_minus.setText(minute);
                            // For Vietnamese, the day comes before the month, giving "Mon, 5 Jan"
                            // instead of "Mon, Jan 5".
                            if (!isLang) {
                                txv_layout_unlock_day.setText(weekday + ", " + month + " " + dayOfMonth);
                            } else {
                                txv_layout_unlock_day.setText(weekday + ", " + dayOfMonth + " " + month);
                            }
                        }
                    }).run();
                }
            });
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Every formatter here uses Locale.US, so month and weekday names stay English
            // whatever the device language is.
            Calendar calendar = Calendar.getInstance();
            dayOfMonth = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            dayOfWeekInMonth = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH));
            hour12 = String.valueOf(calendar.get(Calendar.HOUR));
            // Zero-pads to two characters; for example, 7 becomes "07" while 11 stays "11".
            hour12 = (hour12.length() < 2 ? "0" + hour12 : hour12);
            dayOfWeekInMonth = (dayOfWeekInMonth.length() < 2 ? "0" + dayOfWeekInMonth : dayOfWeekInMonth);
            Date currentTime = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("k:mm", Locale.US);
            time = sdf.format(currentTime);
            SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.US);
            amPm = amPmFormat.format(currentTime);
            sdf = new SimpleDateFormat("MMM", Locale.US);
            month = sdf.format(calendar.getTime());
            sdf = new SimpleDateFormat("EEE", Locale.US);
            weekday = sdf.format(new Date());
            return null;
        }
    }

}
