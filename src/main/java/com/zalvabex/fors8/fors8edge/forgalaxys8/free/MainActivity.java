/*
 * Settings screen for a lock screen. onCreate runs findView to load state and wire every row to
 * onClick, which dispatches on the view id to toggles, small dialogs, other activities or the lock
 * services. All state is shared through one private SharedPreferences file. Boolean keys such as
 * enable_lock, enable_keypad and enable_pass decide what each row is allowed to do. onResume
 * redraws the switch images and the time label from those keys, so changes made in other
 * activities show on return. Screens opened for a result come back through onActivityResult:
 * request 1 for a gallery picture, 101 for the overlay permission.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.ChangesPassActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.CheckPasscodeActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.SetKeypadForS8;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys.SetWallpagerActivity;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.adapters.ChangeEmojiAdapter;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview.SFUIBoldTextView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview.SFUIRegularTextView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.LockScreenService;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.services.ShowPhotoLockService;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.AdsUtils;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.Constand;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * The switches are plain images rather than toggle widgets, so their on/off state exists only in
 * the preference keys and is redrawn from them in onResume.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each image mirrors one boolean key (enable_pass, enable_vibration, enable_lock,
     * enable_sound) and is set to switch_on or switch_off.
     */
    private ImageView swEnablePass, swEnableVibration, swEnableLock, swEnableSound;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private SFUIRegularTextView tv_timeLock;
    /**
     * Helper created in findView. Every preference write in this class hands the key and
     * sharedPreferences to one of its Save methods.
     */
    private Method method;
    private SharedPreferences sharedPreferences;
    /**
     * Sample sound played when sound is switched on. MediaPlayer.create returns null if the
     * resource cannot be prepared, which is why enableSound and onDestroy check for null.
     */
    private MediaPlayer mediaPlayer;
    private AdsUtils adsUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findView();
        // Runs on every creation, but only permissions not yet granted are requested, so a fully
        // granted app sees no dialog.
        checkPemission();
    }

    private void findView() {
        method = new Method(this);
        // Must be created before any handler runs, since enableSound and onDestroy read this
        // field.
        mediaPlayer = MediaPlayer.create(this, R.raw.screen_sound);
        sharedPreferences = getSharedPreferences("pre_CircleLockscreen", Context.MODE_PRIVATE);
        findViewById(R.id.rltWallpaper).setOnClickListener(this);
        findViewById(R.id.rltColorDateTime).setOnClickListener(this);
        findViewById(R.id.rltDateFormat).setOnClickListener(this);
        findViewById(R.id.rltLockSound).setOnClickListener(this);
        findViewById(R.id.rltVibration).setOnClickListener(this);
        findViewById(R.id.lnlSetTextSlide).setOnClickListener(this);
        findViewById(R.id.rltTimeLock).setOnClickListener(this);
        findViewById(R.id.rltShareWithFriend).setOnClickListener(this);
        findViewById(R.id.rltRate).setOnClickListener(this);
        findViewById(R.id.rltPrivacyPolicy).setOnClickListener(this);
        findViewById(R.id.lnlPreview).setOnClickListener(this);
        findViewById(R.id.rltSetPin).setOnClickListener(this);
        findViewById(R.id.lnlSetLockscreen).setOnClickListener(this);
        findViewById(R.id.rltChangePass).setOnClickListener(this);
        findViewById(R.id.rltChangeEmoji).setOnClickListener(this);
        swEnablePass = findViewById(R.id.swEnablePass);
        swEnableVibration = findViewById(R.id.swEnableVibration);
        swEnableLock = findViewById(R.id.swEnableLock);
        swEnableSound = findViewById(R.id.swEnableSound);
        tv_timeLock = findViewById(R.id.tv_timeLock);
        mAdView = findViewById(R.id.adView);
        // One interstitial instance is built here and reused by every showInterstitiaAds call in
        // the click handlers.
        mInterstitialAd = new InterstitialAd(this);
        adsUtils = new AdsUtils(this);
        adsUtils.buildBannerAds(mAdView);
        adsUtils.buildInterstitialAds(mInterstitialAd);

    }

    @Override
    public void onClick(View view) {
        // Ids not listed below fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.lnlPreview:
                preview();
                break;
            case R.id.lnlSetLockscreen:
                // The stored enable_lock value chooses between the turn-on branch and the turn-off
                // branch. A missing key counts as off.
                boolean isEnableLock = sharedPreferences.getBoolean("enable_lock", false);
                boolean pass = sharedPreferences.getBoolean("enable_pass", false);
                if(!isEnableLock) {
                    // Only when Build.MANUFACTURER equals this string, ignoring case, is that
                    // maker's auto-start settings screen opened. On other devices this block does
                    // nothing.
                    String manufacturer = "xiaomi";
                    try {
                        if (manufacturer.equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                            //this will open auto start screen where user can enable permission for your app
                            Intent autoStartIntent = new Intent();
                            autoStartIntent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                            startActivity(autoStartIntent);
                        }
                    } catch (ActivityNotFoundException e) {
                        // If that screen does not exist, the lock service is started here as a
                        // fallback. The code below may then start it a second time. Any other
                        // exception is only logged.
                        Log.e("try -catch", "Failed to launch AutoStart Screen ", e);
                        Intent intent = new Intent(MainActivity.this, LockScreenService.class);
                        startService(intent);
                    }catch (Exception e) {
                        Log.e("try -catch", "Failed to launch AutoStart Screen ", e);
                    }

                    // From API 23, drawing over other apps needs a separate grant. Without it, the
                    // settings screen opens with request code 101, and the service is started
                    // later in onActivityResult. With the grant, or below API 23, the service
                    // starts at once.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(MainActivity.this)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 101);
                        } else {
                            Intent intent = new Intent(MainActivity.this, LockScreenService.class);
                            startService(intent);
                        }
                    } else {
                        Intent intent = new Intent(MainActivity.this, LockScreenService.class);
                        startService(intent);
                    }
                    // The switch and flags turn on even while the overlay grant is still pending.
                    // enable_keypad is also set to true here, which is what opens the Set PIN row.
                    swEnableLock.setImageResource(R.drawable.switch_on);
                    method.SaveBoolean(true, "enable_lock", sharedPreferences);
                    method.SaveBoolean(true, "enable_keypad", sharedPreferences);
                } else {
                    // With no passcode, the lock is turned off directly: the service stops, the
                    // image flips and the flag is cleared.
                    if(!pass && isEnableLock){
                        Intent intent = new Intent(MainActivity.this, LockScreenService.class);
                        stopService(intent);
                        swEnableLock.setImageResource(R.drawable.switch_off);
                        method.SaveBoolean(false, "enable_lock", sharedPreferences);
                    } else if(pass){
                            Intent intent = new Intent(MainActivity.this, CheckPasscodeActivity.class);
                            intent.putExtra("isDisableLock", true);
                            startActivity(intent);
                            adsUtils.showInterstitiaAds(mInterstitialAd);
                        }
                }
                break;
            case R.id.rltSetPin:
                // The PIN row works only after enable_keypad is set. If a passcode is already on,
                // the tap goes through the passcode check with isDisablePass. Otherwise it opens
                // the keypad setup.
                if(sharedPreferences.getBoolean("enable_keypad", false)) {
                    if (sharedPreferences.getBoolean("enable_pass", false)) {
                        Intent intent = new Intent(MainActivity.this, CheckPasscodeActivity.class);
                        intent.putExtra("isDisablePass", true);
                        startActivity(intent);
                        adsUtils.showInterstitiaAds(mInterstitialAd);
                    } else {
                        startActivity(new Intent(this, SetKeypadForS8.class));
                        adsUtils.showInterstitiaAds(mInterstitialAd);
                    }
                } else {
                    Toast.makeText(this, "Enable LOL Lockscreen!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rltChangePass:
                // Changing the passcode is offered only while enable_pass is true. Otherwise the
                // user just gets a toast.
                if(sharedPreferences.getBoolean("enable_pass", false)){
                    Intent intent = new Intent(MainActivity.this, ChangesPassActivity.class);
                    startActivity(intent);
                    adsUtils.showInterstitiaAds(mInterstitialAd);
                } else {
                    Toast.makeText(this, "Enable pass!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rltWallpaper:
                setWallpapers();
                break;
            case R.id.rltColorDateTime:
                showDialogToSelectColor();
                break;
            case R.id.rltDateFormat:
                setDateTimeFormat();
                break;
            case R.id.lnlSetTextSlide:
                setTextSlide();
                break;
            case R.id.rltLockSound:
                enableSound();
                break;
            case R.id.rltVibration:
                enableVibration();
                break;
            case R.id.rltTimeLock:
                setTimeLock();
                break;
            case R.id.rltShareWithFriend:
                method.shareAppWithIntent(this);
                break;
            case R.id.rltRate:
                method.requestRate(this, sharedPreferences);
                break;
            case R.id.rltPrivacyPolicy:
                // The policy address is a fixed string handed to method.readPolicy together with
                // this activity.
                method.readPolicy("https://privacy-policy.example/",this);
                break;
            case R.id.rltChangeEmoji:
                changeEmoji();
                break;
        }
    }

    /**
     * Asks at once for what the lock needs and lacks: the call state for CatchOnOffScreen, the
     * camera for the flashlight and the pictures for a gallery wallpaper.
     */
    public void checkPemission() {
        // The picture permission depends on the API level: READ_MEDIA_IMAGES from 33 upward,
        // READ_EXTERNAL_STORAGE below it. For example, on API 30 the array is phone state, camera
        // and external storage.
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                android.os.Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE};
        // Only the entries that are not yet granted are collected, so an already granted
        // permission is never asked for again.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty list means everything is granted, and no request is made. Otherwise all missing
        // permissions go out in one request with code 102.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 102);
        }
    }

    private void changeEmoji() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_emoji);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The stored pair is marked; a tap saves its position for the lock's pattern dots.
        ChangeEmojiAdapter changeEmojiAdapter = new ChangeEmojiAdapter(this, method.listEmoji(this), sharedPreferences.getInt(Constand.NUMBER_EMOJI, 0));
        GridView gvEmoji = dialog.findViewById(R.id.gvEmoji);
        gvEmoji.setAdapter(changeEmojiAdapter);
        gvEmoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The dialog stays open after a tap: the index is saved first, then the adapter
                // moves its mark to the same position.
                method.SaveInt(position, Constand.NUMBER_EMOJI, sharedPreferences);
                changeEmojiAdapter.dataChange(position);
            }
        });
    }

    @Override
    protected void onResume() {
        // Each of the four flags defaults to false, so on a fresh install every switch is drawn
        // off.
        if(sharedPreferences.getBoolean("enable_sound", false)){
            swEnableSound.setImageResource(R.drawable.switch_on);
        } else {
            swEnableSound.setImageResource(R.drawable.switch_off);
        }
        if(sharedPreferences.getBoolean("enable_vibration", false)){
            swEnableVibration.setImageResource(R.drawable.switch_on);
        } else {
            swEnableVibration.setImageResource(R.drawable.switch_off);
        }
        if(sharedPreferences.getBoolean("enable_lock", false)){
            swEnableLock.setImageResource(R.drawable.switch_on);
        } else {
            swEnableLock.setImageResource(R.drawable.switch_off);
        }
        if(sharedPreferences.getBoolean("enable_pass", false)){
            swEnablePass.setImageResource(R.drawable.switch_on);
        } else {
            swEnablePass.setImageResource(R.drawable.switch_off);
        }
        // The stored seconds are shown with a suffix. For example, a stored 30 shows "30 s", and a
        // missing key shows "0 s".
        tv_timeLock.setText(String.valueOf(sharedPreferences.getInt("time_lock", 0)).concat(" s"));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            // Frees the player's native resources. After this, the activity has no sample sound
            // left to play.
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    private void enableSound() {
        // Flips the stored flag and the image together. The sample sound plays only when the flag
        // is turned on, never when it is turned off.
        if(sharedPreferences.getBoolean("enable_sound", false)){
            method.SaveBoolean(false, "enable_sound", sharedPreferences);
            swEnableSound.setImageResource(R.drawable.switch_off);
        } else {
            method.SaveBoolean(true, "enable_sound", sharedPreferences);
            swEnableSound.setImageResource(R.drawable.switch_on);
            if(mediaPlayer!=null){
                mediaPlayer.start();
            }
        }
    }

    private void enableVibration() {
        if(sharedPreferences.getBoolean("enable_vibration", false)){
            method.SaveBoolean(false, "enable_vibration", sharedPreferences);
            swEnableVibration.setImageResource(R.drawable.switch_off);
        } else {
            method.SaveBoolean(true, "enable_vibration", sharedPreferences);
            swEnableVibration.setImageResource(R.drawable.switch_on);
            // Like the sound toggle, a sample vibration runs only on the off-to-on change.
            method.runVibrate(this);
        }
    }

    private void preview() {
        // The preview flag is stored before the lock is shown, so it is set whether the running
        // service is reused or a new one is started.
        method.SaveBoolean(true, "preview", sharedPreferences);
        // If the service's static instance exists, it is reused and made visible. If not, the
        // service is started.
        if (ShowPhotoLockService.getInstance() != null) {
            ShowPhotoLockService.getInstance().visibleLock(true);
        } else {
            Intent startLockscreenIntent = new Intent(MainActivity.this, ShowPhotoLockService.class);
            startService(startLockscreenIntent);
        }
    }

    private void showDialogToSelectColor() {
        // The wheel always opens on red, not on the stored color.
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(Color.RED)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setColorEditTextColor(Color.BLACK)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("OK", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Only OK stores the color, as a packed ARGB int under color_date_time.
                        // The live-selection callback and CANCEL change nothing.
                        method.SaveInt(selectedColor, "color_date_time", sharedPreferences);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the gallery pick from setWallpapers. A cancelled pick, or a result with no
        // data, leaves the stored wallpaper unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String picturePath = method.getImagePathFromUri(this, selectedImage);
            method.SaveString(picturePath, "path_wallpaper", sharedPreferences);
            // An id of "0" together with a saved path ties the wallpaper to the picked file rather
            // than to a built-in one.
            method.SaveString("0", "id_wallpaper", sharedPreferences);
            // No asset of the wallpaper screen's list is marked then.
            method.SaveInt(100, "position_wallpaper", sharedPreferences);
            method.onRunning(this, picturePath);
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            Intent intent = new Intent(MainActivity.this, LockScreenService.class);
            startService(intent);
        }
    }

    private void setWallpapers() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_changes_wallpaper);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        SFUIBoldTextView tv_new_wallpager = dialog.findViewById(R.id.tv_new_wallpager);
        SFUIBoldTextView tv_wallpager_from_gallery = dialog.findViewById(R.id.tv_wallpager_from_gallery);
        tv_wallpager_from_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery result arrives in onActivityResult under request code 1. The dialog
                // is dismissed right after the pick screen is launched.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, 1);
                dialog.dismiss();
                adsUtils.showInterstitiaAds(mInterstitialAd);
            }
        });
        tv_new_wallpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A built-in wallpaper is chosen in its own activity, so nothing comes back to
                // this screen.
                Intent intent = new Intent(MainActivity.this, SetWallpagerActivity.class);
                startActivity(intent);
                dialog.dismiss();
                adsUtils.showInterstitiaAds(mInterstitialAd);
            }
        });
    }

    private void setDateTimeFormat() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_datetime_format);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        RadioButton rdo12H = dialog.findViewById(R.id.rdo12H);
        RadioButton rdo24H = dialog.findViewById(R.id.rdo24h);
        // A missing key defaults to "12h". Any stored value other than "12h", in any case, checks
        // the 24-hour button.
        if(sharedPreferences.getString("format_date", "12h").equalsIgnoreCase("12h")) {
            rdo12H.setChecked(true);
        } else {
            rdo24H.setChecked(true);
        }

        // The listeners are attached only after the initial setChecked, so drawing the current
        // choice neither saves nor dismisses. Each listener runs on both check and uncheck: only a
        // check saves, but either one closes the dialog.
        rdo12H.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    method.SaveString("12h", "format_date", sharedPreferences);
                }
                dialog.dismiss();
            }
        });
        rdo24H.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    method.SaveString("24h", "format_date", sharedPreferences);
                }
                dialog.dismiss();

            }
        });
    }

    private void setTimeLock() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_time_lock);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        EditText edtTimeLock = dialog.findViewById(R.id.edtTimeLock);
        // The field starts empty and shows the current value only as a hint, so pressing OK
        // without typing keeps the old number.
        edtTimeLock.setHint(String.valueOf(sharedPreferences.getInt("time_lock", 0)));
        SFUIBoldTextView tv_OkTimelock = dialog.findViewById(R.id.tv_OkTimelock);
        SFUIBoldTextView tv_CancelTimelock = dialog.findViewById(R.id.tv_CancelTimelock);
        tv_OkTimelock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed number is saved and shown, so " 15 " becomes "15 s". Blank input
                // (after trimming), or input that is no int, fails to parse: the stored value is
                // left alone and only redrawn.
                try {
                    method.SaveInt(Integer.parseInt(edtTimeLock.getText().toString().trim()), "time_lock", sharedPreferences);
                    // The label shows the typed text, not the parsed int. For example, "+15" is
                    // saved as 15 but shown as "+15 s". A number too large for an int, such as
                    // "99999999999", fails to parse and takes the catch path.
                    tv_timeLock.setText(edtTimeLock.getText().toString().trim().concat(" s"));
                } catch (NumberFormatException e) {
                    tv_timeLock.setText(String.valueOf(sharedPreferences.getInt("time_lock", 0)).concat(" s"));
                }
                dialog.dismiss();
            }
        });
        tv_CancelTimelock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void setTextSlide() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_text_slide);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        EditText edtTextSlide = dialog.findViewById(R.id.edtTextSlide);
        // The hint is the stored text, or the default phrase when none is stored yet.
        edtTextSlide.setHint(sharedPreferences.getString("text_slide", "Swipe up to unlock"));
        SFUIBoldTextView tv_Ok = dialog.findViewById(R.id.tv_Ok);
        SFUIBoldTextView tv_cancel = dialog.findViewById(R.id.tv_Cancel);
        tv_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is saved even when empty, so OK on a blank field stores an
                // empty string instead of keeping the old text.
                method.SaveString(edtTextSlide.getText().toString().trim(), "text_slide", sharedPreferences);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only once rate_app is true. Until then, every back press hands
        // the activity to method.requestRate, and the screen stays open.
        if(sharedPreferences.getBoolean("rate_app", false)){
            super.onBackPressed();
            finish();
        } else {
            method.requestRate(MainActivity.this, sharedPreferences);
        }
    }
}
