/*
 * Shared Gson response model for several World Cup calls, each of which fills only some of the
 * lists. In the stats fragment, the group list comes from LeagueGroups and the grouped standings
 * from leaguegroups. Those two names differ only in case, and Gson's default matching is
 * case-sensitive, so the keys "LeagueGroups" and "leaguegroups" fill different fields.
 * TeamGroupData plays two roles: as a group row it holds a name and Teams, and as a team row it
 * holds match statistics.
 */
package com.example.shahnawaz.fifawc.Model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class WorldCupMatchesData {
    @Expose
    public ArrayList<WorldCupMatchesDataparse> Calendar;
    @Expose
    public ArrayList<WorldCupGroups> LeagueGroups;
    @Expose
    public ArrayList<WorldCupMatchesSchedule> MatchDetailsDates;
    @Expose
    public ArrayList<WorldCupGroupsTeamStanding> TeamStandings;
    /**
     * Each entry is a group whose Teams holds its team rows; the stats fragment marks group
     * entries isGroup true and team entries false.
     */
    @Expose
    public ArrayList<TeamGroupData> leaguegroups;

    public class WorldCupGroupsTeamStanding {
        @Expose
        public int DrawMatches;
        @Expose
        public String FlagUrl;
        @Expose
        public int GoalAgainst;
        @Expose
        public int GoalFor;
        @Expose
        public int LeagueGroupID;
        @Expose
        public String LeagueGroupName;
        @Expose
        public int LostMatches;
        @Expose
        public int PlayedMatches;
        @Expose
        public int Points;
        @Expose
        public String TeamName;
        @Expose
        public int WonMatches;

        /**
         * Not exposed; these flags are set locally and not read from the response when only
         * exposed fields are handled.
         */
        public boolean isGroup;
        public boolean isGroupSection;
    }

    public static class WorldCupMatchesSchedule {
        public boolean isAdd;
        public boolean isHeader;

        @Expose
        public String leagueGroupName;

        @Expose
        public int LeagueID;
        @Expose
        public String LeagueName;
        @Expose
        public String LeagueDescription;
        @Expose
        public int MatchID;
        @Expose
        public String MatchDateTime;
        @Expose
        public int MatchRoundID;
        @Expose
        public String MatchRoundName;
        @Expose
        public String Team1Name;
        @Expose
        public String Team1Flag;
        @Expose
        public int Team1Score;
        @Expose
        public int Team2ID;
        @Expose
        public String Team2Name;
        @Expose
        public String Team2Flag;

        public String Status1Name;

        @Expose
        public String Status2Name;
        @Expose
        public int Status1ID;

        @Expose
        public int Team1ID;
        @Expose
        public int Team2Score;
        @Expose
        public String Venue;
        @Expose
        public boolean IsLastGoalsVideo;
        @Expose
        public boolean IsPalenty;
        @Expose
        public boolean IsLive;
        @Expose
        public boolean IsVideo;
        @Expose
        public boolean IsGeneralSportsVideo;
        @Expose
        public int VideoArticleID;
        /**
         * Goal events for each side, in the shape of TeamsData.
         */
        @Expose
        public ArrayList<TeamsData> Team2Data;
        @Expose
        public ArrayList<TeamsData> Team1Data;
        @Expose
        public String PublishedOn;
        @Expose
        public int APIMatchID;
        @Expose
        public int APILeagueID;
        @Expose
        public int APIWeeks;
        @Expose
        public int APIMinutes;
        @Expose
        public int APIPeriod;
        @Expose
        public ArrayList<WorldCupMatchesSchedule> GetDates;
        @Expose
        public boolean ShowGalleryLink;
        @Expose
        public String PubOn;
        @Expose
        public int ShootOutScoreTeam1;
        @Expose
        public int ShootOutScoreTeam2;


        /**
         * A goal event: event id, player name, goal time and the IsPalenty flag.
         */
        public class TeamsData {
            @Expose
            public int matchplayeventid;
            @Expose
            public String playername;
            @Expose
            public String GoalTime;
            @Expose
            public boolean IsPalenty;
        }

    }

    /**
     * One group tab entry: full name, the ShortNameEn and ShortNameAr labels, and its group and
     * league ids; the stats fragment passes these lists to the tab adapter.
     */
    public class WorldCupGroups {
        @Expose
        public String LeagueGroupName;
        @Expose
        public String ShortNameEn;
        @Expose
        public String ShortNameAr;
        @Expose
        public int LeagueGroupID;
        @Expose
        public int LeagueID;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing WorldCupMatchesData.
     */
    public static class TeamGroupData {
        @Expose
        public String LeagueGroupName;
        @Expose
        public boolean Ishighlighted;
        @Expose
        public int WonMatches;
        @Expose
        public int Points;
        @Expose
        public String TeamName;
        @Expose
        public int LostMatches;
        @Expose
        public int GoalFor;
        @Expose
        public String FlagUrl;
        @Expose
        public int PlayedMatches;
        @Expose
        public int GoalAgainst;
        @Expose
        public int TeamID;
        @Expose
        public int DrawMatches;
        @Expose
        public int LeagueGroupID;

        private boolean isAd;
        /**
         * Set by the stats fragment: true for group entries, false for their teams.
         */
        public boolean isGroup;

        /**
         * Filled only on group entries; the fragment iterates it to build each group's team list.
         */
        public ArrayList<TeamGroupData> Teams;

        public boolean isAd() {
            return isAd;
        }

        public void setAd(boolean ad) {
            isAd = ad;
        }

    }

    /**
     * One calendar entry: day name, dates, league id and match count; isSelected is exposed,
     * unlike the local flags in other nested types.
     */
    public class WorldCupMatchesDataparse {
        @Expose
        public String DayName;
        @Expose
        public String MatchDate;
        @Expose
        public int LeagueID;
        @Expose
        public int NoOfMatchInADay;
        @Expose
        public String Name;
        @Expose
        public String Date;
        @Expose
        public boolean isSelected;


    }
}
