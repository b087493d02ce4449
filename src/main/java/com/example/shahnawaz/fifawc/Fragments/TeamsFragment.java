/*
 * Shows the player standings of one fixed league in a vertical RecyclerView. onCreateView starts
 * the request first, when online, and then sets up the list. The Retrofit callback later fills the
 * list, wraps it in a PlayersStandingAdapter and passes both to Utils.addAdsToPlayer before
 * attaching the adapter. The fragment also shows the activity's action bar, and it consumes group
 * clicks.
 */
package com.example.shahnawaz.fifawc.Fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.example.shahnawaz.fifawc.BaseClasses.BaseFragment;
import com.example.shahnawaz.fifawc.Model.SportsLeagues;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.example.shahnawaz.fifawc.adapters.PlayersStandingAdapter;
import com.example.shahnawaz.fifawc.retrofit.WebResponse;
import com.example.shahnawaz.fifawc.retrofit.WebServiceFactory;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeamsFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener {
    Handler handler = new Handler();
    Runnable mRunnable;
    RecyclerView mRecyclerView;
    /**
     * Hides the inherited context field; this class's methods, including isConnected, read this
     * one, which is set in onCreateView.
     */
    public Context context;
    public static String leagueid = "";
    FrameLayout idlayout_nodata;
    ArrayList<SportsLeagues.PalyersData> palyers_arraylist;
    int leagueID;
    String teamName;
    PlayersStandingAdapter<SportsLeagues.PalyersData> teamPlayersAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.photofragment_layout, container, false);
        context = getActivity();
        // The league requested is always 164, sent as a string.
        leagueID = 164;
        // context must be assigned first, because isConnected below reads it.
        if (isConnected()) {
            getLeaguesByID("" + leagueID);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
        getMainActivity().getSupportActionBar().show();
        // init runs after the request starts but before its callback can run on the main thread,
        // so mRecyclerView exists when the reply arrives.
        init(layout);
        return layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void init(View view) {
        try {
            // An empty list stays in place until a reply replaces it.
            palyers_arraylist = new ArrayList<>();
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewMenu);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when there is no active network; otherwise reports whether that network is
     * connected.
     */
    @Override
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the player standings of the given league into the list.
     */
    private void getLeaguesByID(String leagueId) {
        WebServiceFactory.getInstance(context).getLeaguesData(leagueId, new Callback<WebResponse<SportsLeagues>>() {
            @Override
            public void success(WebResponse<SportsLeagues> webResponse, Response response) {
                // A null body, or one without Data, leaves the list as it was.
                if (webResponse != null && webResponse.Data != null) {
                    // The server's list replaces the field outright, so the previous list object
                    // is dropped.
                    palyers_arraylist = webResponse.Data.PlayerStandings;
                    Log.d("1arrayList::", "" + palyers_arraylist.size());
                    // An empty list hides the RecyclerView and creates no adapter.
                    if (palyers_arraylist.size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        try {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            teamPlayersAdapter = new PlayersStandingAdapter<>(context, palyers_arraylist,getActivity());
                            // Utils.addAdsToPlayer runs before the adapter is attached, and any
                            // exception from building or attaching the adapter is only logged.
                            Utils.addAdsToPlayer(teamPlayersAdapter,palyers_arraylist);
                            mRecyclerView.setAdapter(teamPlayersAdapter);
                            teamPlayersAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("ret", "");
                // A failed request shows the main activity's connection toast, and the list keeps
                // whatever it showed.
                getMainActivity().makeConnectionToast();
            }
        });
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, final long id) {
        return true;
    }
}
