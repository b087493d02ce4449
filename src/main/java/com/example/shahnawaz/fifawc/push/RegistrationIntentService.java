/*
 * Runs push registration on the IntentService worker thread: it fetches a GCM token, stores it,
 * subscribes it to the "global" topic, then registers the device with the backend through an
 * asynchronous Retrofit call. On a successful response the server's token and device id are saved,
 * an analytics event is tracked, and sports notifications are enabled. That last call stores the
 * match-alert setting when the server answers OK. The SENT_TOKEN_TO_SERVER preference records
 * whether the synchronous steps finished without an exception.
 */
package com.example.shahnawaz.fifawc.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.example.shahnawaz.fifawc.Configs.Constants;
import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Model.DeviceRegistration;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.example.shahnawaz.fifawc.retrofit.WebResponse;
import com.example.shahnawaz.fifawc.retrofit.WebServiceFactory;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegistrationIntentService extends IntentService {

  private static final String TAG = "RegIntentService";
  private static final String[] TOPICS = {"global"};
  /**
   * Set to this service in onHandleIntent before any network call; the Retrofit callbacks read it,
   * so deviceRegister and enableNotification depend on that assignment coming first.
   */
  Context context;

  public RegistrationIntentService() {
    super(TAG);
  }

  @Override protected void onHandleIntent(Intent intent) {
    SharedPreferences sharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(this);
    try {
      InstanceID instanceID = InstanceID.getInstance(this);
      // A blocking call, which is allowed here because onHandleIntent runs off the main thread; a
      // failure throws into the catch below and stores false.
      String token = instanceID.getToken(Constants.GCM_KEY, GoogleCloudMessaging.INSTANCE_ID_SCOPE,
          null);
      Utils.saveDeviceToken(getApplicationContext(), token);
      Log.i(TAG, "GCMRegistrationToken received");
      context = this;
      // Only saves locally. The true flag written after subscribeTopics is set once subscription
      // returns, even though the backend registration started there finishes later in a callback
      // and may still fail.
      sendRegistrationToServer(token);

      // Subscribe to topic channels
      subscribeTopics(token);

      // Remember that the token has been sent.
      sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true)
          .apply();
    } catch (Exception e) {
      // Any exception, including an IOException from topic subscription, skips backend
      // registration and stores false.
      Log.d(TAG, "Failed to complete token refresh", e);
      sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false)
          .apply();
    }
  }

  /**
   * Saves the registration token locally.
   *
   * @param token The new token.
   */
  private void sendRegistrationToServer(String token) {

    Utils.saveDeviceToken(this, token);
  }

  /**
   * Subscribe to any GCM topics of interest, as defined by the TOPICS constant,
   * then register the device.
   *
   * @param token GCM token
   * @throws IOException if unable to reach the GCM PubSub service
   */
  private void subscribeTopics(String token) throws IOException {
    // Each subscribe call blocks; an IOException ends the loop, and deviceRegister is never
    // reached.
    GcmPubSub pubSub = GcmPubSub.getInstance(this);
    for (String topic : TOPICS) {
      pubSub.subscribe(token, "/topics/" + topic, null);
    }
    deviceRegister("android");
  }

  private void deviceRegister(String deviceType) {
    // Callback-based call, so this method returns at once and the outcome is handled only in
    // success or failure.
    WebServiceFactory.getInstanceWithHeader(context)
        .getRegisterDevice(deviceType, new Callback<WebResponse<DeviceRegistration>>() {
          @Override
          public void success(WebResponse<DeviceRegistration> deviceRegistrationWebResponse,
              Response response) {
            try {
              // The server-issued token is stored with the same helper that stored the GCM token,
              // after it.
              Utils.saveDeviceToken(context, deviceRegistrationWebResponse.Data.Token);
              Utils.saveDeviceID(context,
                  String.valueOf(deviceRegistrationWebResponse.Data.DeviceID));
              FifaApplication.getInstance().trackEvent("Notification Register",
                  Utils.getAndroidId(context)
                      + ":"
                      + Utils.getAppVersion(context)
                      + Utils.getOsVersion(),
                  "DeviceToken " + deviceRegistrationWebResponse.Data.Token);
              // Enabling sports notifications is chained after a successful registration, so it
              // never runs when registration fails.
              enableNotification("sports");
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override public void failure(RetrofitError error) {
            Log.d("retro", "" + error.getMessage());
          }
        });
  }

  private void enableNotification(final String type) {
    WebServiceFactory.getInstanceWithHeader(context)
        .enableNotifications(type, new Callback<WebResponse>() {
          @Override public void success(WebResponse webResponse, Response response) {
            // Only a Message equal to OK, ignoring case, turns the match alert on; any other
            // answer leaves it untouched.
            if (webResponse.Message.equalsIgnoreCase("OK")) {
              Utils.saveMatchAlert(context, true);
            }
          }

          @Override public void failure(RetrofitError error) {
            Log.d(TAG, "failureEvet: " + error);
          }
        });
  }
}
