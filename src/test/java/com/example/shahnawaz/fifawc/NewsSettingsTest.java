/*
 * Tests the drawer's News, Settings and share groups, opened through MainActivity.onGroupClick
 * over the local feed. News is checked for its article rows with ad rows between them, for opening
 * an article, for refresh, and for the placeholder on failure. Settings is checked for a match
 * alert switch that stays in step with the feed's notification state, and for its rate, feedback
 * and share rows. assertShareChooser describes the share chooser intent, and OtherScreensTest
 * reuses it.
 */
package com.example.shahnawaz.fifawc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Switch;

import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.Configs.Constants;
import com.example.shahnawaz.fifawc.Fragments.NewsFragment;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.example.shahnawaz.fifawc.push.RegistrationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsSettingsTest {

    private static void openDrawerGroup(MainActivity main, int group) {
        // The group position is passed twice, as position and as id. Idling the main looper then
        // runs whatever the click queued.
        main.onGroupClick((ExpandableListView) main.findViewById(R.id.ev_menu), null, group, group);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newsListsArticlesWithAdRowsAndOpensThem() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        // Ads are turned on after the screen is built but before News opens, so the news list is
        // built with ad rows.
        Config.isAdEnabled = true;
        openDrawerGroup(main, 3);
        RecyclerView news = main.findViewById(R.id.recyclerview_container);
        AppRunner.rowsShown(news);
        List<String> rows = AppRunner.rows(news);
        // There are thirteen rows: ten articles and ad rows at positions 3, 7 and 11, which show
        // no text.
        assertEquals(13, rows.size());
        assertEquals("Referees named for matchday two | 2026-06-15 09:15", rows.get(0));
        for (int ad : new int[]{3, 7, 11}) {
            assertEquals("", rows.get(ad));
        }

        // Tapping the first article must start an ACTION_VIEW intent for its link.
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://news.example/10", open.getDataString());

        // onRefresh clears the list at once, and the reload must bring back the same rows.
        AppRunner.fragment(main, NewsFragment.class).onRefresh();
        assertEquals(0, news.getAdapter().getItemCount());
        AppRunner.rowsShown(news);
        assertEquals(rows, AppRunner.rows(news));
    }

    @Test
    public void newsFailureShowsThePlaceholderAndAd() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        Config.isAdEnabled = true;
        // Port 1 refuses connections, so the news request fails.
        Constants.SERVER_URL = "http://127.0.0.1:1";
        openDrawerGroup(main, 3);
        View news = AppRunner.fragment(main, NewsFragment.class).getView();
        final View placeholder = news.findViewById(R.id.ll_adslayout);
        // The placeholder appears only after the failure arrives, which is why the test waits.
        AppRunner.until(() -> placeholder.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, news.findViewById(R.id.recyclerview_container).getVisibility());
        assertEquals(View.VISIBLE, placeholder.findViewById(R.id.gifCommingsoonView).getVisibility());
        assertEquals(View.VISIBLE, placeholder.findViewById(R.id.adView1).getVisibility());

        // Pulling to refresh stops the spinner while the server stays away, and loads the
        // articles once it is back.
        SwipeRefreshLayout swipe = news.findViewById(R.id.swipe_container);
        swipe.setRefreshing(true);
        AppRunner.fragment(main, NewsFragment.class).onRefresh();
        // The spinner must stop even though the server still refuses connections.
        AppRunner.until(() -> !swipe.isRefreshing());
        // Pointing the app back at the feed makes the next refresh succeed.
        AppRunner.feed();
        AppRunner.fragment(main, NewsFragment.class).onRefresh();
        AppRunner.rowsShown((RecyclerView) news.findViewById(R.id.recyclerview_container));
        assertEquals(View.VISIBLE, news.findViewById(R.id.recyclerview_container).getVisibility());
    }

    @Test
    public void alertSwitchFollowsTheFeedsAnswer() throws Exception {
        FeedServer feed = AppRunner.feed();
        final Context app = RuntimeEnvironment.getApplication();
        // Running the registration service should store a device id and token and turn on sports
        // notifications at the feed for that token.
        Robolectric.buildIntentService(RegistrationIntentService.class).create().handleIntent();
        AppRunner.until(() -> !Utils.getDeviceID(app).isEmpty());
        String token = Utils.getDeviceToken(app);
        AppRunner.until(() -> feed.notificationsOn(token, "sports"));

        MainActivity main = AppRunner.mainScreen();
        openDrawerGroup(main, 5);
        Switch alerts = main.findViewById(R.id.cb_sports);
        // On open, the switch reflects the state the feed reports.
        assertTrue(alerts.isChecked());

        alerts.performClick();
        // Each tap flips the stored alert flag once the feed has applied the change, and the
        // feed's state is checked after that.
        AppRunner.until(() -> !Utils.getMatchAlert(app));
        assertFalse(feed.notificationsOn(token, "sports"));

        alerts.performClick();
        AppRunner.until(() -> Utils.getMatchAlert(app));
        assertTrue(feed.notificationsOn(token, "sports"));

        // With a token the feed does not know, the tap must leave the stored alert on.
        Utils.saveDeviceToken(app, "unregistered");
        alerts.performClick();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue(Utils.getMatchAlert(app));

        Utils.saveDeviceToken(app, token);
        // While offline, two taps must leave the feed's state for the real token unchanged.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        alerts.performClick();
        alerts.performClick();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue(feed.notificationsOn(token, "sports"));
    }

    @Test
    public void settingsRowsRateShareAndFeedback() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        openDrawerGroup(main, 5);
        // With checkActivities(true), startActivity needs an activity that resolves, so the web
        // intent is given a registered browser entry.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.shahnawaz.fifawc"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);

        main.findViewById(R.id.rate_layout).performClick();
        // When the store page resolves as a web intent, Rate opens that page.
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());

        // The check is turned off again so the feedback chooser can start without any resolver
        // entry.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        main.findViewById(R.id.feedback_layout).performClick();
        // Feedback goes through a chooser that wraps a SENDTO mailto intent.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@example.com", mail.getData().getSchemeSpecificPart());

        main.findViewById(R.id.share_layout).performClick();
        assertShareChooser(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareGroupOpensTheShareChooser() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        // Opening group 4 starts the share chooser directly.
        openDrawerGroup(main, 4);
        assertShareChooser(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Checks for a chooser that wraps an ACTION_SEND intent with a fixed subject and text.
     */
    static void assertShareChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Download World Cup", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Download World Cup from Google Play Store https://play.google.com/store/apps/details?id=com.example.fifafever",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
