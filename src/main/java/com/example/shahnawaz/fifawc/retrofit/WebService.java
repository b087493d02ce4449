/*
 * Declares the server's HTTP endpoints for Retrofit 1, which generates an implementation from
 * these annotations when WebServiceFactory calls create. Every method is asynchronous: it returns
 * nothing and delivers the decoded WebResponse, or an error, to the supplied Callback. Query
 * parameters are appended to the path. The Data payload type comes from each callback's generic
 * argument.
 */
package com.example.shahnawaz.fifawc.retrofit;

import com.example.shahnawaz.fifawc.Model.Articles;
import com.example.shahnawaz.fifawc.Model.DeviceRegistration;
import com.example.shahnawaz.fifawc.Model.MenuData;
import com.example.shahnawaz.fifawc.Model.PlayersModel;
import com.example.shahnawaz.fifawc.Model.SportsLeagues;
import com.example.shahnawaz.fifawc.Model.WorldCupMatchesData;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface WebService {

    @GET("/RegisterDevice")
    void getRegisterDevice(@Query("deviceType") String deviceType, Callback<WebResponse<DeviceRegistration>> response);

    /**
     * The raw WebResponse leaves Data untyped, so Gson fills it with generic maps or lists rather
     * than a model class.
     */
    @GET("/Notification/DisableNotifications")
    void disableNotifications(@Query("type") String type, Callback<WebResponse> response);

    @GET("/Notification/EnableNotifications")
    void enableNotifications(@Query("type") String type, Callback<WebResponse> response);

    @GET("/api/v2/sports2/GetMenuTabs")
    void getMenu(Callback<WebResponse<MenuData>> response);


    @GET("/api/v2/sports2/GetMenuUpdate")
    void getMenuUpdate(Callback<WebResponse<MenuData>> response);

    /**
     * For leagueid 3 the request becomes /api/v2/sports2/GetScheduleDetails?leagueid=3&matchdate=
     * followed by the given text.
     */
    @GET("/api/v2/sports2/GetScheduleDetails")
    void getWcMatchesSchedule(
            @Query("leagueid") int leagueid,
            @Query("matchdate") String matchDate,
            Callback<WebResponse<WorldCupMatchesData>> response);

    @GET("/WorldCup/Groups")
    void getMatchesGroup(
            Callback<WebResponse<WorldCupMatchesData>> response );

    @GET("/api/v2/sports2/GetAllNews")
    void getNews( Callback<WebResponse<ArrayList<Articles>>> response );

    @GET("/api/v2/sports2/GetPlayers")
    void getPlayerData( @Query("teamID") int teamId,Callback<WebResponse<PlayersModel> > response);

    @GET("/api/v2/sports2/GetLeaguesTeams")
    void getMatchesGroupTeamsStanding( @Query("leagueid") String leagueid, Callback<WebResponse<WorldCupMatchesData>> response);

    @GET("/api/v2/sports2/GetSchedules")
    void getMatchesCalander(@Query("leagueid") int leagueid,
                            Callback<WebResponse<WorldCupMatchesData>> response);
    /**
     * The leagueid string replaces {leagueid} in the path, so "5" requests /GetAll-Leagues/5.
     */
    @GET("/GetAll-Leagues/{leagueid}")
    void getLeaguesData( @Path("leagueid") String leagueid, Callback<WebResponse<SportsLeagues>> response );
}
