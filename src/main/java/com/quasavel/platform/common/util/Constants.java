/*
 * Holds the string keys, intent actions, message type codes, file and directory names and default
 * values shared across the app. Nothing here has behavior, so each value matters only in how other
 * code stores or compares it. Changing a string means any data already kept under the old string
 * no longer matches the new one.
 */
package com.quasavel.platform.common.util;

public class Constants {

    /**
     * Begins with OUR_WATCHFACE_PACKAGE_NAME_PREFIX, so a prefix test against that constant
     * matches the bundled face too.
     */
    public static final String CARRY_WATCH_FACE_PACKAGE_NAME = "com.quasavel.platform.ticker";
    public static final String CARRY_WATCH_FACE_DISPLAY_NAME = "Ticker";
    /**
     * Thirty-two hex characters, which is the length of an MD5 digest written in hex.
     */
    public static final String CARRY_WATCH_FACE_MD5 = "3520adf500b3ba9759ff9e6e6d95b88e";
    public static final int CARRY_WATCH_FACE_VERSION = 5;
    public static final boolean CARRY_WATCH_FACE_SUPPORT_SETTING = true;
    /**
     * The trailing dot means a startsWith test matches only names nested under PACKAGE_NAME, not a
     * sibling that merely begins with the same letters.
     */
    public static final String OUR_WATCHFACE_PACKAGE_NAME_PREFIX = "com.quasavel.platform.";
    public static final String PACKAGE_NAME = "com.quasavel.platform";

    /**
     * Scheme and host only, with no path and no trailing slash.
     */
    public static final String WEATHER_PROVIDER = "http://api.openweathermap.org";

    /**
     * Ends with a dot, so a setting name appended to it stays separated from the prefix.
     */
    public static final String SETTING_KEY_PREFIX = "setting_key_prefix.";
    public static final String DATA_SCENE = "scene";
    /**
     * The three SCENE_ codes are 1, 2 and 3, and they are all distinct, so an equality check picks
     * out exactly one.
     */
    public static final int    SCENE_SET_WATCH_FACE = 1;
    public static final int    SCENE_PEER_CONNECTED = 2;
    public static final int    SCENE_REFRESH_WEATHER = 3;
    public static final String DATA_CONSTELLATION = "_onstellation";
    /**
     * Degree sign plus unit letter, ready to append to a number: 21 followed by this gives 21°C.
     */
    public static final String DATA_CELSIUS_SYMBOL    = "°C";
    public static final String DATA_FAHRENHEIT_SYMBOL = "°F";

    /**
     * Shape names as strings, with SHAPE_UNKNOWN as a third value that is neither rect nor round.
     */
    public static final String SHAPE_RECT    = "rect";
    public static final String SHAPE_ROUND   = "round";
    public static final String SHAPE_UNKNOWN = "unknown";

    /**
     * Durations in seconds. For example, 60 * 30 = 1800 for half an hour, up to 60 * 60 * 12 =
     * 43200 for twelve hours.
     */
    public static final int T_30_MINS = 60 * 30;
    public static final int T_1_HOUR  = 60 * 60;
    public static final int T_3_HOURS = 60 * 60 * 3;
    public static final int T_6_HOURS = 60 * 60 * 6;
    public static final int T_12_HOURS = 60 * 60 * 12;

    /**
     * Dotted property names grouped by prefix (sensor., os., weather.). They differ from the
     * underscore-style DATA_ keys even for related values, for example weather.temperature versus
     * weather_temp.
     */
    public static final String PROPERTY_COMPASS = "sensor.compass";
    public static final String PROPERTY_STEP_TODAY_COUNT = "sensor.step.today_count";
    public static final String PROPERTY_STEP_TODAY_GOAL  = "sensor.step.today_goal";
    public static final String PROPERTY_MOON_PHASE       = "os.moon_phase";
    public static final String PROPERTY_WATCH_BATTERY_LEVEL = "os.watch_battery_level";
    public static final String PROPERTY_WEATHER_TEMPERATURE     = "weather.temperature";
    public static final String PROPERTY_WEATHER_MAX_TEMPERATURE = "weather.temperature.max";
    public static final String PROPERTY_WEATHER_MIN_TEMPERATURE = "weather.temperature.min";
    public static final String PROPERTY_WEATHER_TEMPERATURE_SCALE = "weather.temperature_scale";
    public static final String PROPERTY_WEATHER_STATUS            = "weather.status";
    public static final String PROPERTY_WEATHER_CHECK_INTERVAL    = "weather.check_interval";

