/*
 * Process-wide singleton that holds the event bus, the Google Analytics tracker and the shared
 * typefaces, all set in onCreate before any activity runs. Activities reach it through getInstance
 * and getBus to post bus events and send analytics screen views and events. The static fields are
 * shared across the app, so they are only valid after onCreate has run.
 */
package com.example.shahnawaz.fifawc;

import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.otto.Bus;

import org.json.JSONException;
import org.json.JSONObject;

public class FifaApplication extends MultiDexApplication {


    private static FifaApplication mInstance;
    public static Typeface font_for_title,font_for_medium,font_for_regular;
    public AppCompatActivity activity;
    static Context context;
    private static Bus bus;
    private GoogleSignInOptions gso;
    static String url;
    static String alexa="";

    private GoogleApiClient mGoogleApiClient;

    /**
     * Builds new sign-in options that request the email on every call, and keeps the latest
     * options in gso.
     */
    public GoogleSignInOptions getGoogleSignInOptions() {
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        return gso;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The single Bus created here serves every poster and subscriber in the process.
        bus = new Bus();

        analytics = GoogleAnalytics.getInstance(this);
        // Queued hits are dispatched every 1800 seconds, which is every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
        tracker = analytics.newTracker("UA-XXXXXXXXX-X");
        tracker.enableExceptionReporting(false);
        // Exception reporting and automatic activity tracking are off, so only the explicit sends
        // below record hits.
        tracker.enableAutoActivityTracking(false);

        font_for_title = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        font_for_medium = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        font_for_regular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        // context and mInstance are set last, so anything that reads them before onCreate finishes
        // sees null.
        context = FifaApplication.this;
        mInstance = this;
    }


    public static GoogleAnalytics analytics;
    public static Tracker tracker;


    public static Bus getBus() {
        return bus;
    }


    static WebView makeWebView() {
        // Creates the WebView on the application context saved in onCreate.
        return new WebView(context);
    }

    public static synchronized FifaApplication getInstance() {
        return mInstance;
    }


    synchronized public Tracker getDefaultTracker() {
        // Creates a tracker only when none exists; onCreate normally sets one already.
        if (tracker == null) {
            tracker = analytics.newTracker("UA-XXXXXXXXX-X");
        }
        return tracker;
    }

     /**
      * Logs the category, action and label, then sends them as one analytics event through the
      * static tracker.
      */
     public void trackEvent(String Categ, String action, String label) {


        try {
            JSONObject propertiesObject = new JSONObject();
            propertiesObject.put(action,label);
            Log.d("CheckAnalaytics:","Categ:"+Categ+"action:"+action+" label:"+label);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        Tracker gaTracker = FifaApplication.tracker;
        gaTracker.send(new HitBuilders.EventBuilder()
                .setCategory(Categ)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    public void sendAnalytic(String screenName, String action, String label) {


        // The screen name stays on the tracker, so later hits carry it too.
        tracker.setScreenName(screenName);
        // Send a screen view.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        Log.d("ScreenName", "" + screenName);
    }

}
