/*
 * Gson model for a squad grouped by position, with each group holding its players' jersey number,
 * name, picture and position.
 */
package com.example.shahnawaz.fifawc.Model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class PlayersModel {
    @Expose
    public ArrayList<GroupPlayersModel> GroupPlayers;


    public class GroupPlayersModel {
        @Expose
        public ArrayList<PlayerModel> Players;
        @Expose
        public String Position;

    }

    public class PlayerModel {

        private boolean isAd;

        public boolean isAd() {
            return isAd;
        }
        @Expose
        public String JerseyNumber;
        @Expose
        public String Name;
        @Expose
        public String PictureUrl;
        @Expose
        public String Position;
    }
}