    /**
     * Unlike the dotted PROPERTY_ names above, this one uses an underscore and has no group
     * prefix.
     */
    public static final String PROPERTY_WEATHER_PROVIDER    = "weather_provider";

    /**
     * Underscore-style keys. Each string differs from the others, so values stored side by side
     * under them do not overwrite one another.
     */
    public static final String DATA_BLUETOOTH_ADDRESS = "bluetooth_address";
    public static final String DATA_ZIP         = "zip";
    public static final String DATA_MODEL       = "model";
    public static final String DATA_SN          = "sn";
    public static final String DATA_BRAND       = "brand";
    public static final String DATA_HEIGHT      = "height";
    public static final String DATA_WIDTH       = "width";
    public static final String DATA_SHAPE       = "shape";
    public static final String DATA_TIMESTAMP   = "timestamp";
    public static final String DATA_TYPE        = "type";
    public static final String DATA_PID         = "pid";
    public static final String DATA_VID         = "vid";
    public static final String DATA_ANDROID_VERSION = "android_version";
    public static final String DATA_ANDROID_VERSION_NAME = "android_version_name";
    public static final String DATA_ANDROID_ID = "android_id";
    public static final String DATA_WEATHER_TEMP    = "weather_temp";
    public static final String DATA_WEATHER_TEMP_SCALE = "weather_temp_scale";
    public static final String DATA_WEATHER_TEMP_SCALE_TEXT = "weather_temp_scale_text";
    public static final String DATA_WEATHER_TEMP_SCALE_C = "weather_temp_scale_c";
    public static final String DATA_LOCATION_LONGITUDE            = "location_longitude";
    public static final String DATA_LOCATION_LATITUDE             = "location_latitude";
    public static final String DATA_WEATHER_STATUS          = "weather_status";
    public static final String DATA_WEATHER_ICON            = "weather_icon";
    public static final String DATA_WEATHER_TEMP_TODAY_MAX  = "weather_temp_today_max";
    public static final String DATA_WEATHER_TEMP_TODAY_MIN  = "weather_temp_today_min";
    public static final String DATA_WEATHER_CHECK_INTERVAL  = "weather_check_interval";
    public static final String DATA_LAST_REFRESH_WEATHER_ALARM_TIME = "last_refresh_weather_alarm_time";
    public static final String DATA_HAS_CLICKED_REWARD_BTN   = "has_clicked_reward_btn";
    public static final String DATA_TODAY_STEP_COUNT         = "today_step_count";
    public static final String DATA_PREV_TODAY_STEP_COUNT    = "rev_today_step_count";
    public static final String DATA_STEP_GOAL                = "step_goal";
    public static final String DATA_LAST_FINISHED_STEP_GOAL  = "last_finished_step_goal";
    public static final String DATA_USAGE_TIMES              = "usage_times";
    public static final String DATA_SELECT_WATCH_ROUND_SHAPE = "select_watch_round_shape";
    /**
     * Two distinct paths, each led by a slash. DATA_IMAGE_PATH below is a plain key, not a path.
     */
    public static final String DATA_WEAR2MOBILE_PATH = "/wear2mobile";
    public static final String DATA_MOBILE2WEAR_PATH = "/mobile2wear";
    public static final String DATA_IMAGE_PATH = "mobile2wear_image_path";

    /**
     * Type codes 1 to 7, each used once. TYPE_REQUEST_WEATHER_INFO holds 7 although it is listed
     * third, so a new code needs 8 or higher to stay unique.
     */
    public static final int TYPE_SYNC_WATCH_ZIP   = 1;
    public static final int TYPE_SYNC_WEATHER_INFO= 2;
    public static final int TYPE_REQUEST_WEATHER_INFO = 7;
    public static final int TYPE_SYNC_MOBILE_SETTINGS= 3;
    public static final int TYPE_SYNC_WEAR_INFO = 4;
    public static final int TYPE_SYNC_FORECAST_WEATHER_INFO = 5;
    public static final int TYPE_SYNC_WATCH_IMAGES = 6;

    /**
     * Bare file name with no directory part.
     */
    public static final String FILE_WATCH_ZIP = "watch.zip";

