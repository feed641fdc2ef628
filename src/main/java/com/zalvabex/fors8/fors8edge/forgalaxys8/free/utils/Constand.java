/*
 * Holds string constants shared across the app. Most are names of preference keys; a few are fixed
 * values, such as the asset URL prefix, the time format labels and a display phrase.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils;

public class Constand {
    /**
     * Name of the SharedPreferences file that CatchOnOffScreen and LockScreenService open in
     * private mode.
     */
    public static final String PRE_LOCKSCREEN = "pre_CircleLockscreen";
    /**
     * A delay in whole seconds. CatchOnOffScreen multiplies it by 1000 for its timer and treats a
     * missing value as 0.
     */
    public static final String TIME_LOCK = "time_lock";
    /**
     * Master switch read by both the receiver and the service. Both skip their lock work while it
     * is false or unset.
     */
    public static final String ENABLE_LOCK = "enable_lock";
    public static final String RATE_APP = "rate_app";
    public static final String NOMAL_STYLE = "nomal";
    public static final String IMAGE_STYLE = "image";
    public static final String PREVIEW = "preview";
    public static final String PASS_SAVE = "pass_save";
    public static final String TYPE_PASS_SAVE = "type_pass_save";
    public static final String NUMBER_EMOJI = "number_emoji";
    public static final String DIGIT_4 = "digit_4";
    public static final String DIGIT_6 = "digit_6";
    public static final String ALPHANUMERIC = "alphanumeric";
    public static final String NUMERIC = "numeric";
    public static final String ENABLE_KEYPAD = "enable_keypad";
    /**
     * Standard prefix for file URLs that point into the app's assets folder.
     */
    public static final String ASSET = "file:///android_asset/";
    public static final String ID_WALLPAPER = "id_wallpaper";
    public static final String NIGHT_MODE = "night_mode";
    public static final String LIGHT_NOW = "light_now";
    /**
     * Holds "Yes" or "No", written by LockScreenService each time its receiver is registered or
     * dropped.
     */
    public static final String SERVICE_RUNNING = "service_running";
    public static final String VIEWSERVICE_RUNNING = "viewservice_running";
    public static final String NAME_MOBIPHONE = "name_mobiphone";


    public static final String PATH_WALLPAPER = "path_wallpaper";
    public static final String POSITION_WALLPAPER = "position_wallpaper";
    public static final String NAME_ASSET = "wallpapers";

    public static final String FORMAT_24H = "24h";
    public static final String FORMAT_12H = "12h";
    /**
     * A display phrase, not a preference key.
     */
    public static final String SLIDE_TO_UNLOCK = "Swipe up to unlock";
    public static final String STYLE_PIN = "style_pin";
    public static final String LIST_PATH_IMAGE_SAVED = "list_path_image_saved";
    public static final String FORMAT_DATE = "format_date";
    public static final String COLOR_DATE_TIME = "color_date_time";
    public static final String TEXT_SLIDE = "text_slide";
    public static final String ENABLE_PASS = "enable_pass";
    public static final String PASS_CODE = "pass_code";
    public static final String ENABLE_SOUND = "enable_sound";
    public static final String ENABLE_VIBRATION = "enable_vibration";
    public static final String ENABLE_PHOTO = "enable_photo";
    public static final String ENABLE_LOCK_LETTERS = "enable_lock_letters";
    public static final String NAME_TYPE_PASSCODE = "name_type_passcode";
}
