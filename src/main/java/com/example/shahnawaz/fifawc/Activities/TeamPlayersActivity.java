/*
 * Shows one team's squad as an expandable list grouped by playing position, with the team's name
 * and flag in the toolbar. onCreate binds the toolbar views, then inits reads the team id, name
 * and flag URL from the launching Intent's extras and starts the player request. The request
 * callback rebuilds the static position list and the position-to-players map and hands them to a
 * new PlayerExpandableAdapter. The progress bar stays visible while the request runs.
 */
package com.example.shahnawaz.fifawc.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.BaseClasses.BaseFragmentActivity;
import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Model.PlayersModel;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.example.shahnawaz.fifawc.adapters.PlayerExpandableAdapter;
import com.example.shahnawaz.fifawc.retrofit.WebResponse;
import com.example.shahnawaz.fifawc.retrofit.WebServiceFactory;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeamPlayersActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The static lists are shared by every instance of this screen. headers and childs are rebuilt
     * on each successful load.
     */
    private ExpandableListView catagoryDetailRecyleView;
    ImageView ivBack;
    TextView tvTitle;
    int teamId;
    ProgressBar progressBar;
    private PlayerExpandableAdapter playerExpandableAdapter;
    private static ArrayList<String> headers = new ArrayList<String>();
    private static ArrayList<PlayersModel.PlayerModel> childValues = new ArrayList<>();
    private static HashMap<String, ArrayList<PlayersModel.PlayerModel>> childs = new HashMap<>();
    FrameLayout idlayout_nodata;
    String teamName, flagUrl;
    ImageView teamFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_players);
        ivBack = (ImageView) findViewById(R.id.back_btn);
        tvTitle = (TextView) findViewById(R.id.toolbar_title_teams);
        teamFlag = (ImageView) findViewById(R.id.team1_flag);
        // teamFlag and tvTitle must be bound before inits, which writes to both.
        inits();
        setEvents();
    }

    @Override
    public void inits() {

        // If getExtras returns null, the first bundle call throws; the exception is printed and
        // the screen stays without data or a request.
        try {
            Bundle bundle = getIntent().getExtras();
            // getInt yields 0 when the key is absent.
            teamId = bundle.getInt(Config.IntentConstants.TEAM_ID);
            teamName = bundle.getString(Config.IntentConstants.TEAM_NAME);
            flagUrl = bundle.getString(Config.IntentConstants.FLAG_URL);
            Picasso.get().load(flagUrl).fit().into(teamFlag);
            tvTitle.setText(teamName);
            tvTitle.setTypeface(FifaApplication.font_for_regular);
            catagoryDetailRecyleView = (ExpandableListView) findViewById(R.id.teams_catagorys_details);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            Utils.createDfpView((AdView) findViewById(R.id.adView));
            // Runs last, after progressBar is found, because getTeamPlayer shows it immediately.
            getTeamPlayer(teamId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEvents() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            onBackPressed();
            finish();
        }
    }

    @Override
    public void setView() {

    }

    /**
     * Uses the inherited context for the factory. Each successful load builds a new adapter rather
     * than updating the old one.
     */
    public void getTeamPlayer(int teamId) {

        progressBar.setVisibility(View.VISIBLE);
        WebServiceFactory.getInstance(context).getPlayerData(teamId, new Callback<WebResponse<PlayersModel>>() {
            @Override
            public void success(WebResponse<PlayersModel> webResponse, Response response) {
                // A null body or null Data leaves the previous list on screen and only hides the
                // progress bar.
                if (webResponse != null && webResponse.Data != null) {

                    // Clearing both static collections before refilling keeps a reload from
                    // showing positions twice.
                    headers.clear();
                    childs.clear();
                    for (PlayersModel.GroupPlayersModel groupPlayersModel : webResponse.Data.GroupPlayers) {
                        String position = groupPlayersModel.Position;
                        // Headers keep response order; a position that appears in two groups is
                        // added to headers twice, but its players merge under one map key.
                        headers.add(groupPlayersModel.Position);
                        for (PlayersModel.PlayerModel pm : groupPlayersModel.Players) {
                            childValues.add(pm);
                            addToHashMap(position, pm);

                        }
                    }

                    playerExpandableAdapter = new PlayerExpandableAdapter(headers, childs, context);
                    catagoryDetailRecyleView.setAdapter(playerExpandableAdapter);

                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                // Hides the spinner and shows the base class's connection toast.
                makeConnectionToast();
            }
        });
    }

    @Override
    public void onBackStackChanged() {

    }

    /**
     * Creates a position's list on first use and then appends, so players keep response order
     * within each position.
     */
    void addToHashMap(String headerTitle, PlayersModel.PlayerModel child) {
        if (childs.get(headerTitle) == null)
            childs.put(headerTitle, new ArrayList<>());
        childs.get(headerTitle).add(child);
    }
}