    /**
     * Directory name segments with no separators, so a path built from them needs a separator
     * between each pair.
     */
    public static final String DIR_BASE_DIR = "QuasaVel";

    public static final String DIR_WATCHFACE_DIR = "WatchFace";

    public static final String DIR_WATCH_DIR = "watch";

    /**
     * Each action is PACKAGE_NAME followed by .action. and an upper-case name, which keeps these
     * strings apart from action names in other namespaces.
     */
    public static final String ACTION_MOBILE_SETTINGS_CHANGED       = "com.quasavel.platform.action.MOBILE_SETTINGS_CHANGED";
    public static final String ACTION_MOBILE_OPTION_SETTINGS_CHANGED = "com.quasavel.platform.action.MOBILE_OPTION_SETTINGS_CHANGED";
    public static final String ACTION_WATCH_CHANGED                 = "com.quasavel.platform.action.WATCH_CHANGED";
    public static final String ACTION_NEW_IMAGE_RECEIVED            = "com.quasavel.platform.action.NEW_IMAGE_RECEIVED";
    public static final String ACTION_UPDATE_WATCH                  = "com.quasavel.platform.action.UPDATE_WATCH";
    public static final String ACTION_REFRESH_WEATHER               = "com.quasavel.platform.action.REFRESH_WEATHER";
    public static final String ACTION_PEER_DISCONNECTED             = "com.quasavel.platform.action.PEER_DISCONNECTED";
    public static final String ACTION_WEATHER_INFO_CHANGED          = "com.quasavel.platform.action.WEATHER_INFO_CHANGED";
    public static final String ACTION_WATCHFACE_CLOCKHANDS_CHANGED  = "com.quasavel.platform.action.WATCHFACE_CLOCKHANDS_CHANGED";
    public static final String ACTION_WATCHFACE_MARKER_CHANGED      = "com.quasavel.platform.action.WATCHFACE_MARKER_CHANGED";
    public static final String ACTION_WATCHFACE_FUNCTIONS_CHANGED   = "com.quasavel.platform.action.WATCHFACE_FUNCTIONS_CHANGED";
    public static final String ACTION_WATCHFACE_FUNCTIONS_SETTING   = "com.quasavel.platform.action.WATCHFACE_FUNCTIONS_SETTING";

    public static final String DATA_IMAGE_ASSET = "mobile2wear_image_asset";
    public static final String DATA_NEED_START_COMPASS_SERVICE = "need_start_compass_service";
    public static final String DATA_ARRAY_USING_FUNCTIONS = "array_using_functions";
    public static final String DATA_USING_WATCH_FACE_VERSION = "using_watch_face_version";
    public static final String DATA_USING_WATCHFACE_PACKAGENAME = "using_watch_packagename";
    public static final String DATA_USING_MY_WATCH = "using_my_watch";
    public static final String DATA_FORECAST_WEATHER = "forecast_weather";

    /**
     * File name for the forecast that is kept; it uses camel case, unlike the underscore keys
     * around it.
     */
    public static final String FILE_NAME_SAVED_FORECAST_WEATHER = "savedForecastWeather";
    public static final String DATA_SELECT_WATCH = "select_watch";

    /**
     * Bare file name of an APK, with no directory part.
     */
    public static final String FILE_SETTING_APK = "setting.apk";

    public static final String DATA_WATCH_BATTERY_LEVEL  = "watch_battery_level";
    public static final String DATA_WATCH_LEFT_FUNCTION   = "left_function";
    public static final String DATA_WATCH_RIGHT_FUNCTION  = "right_function";
    public static final String DATA_WATCH_TOP_FUNCTION    = "top_function";
    public static final String DATA_WATCH_BOTTOM_FUNCTION = "bottom_function";
    public static final String DATA_WATCH_CLOCKHAND_COLOR = "clock_hand_color";
    public static final String DATA_WATCH_SECOND_HAND_COLOR = "watch_second_hand_color";
    public static final String DATA_WATCH_MARKER = "watch_marker";
    public static final String DATA_WATCH_HANDS  = "watch_hands";
    public static final String DATA_WATCH_CURRENT_STYLE = "watch_current_style";
    public static final String DATA_WATCH_THEME = "watch_theme";
    public static final String DATA_WATCH_INFO = "watch_info";
    public static final String DATA_STEP_GOAL_CHANGED = "step_goal_changed";
    /**
     * A goal of 10000 steps per day when none has been set.
     */
    public static final int DEFAULT_STEP_GOAL = 10000;
    /**
     * 1800 equals T_30_MINS, so read in seconds like those constants it is half an hour.
     */
    public static final int DEFAULT_WEATHER_CHECK_INTERVAL = 1800;
    /**
     * Held as a String rather than an int, so comparisons against it need equals, not ==.
     */
    public static final String DEFAULT_WEATHER_STATUS = "0";
    /**
     * Integer.MAX_VALUE, the largest int, which no real temperature reading can equal.
     */
    public static final int    DEFAULT_WEATHER_TEMP   = Integer.MAX_VALUE;

