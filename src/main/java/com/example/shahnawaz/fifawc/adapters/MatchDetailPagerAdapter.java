/*
 * Supplies the fragments for a tabbed pager on the match-detail screen. The titles array passed in
 * sets both the tab labels and the page count. getItem builds a new fragment for positions 0 to 4,
 * and each one gets the same leagueId under the key "leagueID". FragmentPagerAdapter keeps the
 * fragments it has made, so getItem runs only the first time a position is shown.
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

public class MatchDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * Its length is the page count. Titles beyond five entries map to positions for which getItem
     * returns null.
     */
    private String[] TITLES;
    Context context;
    FragmentManager manager;
    /**
     * Every page receives this value under the key "leagueID".
     */
    private int leagueId = 164;

    public MatchDetailPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.TITLES = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }


    /**
     * Only delegates. The base class looks up an existing fragment for the position and calls
     * getItem only when there is none.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);

    }

    /**
     * Positions 2, 3 and 4 each create a TopPlayersFragment with the same single leagueID
     * argument. Nothing in their bundles tells them apart.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putInt("leagueID", leagueId);
                MatchesScheduleFragment fragment = new MatchesScheduleFragment();
                fragment.setArguments(bundle);
                return fragment;
            case 1:
                Bundle bundleLeague = new Bundle();
                bundleLeague.putInt("leagueID", leagueId);
                WorldCupStatsFragment worldCupStatsFragment = new WorldCupStatsFragment();
                worldCupStatsFragment.setArguments(bundleLeague);
                return worldCupStatsFragment;
            case 2:
                Bundle scoreboardBundle = new Bundle();
                scoreboardBundle.putInt("leagueID", leagueId);
                TopPlayersFragment topPlayersFragment = new TopPlayersFragment();
                topPlayersFragment.setArguments(scoreboardBundle);
                return topPlayersFragment;
            case 3:
                Bundle assistsBundle = new Bundle();
                assistsBundle.putInt("leagueID", leagueId);
                TopPlayersFragment assistsTopPlayersFragment = new TopPlayersFragment();
                assistsTopPlayersFragment.setArguments(assistsBundle);
                return assistsTopPlayersFragment;
            case 4:
                Bundle penaltyWinnersBundle = new Bundle();
                penaltyWinnersBundle.putInt("leagueID", leagueId);
                TopPlayersFragment penaltyWinnersTopPlayersFragment = new TopPlayersFragment();
                penaltyWinnersTopPlayersFragment.setArguments(penaltyWinnersBundle);
                return penaltyWinnersTopPlayersFragment;


            default:
                return null;
        }
    }
}
