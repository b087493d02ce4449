/*
 * Robolectric tests of the stats screens on the main pager and of the team screen, run against the
 * FeedServer data: the standings table and its group strip kept in step both ways, a standings
 * reply with extra fields, the scorer ranking behind an ad row, and a squad listed by position.
 * Rows and child views are turned into " | "-joined text by AppRunner helpers and compared with
 * the expected values.
 */
package com.example.shahnawaz.fifawc;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.Activities.TeamPlayersActivity;
import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.Configs.Constants;
import com.example.shahnawaz.fifawc.Fragments.WorldCupStatsFragment;
import com.example.shahnawaz.fifawc.adapters.WC_CatagoryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatsAndPlayersTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h480dp")
    public void standingsPerGroupFollowTheGroupStrip() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        final ExpandableListView standings = main.findViewById(R.id.teams_catagorys_details);
        final RecyclerView strip = main.findViewById(R.id.teams_catagorys);
        AppRunner.rowsShown(strip);
        ExpandableListAdapter table = standings.getExpandableListAdapter();
        assertEquals("Group A", table.getGroup(0));
        assertEquals("Group B", table.getGroup(1));
        View brazil = table.getChildView(0, 0, false, null, standings);
        // Fields are name, played, won, drawn, lost, goals for, goals against and points: 2 wins
        // and 0 draws give 3 × 2 + 0 = 6 points.
        assertEquals("Brazil | 2 | 2 | 0 | 0 | 3 | 1 | 6", AppRunner.texts(brazil));
        assertEquals("Germany | 1 | 1 | 0 | 0 | 3 | 1 | 3", AppRunner.texts(table.getChildView(1, 0, false, null, standings)));
        assertEquals("[A, B]", AppRunner.rows(strip).toString());
        // The selected group's label is filled with the background colour and every other label
        // with white.
        assertEquals(main.getResources().getColor(R.color.background), tabColor(strip, 0));
        assertEquals(Color.WHITE, tabColor(strip, 1));

        // A tap while a layout is pending is ignored.
        RecyclerView.ViewHolder tabB = strip.findViewHolderForAdapterPosition(1);
        // Marks the strip's layout as pending, which is the state the comment above is about; the
        // tap that follows must leave the index at 0.
        strip.getAdapter().notifyDataSetChanged();
        tabB.itemView.performClick();
        assertEquals(0, ((WC_CatagoryAdapter) strip.getAdapter()).index);
        // Runs the pending layout, so later taps on the strip are handled.
        ShadowLooper.idleMainLooper();

        WorldCupStatsFragment stats = AppRunner.fragment(main, WorldCupStatsFragment.class);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping B should scroll the standings list until group 1 is the first one shown.
        AppRunner.until(() -> stats.getFirstVisibleGroup() == 1);

        // A cancel event ends any touch in progress on the list; after setSelection(0) the strip's
        // index is expected to follow the list back to group 0.
        standings.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, 0, 0, 0));
        standings.setSelection(0);
        AppRunner.until(() -> ((WC_CatagoryAdapter) strip.getAdapter()).index == 0);

        // Tapping Brazil's row should open the team screen for team ID 1.
        brazil.findViewById(R.id.linerLayout).performClick();
        Intent team = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TeamPlayersActivity.class.getName(), team.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of passing.
        assertEquals(1, team.getIntExtra("teamId", 0));
    }

    private static int tabColor(RecyclerView strip, int tab) {
        View label = strip.findViewHolderForAdapterPosition(tab).itemView.findViewById(R.id.catagory_name_txt);
        // The label's background must be a GradientDrawable or the cast throws; the colour is the
        // default of its ColorStateList.
        return ((GradientDrawable) label.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void standingsReplyWithTeamStandingsFlagUrlsShows() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        // Only the GetLeaguesTeams path answers with data, and every other path gets "{}". The
        // reply adds TeamStandings beside leaguegroups and gives the team nothing but its name, so
        // parsing must accept the extra key and the missing fields.
        Constants.SERVER_URL = AppRunner.feedAnswering(path -> path.endsWith("GetLeaguesTeams")
                ? "{\"Data\":{\"TeamStandings\":[{\"FlagUrl\":\"http://127.0.0.1/flags/BRA.png\"}],"
                + "\"leaguegroups\":[{\"LeagueGroupName\":\"Group X\",\"Teams\":[{\"TeamName\":\"Brazil\"}]}]}}" : "{}");
        // Simulates a drawer child click at group 1, child 1, after which the app is expected to
        // request standings from the new SERVER_URL.
        main.onChildClick((ExpandableListView) main.findViewById(R.id.ev_menu), null, 1, 1, 1);
        ExpandableListView standings = main.findViewById(R.id.teams_catagorys_details);
        AppRunner.until(() -> standings.getExpandableListAdapter() != null
                && "Group X".equals(standings.getExpandableListAdapter().getGroup(0)));
    }

    @Test
    public void topPlayersRankScorersBehindAnAdRow() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        // Set before the page changes so the scorer list is built with ads on, which puts an empty
        // ad row at position 0.
        Config.isAdEnabled = true;
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView scorers = main.findViewById(R.id.recyclerviewMenu);
        AppRunner.rowsShown(scorers);
        List<String> rows = AppRunner.rows(scorers);
        assertEquals("", rows.get(0));
        assertEquals("1 | Havertz | Germany | 2 | \u0662", rows.get(1));
        assertEquals("2 | Vinicius | Brazil | 1 | \u0661", rows.get(2));
        // Counts the ad row at position 0 together with the scorer rows.
        assertEquals(14, rows.size());

        // Another drawer child, at group 2 and child 2, must hide the scorer list and show the ad
        // layout beside it.
        main.onChildClick((ExpandableListView) main.findViewById(R.id.ev_menu), null, 2, 2, 2);
        assertEquals(View.GONE, scorers.getVisibility());
        assertEquals(View.VISIBLE, ((View) scorers.getParent()).findViewById(R.id.ll_adslayout).getVisibility());
    }

    @Test
    public void teamScreenFromAMatchRowListsTheSquadByPosition() throws Exception {
        MainActivity main = AppRunner.mainScreen();
        RecyclerView matches = main.findViewById(R.id.recyclerview_matches);
        // Tapping the second team's name in row 1 should start TeamPlayersActivity; its intent is
        // then used to build the screen.
        matches.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_teamName2).performClick();
        Intent intent = AppRunner.awaitNextActivity(main);
        TeamPlayersActivity team = Robolectric.buildActivity(TeamPlayersActivity.class, intent).setup().get();
        assertEquals("Brazil", ((TextView) team.findViewById(R.id.toolbar_title_teams)).getText().toString());
        final ExpandableListView squad = team.findViewById(R.id.teams_catagorys_details);
        AppRunner.until(() -> squad.getExpandableListAdapter() != null);
        ExpandableListAdapter players = squad.getExpandableListAdapter();
        // The squad arrives as four position groups; group 1 is "Defender" with two players, each
        // shown as jersey number and name.
        assertEquals(4, players.getGroupCount());
        assertEquals("Defender", players.getGroup(1));
        assertEquals(2, players.getChildrenCount(1));
        assertEquals("4 | Marquinhos", AppRunner.texts(players.getChildView(1, 0, false, null, squad)));
    }
}
