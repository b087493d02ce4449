/*
 * Shows the splash screen, then opens MainActivity after a fixed delay, first fetching the server
 * menu and starting push-token registration when needed. onCreate picks one of three start paths
 * from two stored flags and the saved device token. The menu callbacks and the direct path both
 * lead to loadMainActivity, which a flag limits to one launch per instance, so a menu reply that
 * arrives later does not open a second MainActivity. A background thread waits, starts the next
 * screen and finishes this one. On the first path the menu request runs alongside that wait and
 * stores its result through Utils.
 */
package com.example.shahnawaz.fifawc.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Model.MenuData;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.example.shahnawaz.fifawc.push.QuickstartPreferences;
import com.example.shahnawaz.fifawc.push.RegistrationIntentService;
import com.example.shahnawaz.fifawc.retrofit.WebResponse;
import com.example.shahnawaz.fifawc.retrofit.WebServiceFactory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity2";

    public static final String LOGTAG = "SplashActivity";
    public static final String SHARED_PREF_FIRST_TIME = "firstTime";
    public static final String SHARED_PREF_FIRST_TIME2 = "firstTime2";
    public static final String SHARED_PREF_EVENT_NOTIFY = "playstoreTime";
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Static, so other classes can read them and they outlive the activity; onCreate reloads both
     * from preferences on each launch.
     */
    public static boolean firstTime;
    public static boolean firstTime2;
    private ArrayList<MenuData.FooterMenu> menuData = new ArrayList<MenuData.FooterMenu>();
    private boolean isReceiverRegistered;
    /**
     * Set by the first loadMainActivity call and never reset, so later calls from the menu
     * callbacks return at once.
     */
    private boolean mainActivityLoading;

    /**
     * Request code passed to the Play services error dialog so its result can be told apart.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Set in onCreate before getMenu runs; the menu callbacks in getMenu read it.
     */
    Context context;

    public SplashActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        context = this;
        Utils.createDfpView(SplashActivity.this, (ViewGroup) findViewById(R.id.main_content), "", 3);
        FifaApplication.getInstance().sendAnalytic("Splash Screen", "", "");

        // Both flags live in the private "SplashActivity" preferences file; a missing key reads as
        // true, so a fresh install takes the first branch below.
        SharedPreferences mPrefs = getSharedPreferences("SplashActivity", MODE_PRIVATE);
        firstTime = mPrefs.getBoolean(SHARED_PREF_FIRST_TIME, true);
        firstTime2 = mPrefs.getBoolean(SHARED_PREF_FIRST_TIME2, true);

        // Path 1, a first run or no saved push token: registration starts, the launch is scheduled
        // at once and the menu is fetched in parallel, so the callback's own loadMainActivity call
        // is then a no-op. Example: firstTime false with an empty token gives the 3 s path,
        // because loadMainActivity branches on firstTime alone.
        if (firstTime || TextUtils.isEmpty(Utils.getDeviceToken(SplashActivity.this))) {

            gcmtoken();
            loadMainActivity();
            getMenu();

        } else if (firstTime2) {
            // Path 2, a token is saved but firstTime2 is still true: the launch waits for the menu
            // request to succeed or fail.
            getMenu();
        } else {
            // Path 3: no network work, only the delayed launch.
            loadMainActivity();
        }
    }

    /**
     * Starts the registration service only when Play services are usable; otherwise
     * checkPlayServices has already shown a dialog or finished the activity.
     */
    private void gcmtoken() {
        if (checkPlayServices()) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FifaApplication.getInstance().sendAnalytic("Splash Screen", "", "");
        registerReceiver();
    }

    @Override
    protected void onPause() {
        // Paired with registerReceiver in onResume; the flag is cleared so the next resume
        // registers again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mRegistrationBroadcastReceiver);
        isReceiverRegistered = false;
        super.onPause();
    }

    private void registerReceiver() {
        // The flag stops a second onResume without an onPause in between from registering twice.
        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    mRegistrationBroadcastReceiver,
                    new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));
            isReceiverRegistered = true;
        }
    }

    /**
     * Returns true only for SUCCESS. A user-resolvable error shows the Play services dialog, and
     * any other error is logged and finishes this activity; both failures return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    public void loadMainActivity() {
        // The first run calls this directly and again from getMenu; only the first call starts
        // MainActivity.
        if (mainActivityLoading) return;
        mainActivityLoading = true;

        // First run: Utils records ads as enabled and the launch waits 7 s; later runs wait 3 s
        // and pass sports=false.
        if (firstTime) {
            Utils.saveAds(SplashActivity.this, true);
            new Thread() {
                public void run() {
                    try {
                        sleep(7 * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Runs on the background thread after MainActivity is started, so the splash
                    // does not stay behind it.
                    finish();
                }
            }.start();

        } else {

            new Thread() {
                public void run() {
                    try {
                        sleep(3 * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("sports", false);
                    startActivity(intent);
                    finish();
                }
            }.start();
        }
    }


    private void getMenu() {

        WebServiceFactory.getInstance(context).getMenu(new Callback<WebResponse<MenuData>>() {
            @Override
            public void success(WebResponse<MenuData> webResponse, Response response) {
                // Cleared first so a repeated callback does not append to an earlier menu.
                menuData.clear();
                if (webResponse != null) {
                    try {
                        // Called before the copy, so the launch is scheduled even if reading
                        // Data.Header throws and the catch swallows the exception.
                        loadMainActivity();
                        menuData.addAll(webResponse.Data.Header);
                        // Inside the try, so a failed copy keeps the stored menu.
                        Utils.setMenuData(context, new MenuData(menuData));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request still launches the main screen and leaves the stored menu as it
                // was.
                loadMainActivity();
            }
        });
    }


}