    /**
     * Lower-case platform identifiers, all distinct, so a single equality test selects one
     * platform.
     */
    public static final String PLATFORM_TICWEAR = "ticwear";
    public static final String PLATFORM_ANDROID_WEAR = "android-wear";
    public static final String PLATFORM_ANDROID_WEAR_CHINA = "aw-china";

    public static final String KEY_WATCHFACE_PACKAGE_NAME = "key_watchface_package_name";

    public static final String DATA_SIMPLE_WEATHER_INFO = "simple_weather_info";

    /**
     * Default codes for the four slots: top 1, bottom 2, right 6, left 7. All four differ, so no
     * two slots start with the same code.
     */
    public static final int DEFAULT_WATCH_BOTTOM_FUNCTION = 2;
    public static final int DEFAULT_WATCH_LEFT_FUNCTION = 7;
    public static final int DEFAULT_WATCH_RIGHT_FUNCTION = 6;
    public static final int DEFAULT_WATCH_TOP_FUNCTION = 1;
    /**
     * Written in #rrggbb hex form, with no alpha byte.
     */
    public static final String DEFAULT_WATCH_SECOND_HAND_COLOR = "#ff9c00";
    public static final int DEFAULT_WATCH_MARKER = 3;
    public static final int DEFAULT_WATCH_HANDS = 3;

    public static final String DATA_IMAGE_KEY = "mobile2wear_image_key";
    public static final String DATA_IMAGE_KEY_DEFAULT = "default_image_key";

    public static final String DATA_WEATHER_CHECK_INTERVAL_TEXT = "weather_check_interval_text";

    public static final String META_DATA_MAIN_ACTIVITY = "MAIN_ACTIVITY";

    /**
     * 15 * 1000 = 15000, which is 15 seconds if read as milliseconds.
     */
    public static final int APPLY_WATCH_FACE_TIMEOUT = 15 * 1000;
    public static final String SP_HAS_INIT_WATCHFACE = "has_init_watchface";

    public static final String DATA_IMAGE_NAME = "mobile2wear_image_name";

    /**
     * NoteClickListener sets this preference to true when the note is dismissed.
     */
    public static final String DATA_HIDE_COMMING_SOON_NOTE = "hide_comming_soon_note";

    /**
     * KEY_EVENT_BUS_CLICK_REPORT and KEY_EVENT_BUS_USING_FUNCTIONS carry PACKAGE_NAME as a prefix,
     * while the other event-bus keys are bare names.
     */
    public static final String KEY_EVENT_BUS_WATCH_NAME = "watch_name";

    public static final String KEY_EVENT_BUS_DESC = "desc";
    public static final String KEY_EVENT_BUS_CLICK_REPORT = "com.quasavel.platform.key_event_bus_click_report";
    public static final String KEY_EVENT_BUS_CLICK_ID = "click_id";
    public static final String KEY_EVENT_BUS_SEND_IMAGE = "key_event_bus_send_image";
    public static final String KEY_EVENT_BUS_USING_FUNCTIONS = "com.quasavel.platform.key_event_bus_using_functions";

    public static final String DATA_STEP_COUNT = "step_count";

    /**
     * A key-style name used as a file name, distinct from every other FILE_ value.
     */
    public static final String FILE_BANNER_CONFIG = "file_banner_config";

    /**
     * Key used to mark a watch face as coming soon; its string differs from every DATA_ and KEY_
     * string above.
     */
    public static final String KEY_IS_COMMING_SOON_WATCHFACE = "key_is_comming_soon_watchface";
}
