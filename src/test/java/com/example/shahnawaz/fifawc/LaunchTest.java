/*
 * Tests the launch path from SplashActivity to MainActivity. On a first start the splash fetches
 * the feed's menu, caches it and starts the main screen exactly once. With flags, a device token
 * and a menu already stored, the splash starts the main screen from that cache instead. In both
 * cases the main screen opens on the first league group.
 */
package com.example.shahnawaz.fifawc;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.Activities.SplashActivity;
import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.Model.MenuData;
import com.example.shahnawaz.fifawc.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstStartFetchesAndCachesTheMenu() throws Exception {
        AppRunner.feed();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts MainActivity only after its menu work is done, so the test waits for
        // that intent.
        Intent next = AppRunner.awaitNextActivity(splash);
        // The extra half second gives a second start time to happen; the assertion below requires
        // that none does.
        Thread.sleep(500);
        assertNull("a second main screen", shadowOf(splash).getNextStartedActivity());
        MenuData cached = Utils.getMenuData(RuntimeEnvironment.getApplication());
        assertEquals(6, cached.Header.size());
        // This is the third sub-menu entry of the first group, which shows that nested SubMenu
        // lists survive the cache.
        assertEquals("Top Players", cached.Header.get(0).SubMenu.get(2).DisplayText);

        // The activity is built from the splash's own intent, so whatever extras it carries reach
        // MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("World Cup", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // The league id comes from the first group of the menu, just as the stored menu below
        // gives 5.
        assertEquals(164, main.leagueId);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Stats", pager.getAdapter().getPageTitle(1));
        AppRunner.rowsShown((RecyclerView) main.findViewById(R.id.recyclerview_matches));
    }

    @Test
    public void cachedMenuReachesMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The flags, token and menu are written before the splash is built so it reads them on
        // create. No feed is started here, so the menu can only come from MENU_STRING_PREF.
        app.getSharedPreferences("SplashActivity", 0).edit()
                .putBoolean("firstTime", false).putBoolean("firstTime2", false).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(Config.deviceToken, "token")
                .putString(Config.MENU_STRING_PREF, "{\"Header\":["
                        + "{\"DisplayText\":\"Cup\",\"LeagueID\":5,\"SubMenu\":[{\"DisplayText\":\"Matches\"}]},"
                        + "{\"DisplayText\":\"News\",\"AppMenuNavigationID\":6,\"SubMenu\":[]}]}")
                .commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppRunner.awaitNextActivity(splash);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        assertEquals("Cup", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(5, main.leagueId);
        // Two groups, matching the two Header entries in the stored JSON.
        assertEquals(2, ((ExpandableListView) main.findViewById(R.id.ev_menu)).getExpandableListAdapter().getGroupCount());
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The cached Cup group lists only Matches, yet the pager still has three pages with the
        // same third title.
        assertEquals("Top Players", pager.getAdapter().getPageTitle(2));
        assertEquals(3, pager.getAdapter().getCount());
    }
}
