/*
 * Gson model for a list of teams that can be followed. GetNotificationTeams nests itself through
 * WcTeams and Teams, so one type covers both a titled section and the team rows with TeamID and
 * FollowStatus.
 */
package com.example.shahnawaz.fifawc.Model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class WorldCupSearch {


    @Expose
    public ArrayList<GetNotificationTeams> WorldCupTeamEntities;

    public class GetNotificationTeams {
        public boolean isHead;

        @Expose
        public ArrayList<GetNotificationTeams> WcTeams;

        @Expose
        public String Title;
        @Expose
        public String CountryName;
        @Expose
        public String TeamImageUrl;
        @Expose
        public int TeamID;
        @Expose
        public String TeamName;
        @Expose
        public boolean FollowStatus;
        @Expose
        public ArrayList<GetNotificationTeams> Teams;
    }
}
