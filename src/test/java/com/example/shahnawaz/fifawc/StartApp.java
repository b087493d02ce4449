/*
 * Prints the main screen as text: it runs the splash and, only if one was started, the
 * registration service, then builds the activity the splash launches next. It writes the toolbar
 * title, each drawer group with its children, the pager's tab titles, and every match row once the
 * list has data.
 */
package com.example.shahnawaz.fifawc;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.Activities.SplashActivity;
import com.example.shahnawaz.fifawc.Model.MenuData;
import com.example.shahnawaz.fifawc.push.RegistrationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not one of the tests: starts the app under Robolectric as Android
 * would, against the feed stand-in, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Feed stand-in: " + AppRunner.feed().url());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent service = shadowOf(splash).getNextStartedService();
        // Registration runs only when the splash asked for it; otherwise the main screen is opened
        // without it.
        if (service != null) {
            Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        }
        // Built from the intent the splash started, so MainActivity gets the same extras it would
        // get on a device.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRunner.awaitNextActivity(splash)).setup().get();
        System.out.println("Toolbar title: " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
        ExpandableListAdapter drawer = ((ExpandableListView) main.findViewById(R.id.ev_menu)).getExpandableListAdapter();
        for (int group = 0; group < drawer.getGroupCount(); group++) {
            MenuData.FooterMenu item = (MenuData.FooterMenu) drawer.getGroup(group);
            StringBuilder line = new StringBuilder("Drawer: " + item.DisplayText);
            for (int child = 0; child < drawer.getChildrenCount(group); child++) {
                // The first child is preceded by " > " and the rest by ", ", giving lines such as
                // "Drawer: X > a, b, c".
                line.append(child == 0 ? " > " : ", ").append(((MenuData.FooterMenu) drawer.getChild(group, child)).DisplayText);
            }
            System.out.println(line);
        }
        ViewPager pager = main.findViewById(R.id.view_pager);
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            System.out.println("Tab: " + pager.getAdapter().getPageTitle(tab));
        }
        final RecyclerView matches = main.findViewById(R.id.recyclerview_matches);
        // The match list fills after its data arrives, so printing waits until the adapter exists
        // and has at least one row.
        AppRunner.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return matches.getAdapter() != null && matches.getAdapter().getItemCount() > 0;
            }
        });
        RecyclerView.Adapter adapter = matches.getAdapter();
        for (int row = 0; row < adapter.getItemCount(); row++) {
            // Each row is created and bound through the adapter instead of being read from
            // laid-out children, so rows beyond the visible area print as well.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(matches, adapter.getItemViewType(row));
            adapter.bindViewHolder(holder, row);
            View v = holder.itemView;
            // Rows with a header view print the header and state; all other rows are printed as
            // matches.
            if (v.findViewById(R.id.header) != null) {
                System.out.println("Matches: " + text(v, R.id.header) + " | " + text(v, R.id.state));
            } else {
                // Some fields are joined with no space, such as score and match time, because
                // hidden views give "" and only the visible one of each pair shows.
                System.out.println("Matches:   " + text(v, R.id.league_Group_Name) + " | " + text(v, R.id.txt_teamName1)
                        + " " + text(v, R.id.txtScore) + text(v, R.id.txtMatchtime) + " " + text(v, R.id.txt_teamName2)
                        + " | " + text(v, R.id.txt_stateofmatch) + text(v, R.id.timer) + " " + text(v, R.id.txtTeamPenaltyScroe)
                        + " | " + text(v, R.id.txt_match_venue));
            }
        }
    }

    /** A view's text as the screen shows it: empty when it or its parent is hidden. */
    private static String text(View row, int id) {
        View view = row.findViewById(id);
        // A missing or not-visible view prints as an empty string, so absent fields drop out of
        // the line.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // A visible view that is not a TextView is read through its txt_timer child, so timer text
        // "45" prints as " 45'".
        return " " + ((TextView) view.findViewById(R.id.txt_timer)).getText() + "'";
    }
}
