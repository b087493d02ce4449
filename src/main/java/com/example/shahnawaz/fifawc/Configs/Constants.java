/*
 * Holds the server address and GCM key as static strings that are not final.
 */
package com.example.shahnawaz.fifawc.Configs;

public class Constants {
    public static String SERVER_URL = "http://sports-feed.example";
    public static String GCM_KEY = "YOUR_GCM_SENDER_ID";
}
