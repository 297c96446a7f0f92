/*
 * Gathers the name of the shared preference file and the key strings used to read and write it; it
 * holds no values itself. Callers open file_name in private mode and pass these constants to the
 * getters and editors, and the ad classes look up their ids under the admob and fb keys, falling
 * back to string resources when an entry is empty. Stored data is found by each key's string
 * value, not by the Java name, and the two differ in places, as with admob_banner and
 * "banner_ad_1".
 */
package com.norvatec.flashlight_project;

public class Preferences {


    //all file name
    public static final String file_name = "flashlight_preference";


    //extra boolean values
    public static final String auto_on = "auto_on";
    public static final String already_rated = "already_rated";

    //trending country
    public static final String trending_country_name = "trending_country_name";
    public static final String trending_country_code = "trending_country_code";
    public static final String trending_country_position = "trending_country_position";

    //ad count int values
    public static final String ad_count = "ad_count";
    public static final String zoom_ad_count = "zoom_ad_count";


    //all login avairable globally
    public static final String login_enable = "login_enable";


    //status and video keys
    public static final String status_ad = "status_ad";
    /**
     * Each category has a base key and a _viewed key, and the internal block below adds a third
     * key for the same category, so adding a category means adding three constants.
     */
    public static final String attitude_status = "attitude_status";
    public static final String attitude_status_viewed = "attitude_status_viewed";
    public static final String love_status = "love_status";
    public static final String love_status_viewed = "love_status_viewed";
    public static final String sad_status = "sad_status";
    public static final String sad_status_viewed = "sad_status_viewed";
    public static final String funny_status = "funny_status";
    public static final String funny_status_viewed = "funny_status_viewed";
    public static final String morning_status = "morning_status";
    public static final String morning_status_viewed = "morning_status_viewed";
    public static final String night_status = "night_status";
    public static final String night_status_viewed = "night_status_viewed";
    public static final String friendship_status = "friendship_status";
    public static final String friendship_status_viewed = "friendship_status_viewed";
    public static final String cool_status = "cool_status";
    public static final String cool_status_viewed = "cool_status_viewed";
    public static final String entertainment_videos = "entertainment_videos";
    public static final String entertainment_videos_viewed = "entertainment_videos_viewed";


    //internal counters
    public static final String cool_status_viewed_internal = "cool_status_viewed_internal";
    public static final String night_status_viewed_internal = "night_status_viewed_internal";
    public static final String friendship_status_viewed_internal = "friendship_status_viewed_internal";
    public static final String morning_status_viewed_internal = "morning_status_viewed_internal";
    public static final String funny_status_viewed_internal = "funny_status_viewed_internal";
    public static final String sad_status_viewed_internal = "sad_status_viewed_internal";
    public static final String love_status_viewed_internal = "love_status_viewed_internal";
    public static final String attitude_status_viewed_internal = "attitude_status_viewed_internal";
    public static final String entertainment_videos_viewed_internal = "entertainment_videos_viewed_internal";


    //gifts
    public static final String gifts = "gifts";
    public static final String gifts_viewed = "gifts_viewed";
    public static final String gifts_viewed_internal = "gifts_viewed_internal";


    //admob ids
    public static final String admob_id = "admob_id";
    /**
     * Read by Run_banner_ad; when empty, the banner_home_footer resource id is used.
     */
    public static final String admob_banner = "banner_ad_1";
    /**
     * Read by Initialize_intestitial, which checks each of these four keys separately against the
     * empty string.
     */
    public static final String admob_2dollar_intes = "nterstitial_2dollar";
    public static final String admob_1dollar_intes = "interstitial_1dollar";
    public static final String admob_halfdollar_intes = "interstitial_halfdollar";
    public static final String admob_normal_intes = "interstitial_normal";


    //version
    public static final String online_version = "online_version";


    //fb audience network Links file names
    public static final String fb_id = "fb_id";
    public static final String fb_banner = "fb_banner_ad";
    /**
     * Read by Custom_fb_ads each time it builds an interstitial, so a stored change applies at the
     * next reload.
     */
    public static final String fb_intestitial = "fb_intestitial_ad";




    //per-screen ad keys
    public static final String mainactivity_ad = "mainactivity_ad";
    public static final String videoactivity_ad = "videoactivity_ad";
    public static final String ambulance_ad = "ambulance_ad";
    public static final String night_clock_ad = "night_clock_ad";
    public static final String night_bulb_ad = "night_bulb_ad";
    public static final String compass_ad = "compass_ad";
}
