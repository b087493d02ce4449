/*
 * Robolectric tests of the push path: the splash screen starting device registration, and the
 * registration service storing a token and device ID and turning on sports alerts on the
 * FeedServer. Incoming GCM bundles must become notifications whose pending intents open
 * MainActivity, and a picture notification must show an image fetched over a loopback HTTP server.
 * The daily alarm scheduled by MainActivity must turn ads back on. Results are read through the
 * shadows of NotificationManager, AlarmManager and the log, and through the preference values the
 * Utils helpers return.
 */
package com.example.shahnawaz.fifawc;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.Activities.SplashActivity;
import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.Configs.Constants;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.example.shahnawaz.fifawc.push.MyGcmListenerService;
import com.example.shahnawaz.fifawc.push.RegistrationIntentService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The application Robolectric created for the running test; every Utils preference read and
     * system-service lookup below goes through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Fetched anew on each call, so it always reflects the notifications posted up to that moment.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void splashRegistersTheDeviceWithTheFeed() throws Exception {
        // Kept so the test can ask the server afterwards which settings the registered token has.
        FeedServer feed = AppRunner.feed();
        // Cleared first so that the condition on getMatchAlert below can only become true through
        // the registration run, not through a value left from before.
        Utils.saveMatchAlert(app, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() takes the splash through create, start and resume; if it started no service this
        // is null and the next assertion throws.
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());

        // Robolectric records started services but does not run them, so the captured intent is
        // handed to the intent service and handled on this thread.
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        AppRunner.until(() -> Utils.getMatchAlert(app));
        String token = Utils.getDeviceToken(app);
        assertFalse(token.isEmpty());
        // The ID must be a positive decimal with no leading zero; FeedServer numbers devices from
        // 1, so a first registration gives "1".
        assertTrue(Utils.getDeviceID(app).matches("[1-9][0-9]*"));
        // FeedServer only reports true once the app has called its
        // /Notification/.../EnableNotifications path with type "sports" for this same token.
        assertTrue(feed.notificationsOn(token, "sports"));
        // getStringSet with a null default would throw here if the topic set was never written.
        assertTrue(app.getSharedPreferences("gms.gcm", 0).getStringSet("topics", null).contains("/topics/global"));
        // App version and OS release are joined with no separator: with ID "abc", version "1.0"
        // and release "8.1", the text is "action:abc:1.08.1 label:".
        String registered = "action:" + Utils.getAndroidId(app) + ":" + Utils.getAppVersion(app) + Build.VERSION.RELEASE + " label:";
        // The tag must match exactly, trailing colon and spelling included, or no log is found.
        assertTrue(ShadowLog.getLogsForTag("CheckAnalaytics:").stream().anyMatch(log -> log.msg.contains(registered)));
    }

    @Test
    public void sportsMessagePostsANotificationThatOpensMainActivity() {
        // The keys, "LeageName" included, are the ones the listener reads; the same bundle is
        // reused with a new type further down.
        Bundle message = new Bundle();
        message.putString("from", "/topics/global");
        message.putString("type", "sports");
        message.putString("message", "Goal for Brazil");
        message.putString("LeageName", "World Cup");
        message.putString("notificationSourceId", "42");
        // startCommand(0, 1) passes flags 0 and start ID 1 to onStartCommand; nothing is awaited,
        // so the notification must be posted synchronously.
        Robolectric.buildService(MyGcmListenerService.class, new Intent().putExtras(message)).create().startCommand(0, 1);

        List<Notification> posted = notifications().getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Goal for Brazil", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // A PendingIntent can carry several intents as a back stack, so the last saved one is the
        // screen that opens.
        Intent[] opens = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        Intent detail = opens[opens.length - 1];
        assertEquals(MainActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("sports", false));
        assertEquals("World Cup", detail.getStringExtra("LeageName"));
        assertEquals("42", detail.getStringExtra("notificationSourceId"));

        // Another type opens MainActivity alone.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Only the type changes; the cancelAll above empties the shadow's list, so get(0) below
        // reads the notification for this new message.
        message.putString("type", "article");
        Robolectric.buildService(MyGcmListenerService.class, new Intent().putExtras(message)).create().startCommand(0, 1);
        opens = shadowOf(notifications().getAllNotifications().get(0).contentIntent).getSavedIntents();
        // Unlike the sports case, the pending intent must hold exactly one intent.
        assertEquals(1, opens.length);
        assertEquals(MainActivity.class.getName(), opens[0].getComponent().getClassName());
    }

    @Test
    public void pictureNotificationShowsTheFetchedImageAndItsCancelActionCancelsIt() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/fifa_icon.png"));
        // Port 0 lets the OS pick a free port, and backlog 0 takes the system default.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same PNG with a 200 and an exact content length, so the URL's file
        // name is not checked.
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        images.start();
        try {
            MyGcmListenerService service = Robolectric.buildService(MyGcmListenerService.class).create().get();
            // The task is an inner class, so it is created through the service instance; 77 is the
            // notification ID looked up below.
            service.new generatePictureStyleNotification(app, "title", "Match report", "http://127.0.0.1:"
                    + images.getAddress().getPort() + "/report.png", "7", "article", "9", 77).execute();
            // The wait stays inside the try so the image server is still up while the picture is
            // fetched; the finally block stops it even if the wait fails.
            AppRunner.until(() -> notifications().getNotification(77) != null);
        } finally {
            images.stop(0);
        }
        Notification posted = notifications().getNotification(77);
        assertNotNull(posted.extras.getParcelable(Notification.EXTRA_PICTURE));
        // The test expects the first of the two actions to be the one that cancels.
        assertEquals(2, posted.actions.length);

        // Sending the action's PendingIntent delivers it as a tap would; afterwards notification
        // 77 must be gone.
        posted.actions[0].actionIntent.send();
        AppRunner.until(() -> notifications().getNotification(77) == null);
    }

    @Test
    public void adAlarmADayAheadTurnsAdsBackOn() throws Exception {
        // Points network calls at loopback port 1, where nothing is expected to listen, so
        // MainActivity's requests fail without reaching the feed.
        Constants.SERVER_URL = "http://127.0.0.1:1";
        // Taken before setup so the expected trigger time is no later than the one the activity
        // computes.
        long now = System.currentTimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The trigger must fall within one minute of now plus 86,400,000 ms, which is 24 hours.
        assertEquals(now + 24 * 60 * 60 * 1000L, alarm.getTriggerAtMs(), 60 * 1000L);

        // The counter and the ads flag are set opposite to what the alarm should leave, so both
        // changes can be seen.
        Config.adcounter = 5;
        Utils.saveAds(app, false);
        // Fires the alarm's PendingIntent by hand, as AlarmManager would when the time came.
        alarm.operation.send();
        AppRunner.until(() -> Utils.getAds(app));
        assertEquals(0, Config.adcounter);
    }
}
