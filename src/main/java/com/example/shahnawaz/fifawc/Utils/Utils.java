/*
 * Static helpers for ads, preferences, alarms and device information. The two createDfpView
 * methods send ad requests, and their listeners write the outcome into the shared static flag
 * Config.isAdEnabled. The three addAdsTo* methods read that flag before inserting placeholder ad
 * rows, so rows appear only after some ad has loaded and no later failure has cleared the flag.
 * Most other methods read or write one key in the default SharedPreferences. Each getter has a
 * fallback for a key that was never saved.
 */
package com.example.shahnawaz.fifawc.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Model.Articles;
import com.example.shahnawaz.fifawc.Model.MenuData;
import com.example.shahnawaz.fifawc.Model.SportsLeagues;
import com.example.shahnawaz.fifawc.Model.WorldCupMatchesData;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.adapters.NewsAdapter;
import com.example.shahnawaz.fifawc.adapters.PlayersStandingAdapter;
import com.example.shahnawaz.fifawc.adapters.WorlCupMatchesAdapter;
import com.example.shahnawaz.fifawc.services.AlarmReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

public class Utils {
    /**
     * Inflates a fresh ad view and returns null when imageCount is 1 or 2 or when anything in the
     * try throws. The page component goes into the request extras under Config.DFP_EXTRA_SECTION
     * only when it is non-null. Otherwise the request carries an empty extras bundle.
     */
    public static AdView createDfpView(Context context, ViewGroup parent, String pageComponent, int imageCount) {

        try {

            if (imageCount == 1 || imageCount == 2) {
                // No ad view for these counts
                return null;
            } else {
                AdView adView = (AdView) LayoutInflater.from(context).inflate(R.layout.dfp_ad_view, parent, false);
                Bundle bundle = new Bundle();
                if (pageComponent != null) {
                    bundle.putString(Config.DFP_EXTRA_SECTION, pageComponent);
                }
                adView.loadAd(new AdRequest.Builder().addNetworkExtras(new AdMobExtras(bundle)).build());

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        super.onAdLoaded();

                        // The flag is a single static, so each ad view's latest callback
                        // overwrites the result of any other ad view.
                        Config.isAdEnabled = true;
                        Log.d("onAdLoadedAdshay", "onAdLoaded Ads ");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        super.onAdFailedToLoad(errorCode);
                        Config.isAdEnabled = false;
                        Log.d("FailedtoLoadAds ", "Failed to Load Ads  " + errorCode);
                    }
                });

