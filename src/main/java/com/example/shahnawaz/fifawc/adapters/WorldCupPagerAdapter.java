/*
 * Supplies a three-page pager for one league: page 0 is the match schedule, page 1 the stats and
 * page 2 the top players. Each page gets a new fragment whose argument Bundle carries the league
 * id under the key "leagueID". The page count and tab titles both come from the titles array
 * passed in.
 */
package com.example.shahnawaz.fifawc.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.example.shahnawaz.fifawc.Fragments.MatchesScheduleFragment;
import com.example.shahnawaz.fifawc.Fragments.TopPlayersFragment;
import com.example.shahnawaz.fifawc.Fragments.WorldCupStatsFragment;

public class WorldCupPagerAdapter extends FragmentPagerAdapter {
    private String[] TITLES;
    private int leagueId;
    Context context;
    FragmentManager manager;



    /**
     * The page count equals titles.length, while getItem builds fragments only for positions 0 to
     * 2; any higher position yields null.
     */
    public WorldCupPagerAdapter(FragmentManager fm, String[] titles,int leagueId) {
        super(fm);
        this.TITLES = titles;
        this.leagueId = leagueId;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    public int getCount() {
        return TITLES.length;
    }




    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * FragmentPagerAdapter calls this only when the manager has no fragment for the position yet,
     * so the arguments are fixed when a page is first created; the constructor's leagueId reaches
     * every page through setArguments.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:

                Bundle bundle_worldcupMatches = new Bundle();
                bundle_worldcupMatches.putInt("leagueID", leagueId);
                MatchesScheduleFragment worldCupMatchesFragment = new MatchesScheduleFragment();
                worldCupMatchesFragment.setArguments(bundle_worldcupMatches);
                return worldCupMatchesFragment;

            case 1:

                Bundle bundle_standing = new Bundle();
                bundle_standing.putInt("leagueID", leagueId);
                WorldCupStatsFragment standingsFragment = new WorldCupStatsFragment();
                standingsFragment.setArguments(bundle_standing);
                return standingsFragment;

            case 2:

                Bundle bundle_topPlayers = new Bundle();
                bundle_topPlayers.putInt("leagueID", leagueId);
                TopPlayersFragment topPlayersFragment = new TopPlayersFragment();
                topPlayersFragment.setArguments(bundle_topPlayers);
                return topPlayersFragment;

        }
        return null;
    }


}
