/*
 * Robolectric tests of MainActivity's navigation drawer against the local feed. Picking a league
 * child should change the title, league id, pager tab and standings. A changed menu update time
 * should fetch and cache the menu again. Replies without Data, or no network at all, should leave
 * the screen as it was.
 */
package com.example.shahnawaz.fifawc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.Configs.Constants;
import com.example.shahnawaz.fifawc.Model.MenuData;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void leagueChildShowsItsTabForThatLeague() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        ExpandableListView drawer = main.findViewById(R.id.ev_menu);
        // The six groups come from the feed's menu, which AppRunner.mainScreen caches.
        assertEquals(6, drawer.getExpandableListAdapter().getGroupCount());
        // A menu stored after the drawer was built does not change what its entries open.
        Utils.setMenuData(main, new Gson().fromJson("{\"Header\":[{\"DisplayText\":\"Old\",\"SubMenu\":[]}]}", MenuData.class));

        // Group 1, child 1, with the child position passed again as the id.
        main.onChildClick(drawer, null, 1, 1, 1);
        assertEquals("Champions Cup", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(201, main.leagueId);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        ExpandableListView standings = main.findViewById(R.id.teams_catagorys_details);
        // The standings list gets its adapter only after its fetch returns, so the test polls
        // instead of asserting at once.
        AppRunner.until(() -> standings.getExpandableListAdapter() != null);
        assertEquals("League Phase", standings.getExpandableListAdapter().getGroup(0));
    }

    @Test
    public void changedMenuTimeFetchesAndCachesTheMenu() throws Exception {
        AppRunner.feed();
        final Context app = RuntimeEnvironment.getApplication();
        Utils.setMenuData(app, new Gson().fromJson("{\"Header\":[{\"DisplayText\":\"Old\",\"SubMenu\":[]}]}", MenuData.class));
        // A stored update time that differs from the feed's should make MainActivity fetch the
        // menu again on create.
        Utils.saveUpdateMenu(app, "2026-01-01T00:00:00");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Once the fetch lands, the one-group stored menu is replaced by the feed's six groups and
        // the feed's update time is stored.
        AppRunner.until(() -> Utils.getMenuData(app).Header.size() == 6);
        assertEquals("2026-06-10T08:00:00", Utils.getUpdateMenu(app));

        // A menu reply without Data keeps the stored menu.
        Constants.SERVER_URL = AppRunner.feedAnswering(path -> path.endsWith("GetMenuUpdate") ? "{\"Data\":{\"mostUpdatedMenuTime\":\"2026-07-01T00:00:00\"}}" : "{}");
        // The update time differs again, but the menu reply is {}, so the stored time should be
        // cleared to empty while the six-group menu stays.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRunner.until(() -> Utils.getUpdateMenu(app).isEmpty());
        assertEquals(6, Utils.getMenuData(app).Header.size());
    }

    @Test
    public void leagueChangeSurvivesRepliesWithoutData() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        // From here every request gets {}, so each league change below receives a reply without
        // Data.
        Constants.SERVER_URL = AppRunner.feedAnswering(path -> "{}");
        ExpandableListView drawer = main.findViewById(R.id.ev_menu);
        for (int tab = 0; tab < 3; tab++) {
            // The child position doubles as the tab index, covering tabs 0 to 2 of group 1.
            main.onChildClick(drawer, null, 1, tab, tab);
            // The sleep lets the HTTP threads answer before the main looper runs what they posted,
            // and the loading view must be hidden afterwards.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, main.findViewById(R.id.gifWebView).getVisibility());
        }
        // No reply carried data, so the calendar stays empty.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerview_calander)).getAdapter().getItemCount());
    }

    @Test
    public void offlineLeagueChangeOnlyToasts() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        RecyclerView matches = main.findViewById(R.id.recyclerview_matches);
        // The rows are captured before going offline so they can be compared after the click.
        List<String> rows = AppRunner.rows(matches);
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        main.onChildClick((ExpandableListView) main.findViewById(R.id.ev_menu), null, 1, 0, 0);
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // Since nothing reloads, the bound rows match those from before the click.
        assertEquals(rows, AppRunner.rows(matches));
    }
}