                return adView;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Sends a plain request on an ad view the caller already has, such as an ad row in
     * NewsAdapter, and returns that same view. It returns null if anything throws, for example a
     * NullPointerException from a null adView. Unlike the other overload, the listener also
     * changes visibility and logs analytics events through FifaApplication.
     */
    public static AdView createDfpView(AdView adView) {

        try {

            AdRequest adReq = new AdRequest.Builder().build();

            adView.loadAd(adReq);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();

                    Config.isAdEnabled = true;
                    // Shown only once an ad has arrived, so an ad that never loads leaves no empty
                    // box once the failure hides it.
                    adView.setVisibility(View.VISIBLE);
                    FifaApplication.getInstance().trackEvent("onAdLoaded", "onAdLoaded Success", "onAdLoaded Ad");
                    Log.d("onAdLoadedAdshay", "onAdLoaded Ads ");

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(errorCode);
                    Config.isAdEnabled = false;
                    // GONE rather than INVISIBLE, so a failed ad row takes up no space in the
                    // list.
                    adView.setVisibility(View.GONE);
                    FifaApplication.getInstance().trackEvent("onAdLoaded", "onAdLoaded Fail", "onAdLoaded Ad Fail" + errorCode);
                    Log.d("FailedtoLoadAds ", "Failed to Load Ads  " + errorCode);

                }
            });


            return adView;


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Puts one placeholder ad row at the head of the schedule when ads are enabled. The duplicate
     * check looks at the adapter's first item, but the insert goes into mScheduleList. Repeated
     * calls therefore stay at one ad row only when the adapter shows that same list.
     */
    public static void addAdsToMatches(WorlCupMatchesAdapter matchesAdapter, ArrayList<WorldCupMatchesData.WorldCupMatchesSchedule> mScheduleList) {
        if (Config.isAdEnabled && matchesAdapter != null) {

            if (matchesAdapter.getItem(0).isAdd == false) {

                WorldCupMatchesData.WorldCupMatchesSchedule adRow = new WorldCupMatchesData.WorldCupMatchesSchedule();
                adRow.isAdd = true;
                mScheduleList.add(0, adRow);
            }
            // Notifies even when no row was added. The call is needed after an insert because the
            // list changed outside the adapter.
            matchesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same head-of-list ad row as addAdsToMatches, for the players list. The adapter's item 0 is
     * cast to PalyersData so its ad flag can be read.
     */
    public static void addAdsToPlayer(PlayersStandingAdapter playerAdapter, ArrayList<SportsLeagues.PalyersData> palyersDataArrayList) {
        if (Config.isAdEnabled && playerAdapter != null) {

            if (((SportsLeagues.PalyersData) playerAdapter.getItem(0)).isAd() == false) {

                SportsLeagues.PalyersData adRow = new SportsLeagues.PalyersData();
                adRow.setAd(true);
                palyersDataArrayList.add(0, adRow);
            }
            playerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserts ad rows into the news list: one at index 3, and one at the index held in the static
     * Config.ADS_REPEATING_INDEX. After each repeating insert, that index moves ahead by 4. The
     * loop bound re-reads getItemCount, so when the adapter holds this same list, inserts lengthen
     * the walk. For example, if the index held 8, an ad goes in at 8 and the index becomes 12,
     * which the same pass can then reach. Because the index is static and only grows, later calls
     * continue from where earlier calls stopped. Unlike the other two helpers, this one does not
     * call notifyDataSetChanged.
     */
    public static void addAdsToNews(NewsAdapter newsAdapter, ArrayList<Articles> newsArrayList) {
        if (Config.isAdEnabled && newsAdapter != null) {
            for (int i = 0; i < newsAdapter.getItemCount(); i++) {
                // Index 3 is checked first, so a repeating index equal to 3 never reaches the
                // second branch.
                if (i == 3) {
                    if (newsAdapter.getItem(3).IsAd == false) {
                        Articles articles = new Articles();
                        articles.IsAd = true;
                        newsArrayList.add(i, articles);
                    }
                } else {

                    if (i == Config.ADS_REPEATING_INDEX) {
                        if (newsAdapter.getItem(Config.ADS_REPEATING_INDEX).IsAd == false) {
                            Articles articles2 = new Articles();
                            articles2.IsAd = true;
                            newsArrayList.add(i, articles2);
                            Config.ADS_REPEATING_INDEX = Config.ADS_REPEATING_INDEX + 4;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null context and an empty string when no token was ever saved.
     */
    public static String getDeviceToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(Config.deviceToken, "");
    }

    /**
     * commit writes synchronously. The method returns true whatever commit reports.
     */
    public static boolean saveDeviceToken(Context context, String deviceToken) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        sharedPreferencesEditor.putString(Config.deviceToken, deviceToken);
        sharedPreferencesEditor.commit();
        return true;
    }

    public static boolean saveDeviceID(Context context, String deviceId) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        sharedPreferencesEditor.putString(Config.deviceID, deviceId);
        sharedPreferencesEditor.commit();
        return true;
    }

    public static String getDeviceID(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(Config.deviceID, "");
    }

    /**
     * Match alerts default to on, both for a null context and when no choice was saved.
     */
    public static boolean getMatchAlert(Context context) {
        if (context == null) {
            return true;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(Config.IS_MATCH_ALERT, true);
    }

    public static void saveMatchAlert(Context context, boolean setMatchAlert) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        sharedPreferencesEditor.putBoolean(Config.IS_MATCH_ALERT, setMatchAlert);
        sharedPreferencesEditor.commit();
    }

    public static boolean saveAds(Context context, boolean ads) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        sharedPreferencesEditor.putBoolean(Config.ads, ads);
        sharedPreferencesEditor.commit();
        return true;
    }

    /**
     * Schedules a one-shot wake-up broadcast to AlarmReceiver min minutes from now. For example,
     * min = 30 at 10:00 fires at 10:30. Request code 0 and the same intent give a matching
     * PendingIntent, so a new call replaces any alarm still pending from an earlier call.
     */
    public static void adAlarm(Context context, int min) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(context, AlarmReceiver.class);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, i, 0);
        // Fire after the given number of minutes
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.MINUTE, min);
        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pIntent);
    }

    /**
     * Ads default to false until saveAds has stored a value.
     */
    public static boolean getAds(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(Config.ads, false);
    }

    /**
     * Stores the whole menu as one Gson JSON string, which getMenuData reads back.
     */
    public static void setMenuData(Context context, MenuData value) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        String json = new Gson().toJson(value);
        sharedPreferencesEditor.putString(Config.MENU_STRING_PREF, json);
        sharedPreferencesEditor.commit();

    }

    /**
     * Returns null when nothing was stored, because Gson yields null for an empty input string.
     */
    public static MenuData getMenuData(Context context) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String responseString = pref.getString(Config.MENU_STRING_PREF, "");
        MenuData responseObject = gson.fromJson(responseString, MenuData.class);
        return responseObject;

    }
    public static boolean saveUpdateMenu(Context context, String newUpdate) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        sharedPreferencesEditor.putString(Config.setUpdate, newUpdate);
        sharedPreferencesEditor.commit();
        return true;
    }

    /**
     * Returns an empty string, not null, for a null context or an unset value.
     */
    public static String getUpdateMenu(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(Config.setUpdate, "");
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, a per-device identifier.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Returns an empty string if this package's own info cannot be found.
     */
    public static String getAppVersion(Context context) {

        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
    }

    /**
     * The OS release, e.g. "14".
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


}
