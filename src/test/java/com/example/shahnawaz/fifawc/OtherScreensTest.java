/*
 * Tests screens outside the drawer tabs. One is the match detail activity that StaticMethods
 * opens. The others are fragments hosted in MainActivity through ReplaceFragment: the World Cup
 * screen, the scorers list and the no-league screen. Each test starts from AppRunner.mainScreen,
 * so the feed is up and a menu is cached.
 */
package com.example.shahnawaz.fifawc;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.Activities.MatchDetailActivity;
import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.Fragments.NoLeagueFragment;
import com.example.shahnawaz.fifawc.Fragments.SportWorlCupFragment;
import com.example.shahnawaz.fifawc.Fragments.TeamsFragment;
import com.example.shahnawaz.fifawc.Utils.StaticMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static View host(MainActivity main, Fragment fragment) {
        // Idling the main looper runs the replacement, so the fragment has a view when it is
        // returned.
        main.ReplaceFragment(fragment);
        ShadowLooper.idleMainLooper();
        return fragment.getView();
    }

    @Test
    public void matchDetailShowsItsFiveTabsAndBackCloses() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        StaticMethods.openMatchDetailScreen(main);
        // The detail activity is built from the intent MainActivity started, as the system would
        // do.
        Intent intent = shadowOf(main).getNextStartedActivity();
        MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("LIVE BLOG", pager.getAdapter().getPageTitle(0));
        assertEquals("MAIN OF", pager.getAdapter().getPageTitle(4));

        detail.findViewById(R.id.back_btn).performClick();
        // Back must finish the detail activity.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void worldCupScreenHidesTheBarAndShowsItsTwoTabs() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        View screen = host(main, new SportWorlCupFragment());
        // The World Cup screen must hide the action bar and set the status bar to the background
        // color.
        assertFalse(main.getSupportActionBar().isShowing());
        assertEquals(main.getResources().getColor(R.color.background), main.getWindow().getStatusBarColor());
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Teams", pager.getAdapter().getPageTitle(1));

        screen.findViewById(R.id.iv_share_app).performClick();
        NewsSettingsTest.assertShareChooser(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void teamsScreenListsTheWorldCupScorers() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        // Ads are switched off before the fragment is built, and the count of 13 below holds for
        // that setting.
        Config.isAdEnabled = false;
        RecyclerView scorers = host(main, new TeamsFragment()).findViewById(R.id.recyclerviewMenu);
        AppRunner.rowsShown(scorers);
        List<String> rows = AppRunner.rows(scorers);
        assertEquals("1 | Havertz | Germany | 2 | \u0662", rows.get(0));
        assertEquals(13, rows.size());

        // Offline, a new TeamsFragment must show a toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host(main, new TeamsFragment());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noLeagueScreenShowsItsAdWhenAdsAreOn() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        // Ads are switched on before hosting, so the screen's ad view must be visible.
        Config.isAdEnabled = true;
        View screen = host(main, new NoLeagueFragment());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adView1).getVisibility());
    }
}
