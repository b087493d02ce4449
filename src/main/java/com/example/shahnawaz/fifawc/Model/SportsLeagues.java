/*
 * Gson model for league data: group and team standings, player scoring standings, a league
 * selection list, and colour value/text pairs. The not-exposed fields on TeamData and PalyersData
 * are local flags and nesting that Gson skips when only exposed fields are handled.
 */
package com.example.shahnawaz.fifawc.Model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SportsLeagues {


    @Expose
    public ArrayList<TeamData> LeagueGroups;
    @Expose
    public ArrayList<PalyersData> PlayerStandings;
    @Expose
    public ArrayList<legues> LeagueSelectionPopUp;
    @Expose
    public String greenvalue;
    @Expose
    public String greentextAr;
    @Expose
    public String yellowvalue;
    @Expose
    public String YellowTextAr;
    @Expose
    public String candyValue;
    @Expose
    public String candyTextAr;
    @Expose
    public boolean isColorEmpty;
    /**
     * Uses the same TeamData type as LeagueGroups.
     */
    @Expose
    public ArrayList<TeamData> TeamStandings;


    public static class TeamData {
        @Expose
        public int LeagueGroupID;
        @Expose
        public String TeamName;
        @Expose
        public int GoalsFor;
        @Expose
        public String Description;
        @Expose
        public int Rank;
        @Expose
        public int Playedmatches;
        @Expose
        public int MatchesWon;
        @Expose
        public int MatchesDraw;
        @Expose
        public int MatchesLost;
        @Expose
        public int GoalDifference;
        @Expose
        public int GoalsAgainst;
        @Expose
        public int Points;
        @Expose
        public String colorcode;

        public ArrayList<TeamData> Teams;
        public boolean isGroup;
        public boolean isGroupSection;

    }

    /**
     * isAd is private and not exposed; code changes it only through setAd.
     */
    public static class PalyersData {
        private boolean isAd;
        @Expose
        public String playername;
        @Expose
        public String playerphotourl;
        @Expose
        public int Ranking;
        @Expose
        public String TeamName;
        @Expose
        public int Goals;
        @Expose
        public String GoalsArabic;

        public boolean isAd() {
            return isAd;
        }

        public void setAd(boolean ad) {
            isAd = ad;
        }
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing SportsLeagues.
     */
    public class legues {
        @Expose
        public String LeagueName;
        @Expose
        public int leagueid;
    }
}
