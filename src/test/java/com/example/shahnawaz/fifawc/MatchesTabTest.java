/*
 * Tests the Matches tab of MainActivity against the local feed, with the default time zone fixed
 * at GMT+03:00. That keeps the kick-off times and calendar days the same on any machine. Each test
 * starts from AppRunner.mainScreen and finds the calendar and matches lists, and the zone is
 * restored after each test. The tests cover the week calendar, tapping a day, pull to refresh, the
 * timed reload, row recycling, and the placeholder for league id zero.
 */
package com.example.shahnawaz.fifawc;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.Configs.Constants;
import com.example.shahnawaz.fifawc.Fragments.MatchesScheduleFragment;
import com.example.shahnawaz.fifawc.Model.WorldCupMatchesData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MatchesTabTest {
    /**
     * This is captured at construction, before openMatchesTab changes it, so restoreZone can put
     * it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity main;
    private RecyclerView calendar, matches;

    @Before
    public void openMatchesTab() throws Exception {
        // The zone is set before the screen is built, so every date the screen formats uses this
        // offset.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        main = AppRunner.mainScreen();
        calendar = main.findViewById(R.id.recyclerview_calander);
        matches = main.findViewById(R.id.recyclerview_matches);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void showsTheSelectedDayWithItsMatches() {
        List<String> days = AppRunner.rows(calendar);
        assertEquals(7, days.size());
        // Position 3 sits in the middle of the seven days and is the selected one; its date text
        // is white while the next day's is black.
        assertEquals("Sun | 14", days.get(3));
        assertEquals(Color.WHITE, dateColor(3));
        assertEquals(Color.BLACK, dateColor(4));

        List<String> rows = AppRunner.rows(matches);
        assertEquals(3, rows.size());
        assertEquals("Sunday 14 June 2026 | Group Stage - Matchday 2", rows.get(0));
        // Rows join their visible texts with " | ". A finished match shows its score, scorer,
        // minute and status.
        assertEquals("Group A | Switzerland | 0-1 | Brazil | '83 | Casemiro | Full Time | Stadium 974", rows.get(1));
        assertEquals("Group A | Cameroon | 1-1 | 67 | Serbia | Aboubakar | 29' | '55 | Vlahovic | Live | Ahmad bin Ali Stadium", rows.get(2));
    }

    @Test
    public void tappingADayLoadsItsMatchesAtLocalKickOff() throws Exception {
        // Tapping day 4 fetches that day, and its kick-off time is shown in the GMT+03:00 zone.
        calendar.findViewHolderForAdapterPosition(4).itemView.performClick();
        AppRunner.rowsShown(matches);
        List<String> rows = AppRunner.rows(matches);
        assertEquals("Monday 15 June 2026 | Group Stage - Matchday 2", rows.get(0));
        assertEquals("Group B | Japan | 19:00 | Spain | Khalifa Stadium", rows.get(1));

        // This is checked right after the tap with no looper idle, so the list must not change
        // synchronously.
        calendar.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(rows, AppRunner.rows(matches));
    }

    @Test
    public void pullToRefreshReloadsTheDay() throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayoutMatches);
        swipe.setRefreshing(true);
        // The refresh listener is read from SwipeRefreshLayout's private field and called
        // directly, the way a swipe gesture would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The list is emptied as soon as the refresh starts, before any reply arrives.
        assertEquals(0, matches.getAdapter().getItemCount());
        AppRunner.rowsShown(matches);
        assertEquals(3, matches.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());

        // A failed reply, then one without Data, stop the spinner too.
        for (String server : new String[]{"http://127.0.0.1:1", AppRunner.feedAnswering(path -> "{}")}) {
            Constants.SERVER_URL = server;
            swipe.setRefreshing(true);
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
            // Both cases must end the refreshing state, and the list stays empty because the
            // refresh cleared it.
            AppRunner.until(() -> !swipe.isRefreshing());
            assertEquals(0, matches.getAdapter().getItemCount());
        }
    }

    @Test
    public void reloadsEveryTenSeconds() throws Exception {
        MatchesScheduleFragment fragment = AppRunner.fragment(main, MatchesScheduleFragment.class);
        // Emptying the fragment's backing list and notifying the adapter blanks the list. Only the
        // fragment's timed reload can refill it, and rowsShown waits for that within its timeout.
        ReflectionHelpers.<List<?>>getField(fragment, "matchesDetail_Data").clear();
        matches.getAdapter().notifyDataSetChanged();
        AppRunner.rowsShown(matches);
        assertEquals(3, matches.getAdapter().getItemCount());
    }

    @Test
    public void recycledRowShowsOnlyItsOwnMatch() {
        // The fragment's backing list is taken by reflection and edited in place, so the adapter
        // binds the changed item.
        List<WorldCupMatchesData.WorldCupMatchesSchedule> data = ReflectionHelpers.getField(AppRunner.fragment(main, MatchesScheduleFragment.class), "matchesDetail_Data");
        WorldCupMatchesData.WorldCupMatchesSchedule undecided = data.get(2);
        // Blanking the name, the flags and the group turns the third row into an undecided
        // fixture.
        undecided.Team1Name = undecided.Team1Flag = undecided.Team2Flag = undecided.leagueGroupName = "";
        RecyclerView.Adapter adapter = matches.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(matches, adapter.getItemViewType(1));
        // Binding one holder to row 1 and then row 2 makes it act as a recycled row. Nothing from
        // the Switzerland v Brazil match may remain, and the second flag must swap to its
        // placeholder.
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 2);
        assertFalse(AppRunner.texts(row.itemView), AppRunner.texts(row.itemView).contains("Brazil"));
        assertEquals(View.GONE, row.itemView.findViewById(R.id.team2_flag).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.team2_flagPalaceH).getVisibility());
        // Binding row 1 again must bring its texts back.
        adapter.bindViewHolder(row, 1);
        assertTrue(AppRunner.texts(row.itemView).startsWith("Group A | Switzerland"));
    }

    @Test
    public void leagueZeroShowsThePlaceholder() {
        ExpandableListView drawer = main.findViewById(R.id.ev_menu);
        // Group 2, child 0 is the entry whose league id is 0.
        main.onChildClick(drawer, null, 2, 0, 0);
        assertEquals(0, main.leagueId);
        assertEquals(View.GONE, main.findViewById(R.id.rl_calander).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_adslayout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.gifCommingsoonView).getVisibility());
    }

    private int dateColor(int day) {
        // View type 0 is used for every calendar item. The holder is bound off screen, so its text
        // color comes only from the adapter.
        RecyclerView.ViewHolder holder = calendar.getAdapter().createViewHolder(calendar, 0);
        calendar.getAdapter().bindViewHolder(holder, day);
        return ((TextView) holder.itemView.findViewById(R.id.txt_date)).getCurrentTextColor();
    }
}
