/*
 * Holds app-wide string keys, intent extra keys in IntentConstants, and mutable static ad state.
 * Both fragments read isAdEnabled before filling their fallback ad view.
 */
package com.example.shahnawaz.fifawc.Configs;

public class Config {
    public static final String DFP_EXTRA_SECTION = "section";

    /**
     * Not final: NewsFragment sets it back to 7 in onResume and before a refresh clears its
     * adapter.
     */
    public static int ADS_REPEATING_INDEX = 7;

    public static String setUpdate ="setUpdate";
    public static String IS_MATCH_ALERT ="isMatchAlert";
    public static String breakingNews ="breakingNews";
    public static String screenTitle ="screenTitle";
    public static String MENU_STRING_PREF = "MenuStringPref";
    public static String deviceID = "deviceID";

    public static String deviceToken = "deviceToken";
    public static String ads = "ads";
    public static boolean isAdEnabled = false;
    public static int adcounter = 0;

    public static class IntentConstants {
        public static final String TEAM_NAME = "teamName";
        public static final String FLAG_URL = "flagUrl";
        public static final String TEAM_ID = "teamId";
        public static final String SCREEN_NAME = "screenName";
    }
}
