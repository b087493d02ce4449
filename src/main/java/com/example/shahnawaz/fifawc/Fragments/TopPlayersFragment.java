/*
 * Shows the top players of the league currently selected in the main activity, loaded only when a
 * TopPlayerClicked event arrives through an Otto subscription. loadedLeague remembers the last
 * league requested, so repeat clicks do not reload it, and it is reset to 0 when a request fails
 * or the reply has no data. A league id of 0, or an empty reply, switches the screen to a "coming
 * soon" gif with a banner ad instead of the list. Two loaders are involved: the activity-wide one
 * covers the request, and this fragment's gif marks the empty state.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.shahnawaz.fifawc.BaseClasses.BaseFragment;
import com.example.shahnawaz.fifawc.BusClasses.TopPlayerClicked;
import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.Model.SportsLeagues;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.example.shahnawaz.fifawc.adapters.PlayersStandingAdapter;
import com.example.shahnawaz.fifawc.retrofit.WebResponse;
import com.example.shahnawaz.fifawc.retrofit.WebServiceFactory;
import com.google.android.gms.ads.AdView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopPlayersFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener {
    Handler handler = new Handler();
    Runnable mRunnable;
    RecyclerView mRecyclerView;
    /**
     * Hides the inherited context field; it is set in onCreateView and read by isConnected and
     * showLoader.
     */
    public Context context;
    public static String leagueid = "";
    FrameLayout idlayout_nodata;
    ArrayList<SportsLeagues.PalyersData> palyers_arraylist;
    String teamName;
    PlayersStandingAdapter<SportsLeagues.PalyersData> teamPlayersAdapter;
    private LinearLayout ll_adslayout;
    //loader
    private ImageView gifCommingsoonView;
    //ads
    private AdView adview;
    /**
     * Id of the league last requested or shown; 0 means none yet, and it also matches a selected
     * league id of 0.
     */
    private int loadedLeague = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.photofragment_layout, container, false);
        context = getActivity();
        // Unlike TeamsFragment, nothing is requested here; data comes only through
        // OnTopPlayerStatClicked.
        init(layout);

        return layout;
    }


    /**
     * Shows the banner ad when ads are enabled.
     */
    private void setAds() {
        // Errors from showing or loading the banner are caught and ignored.
        try {
            if (Config.isAdEnabled) {
                adview.setVisibility(View.VISIBLE);
                Utils.createDfpView(adview);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the "coming soon" gif.
     */
    public void showLoader() {
        try {
            gifCommingsoonView.setVisibility(View.VISIBLE);
            // The same gif resource is the placeholder, so it shows while Glide decodes the
            // animation.
            Glide.with(context)
                    .load(R.drawable.imagescmgsoon)
                    .asGif()
                    .placeholder(R.drawable.imagescmgsoon)
                    .crossFade()
                    .into(gifCommingsoonView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the "coming soon" gif.
     */
    public void hideLoader() {
        try {
            // Only hides the view; the gif load started by showLoader is not cleared.
            gifCommingsoonView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void init(View view) {
        // Every view used by the event handler and the callback is found here, so init must run
        // before any TopPlayerClicked event is handled.
        try {
            //display gif
            gifCommingsoonView = (ImageView) view.findViewById(R.id.gifCommingsoonView);
            ll_adslayout = (LinearLayout) view.findViewById(R.id.ll_adslayout);
            // banner ad
            adview = (AdView) view.findViewById(R.id.adView1);
            palyers_arraylist = new ArrayList<>();
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewMenu);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Not focusable, so the list does not take focus when shown.
            mRecyclerView.setFocusable(false);
            mRecyclerView.setNestedScrollingEnabled(true);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same check as in TeamsFragment: false with no active network, otherwise that network's
     * connected state.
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
     * Loads the top players of the given league into the list.
     */
    private void getLeaguesByID(String leagueId) {
        // Activity-wide loader. It is hidden on every reply and when building the list throws.
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getLeaguesData(leagueId, new Callback<WebResponse<SportsLeagues>>() {
            @Override
            public void success(WebResponse<SportsLeagues> webResponse, Response response) {
                if (webResponse != null && webResponse.Data != null) {
                    getMainActivity().hideLoader();
                    palyers_arraylist = webResponse.Data.PlayerStandings;
                    Log.d("1arrayList::", "" + palyers_arraylist.size());
                    // An empty standings list is shown the same way as league id 0: ads layout and
                    // gif on, list hidden, banner loaded.
                    if (palyers_arraylist.size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        ll_adslayout.setVisibility(View.VISIBLE);
                        showLoader();
                        // setAds only acts when Config.isAdEnabled is set.
                        setAds();
                    } else {
                        try {
                            // A non-empty list hides the gif and ads layout and builds a fresh
                            // adapter each time.
                            hideLoader();
                            mRecyclerView.setVisibility(View.VISIBLE);
                            ll_adslayout.setVisibility(View.GONE);
                            teamPlayersAdapter = new PlayersStandingAdapter<>(context, palyers_arraylist, getActivity());
                            Utils.addAdsToPlayer(teamPlayersAdapter, palyers_arraylist);
                            mRecyclerView.setAdapter(teamPlayersAdapter);
                            teamPlayersAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            getMainActivity().hideLoader();
                            e.printStackTrace();
                        }
                    }
                } else {
                    getMainActivity().hideLoader();
                    loadedLeague = 0;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
                // Cleared so that choosing this league again retries.
                loadedLeague = 0;
                Log.d("ret", "");
            }
        });
    }

    /**
     * Called when the top players menu is clicked.
     */
    @Subscribe
    public void OnTopPlayerStatClicked(TopPlayerClicked pressed) {
        // Example: with loadedLeague 0 and leagueId 7 while online, 7 is recorded and requested; a
        // second click with 7 lands in the else branch and does nothing.
        if (loadedLeague != mainActivity.leagueId){
            // When offline only a toast is shown and loadedLeague keeps its value, so the next
            // online click still loads.
            if (isConnected()) {
                if (mainActivity.leagueId != 0) {
                    // loadedLeague is recorded before the request completes. A failed load clears
                    // it, so the next click for this league tries again.
                    loadedLeague = mainActivity.leagueId;
                    // The list is shown with its previous adapter, if any, until the reply
                    // replaces it.
                    ll_adslayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    hideLoader();
                    getLeaguesByID("" + mainActivity.leagueId);
                } else {
                    // League id 0 sends no request: it records 0 and shows the gif and banner.
                    loadedLeague = mainActivity.leagueId;
                    getMainActivity().hideLoader();
                    ll_adslayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    showLoader();
                    setAds();

                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }
        }else{
            // A repeat click with id 0 redraws the empty state; a repeat with any other id keeps
            // the current list.
            if (mainActivity.leagueId == 0) {
                loadedLeague = mainActivity.leagueId;
                getMainActivity().hideLoader();
                ll_adslayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                showLoader();
                setAds();
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, final long id) {
        return true;
    }
}
