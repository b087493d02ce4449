/*
 * Static helpers that open the team-players and match-detail screens and map a menu navigation
 * code to a fallback drawable icon.
 */
package com.example.shahnawaz.fifawc.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.shahnawaz.fifawc.Activities.MatchDetailActivity;
import com.example.shahnawaz.fifawc.Activities.TeamPlayersActivity;
import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.R;

public class StaticMethods {

    /**
     * Passes the team under the keys of Config.IntentConstants, which TeamPlayersActivity reads.
     */
    public static void openPlayerStandingScreen(Activity activity, int teamId, String TeamName, String flagUrl) {

        Intent playerStanding = new Intent(activity, TeamPlayersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(Config.IntentConstants.TEAM_ID, teamId);
        bundle.putString(Config.IntentConstants.TEAM_NAME, TeamName);
        bundle.putString(Config.IntentConstants.FLAG_URL, flagUrl);
        playerStanding.putExtras(bundle);
        activity.startActivity(playerStanding);

    }
    /**
     * Starts MatchDetailActivity with no extras, so that screen gets nothing from this call.
     */
    public static void openMatchDetailScreen(Activity activity) {

        Intent playerStanding = new Intent(activity, MatchDetailActivity.class);
        activity.startActivity(playerStanding);
    }

    /**
     * Falls back to a drawable for menus whose remote icon fails to load. Codes 6, 7 and 8 each
     * have an icon, and any other code gets the settings icon. For example, getIcon(7) returns
     * ic_share_black and getIcon(3) returns ic_settings_black.
     */
    public static int getIcon(int navigationCode) {
        int resourceID;
        switch (navigationCode) {
            case 6:
                resourceID = R.drawable.ic_view_list_black;
                break;
            case 7:
                resourceID = R.drawable.ic_share_black;
                break;
            case 8:
                resourceID = R.drawable.ic_settings_black;
                break;
            default:
                resourceID = R.drawable.ic_settings_black;
                break;
        }
        return resourceID;
    }
}
