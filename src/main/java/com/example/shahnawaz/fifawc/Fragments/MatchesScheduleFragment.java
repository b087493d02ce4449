/*
 * Shows a league's calendar as a horizontal strip of dates and the chosen date's matches as a
 * vertical list of date headers, each followed by its match rows. init binds the views, starts a
 * ten-second reload timer and, when online with a non-zero mainActivity.leagueId, calls
 * getLeaguesByID. That reply picks the selected calendar entry and calls getWcMatchesSchedule,
 * which flattens the schedule into matchesDetail_Data. A zero league id shows an animated image
 * and a fallback ad instead. shownDate, set by the calendar reply and by setMatchDate, is the date
 * that swipe refresh and the timer reload.
 */
package com.example.shahnawaz.fifawc.Fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.shahnawaz.fifawc.BaseClasses.BaseFragment;
import com.example.shahnawaz.fifawc.BusClasses.MatchScheduleClicked;
import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.Model.WorldCupMatchesData;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.example.shahnawaz.fifawc.adapters.WCplayerAdapter;
import com.example.shahnawaz.fifawc.adapters.WorlCupMatchesAdapter;
import com.example.shahnawaz.fifawc.adapters.WorlCupMatchesCalanderAdapter;
import com.example.shahnawaz.fifawc.retrofit.WebResponse;
import com.example.shahnawaz.fifawc.retrofit.WebServiceFactory;
import com.google.android.gms.ads.AdView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements GetMatchDate so the calendar adapter, which receives this fragment in getLeaguesByID,
 * can hand a chosen date back through setMatchDate; onGroupClick consumes every group click.
 */
public class MatchesScheduleFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener, WorlCupMatchesCalanderAdapter.GetMatchDate {

    /**
     * Calendar entries from the last getLeaguesByID reply. The whole list is replaced on each
     * reply, and it becomes an empty list when the reply has no Data.
     */
    ArrayList<WorldCupMatchesData.WorldCupMatchesDataparse> matches_arraylist;
    /**
     * Date groups from the last schedule reply that had Data; each group carries its matches in
     * GetDates.
     */
    ArrayList<WorldCupMatchesData.WorldCupMatchesSchedule> matchesDetail_arraylist;
    /**
     * Flat row list shown by WorlCupMatchesAdapter. It is created once in init and afterwards only
     * cleared and refilled, with the adapter notified after each change.
     */
    ArrayList<WorldCupMatchesData.WorldCupMatchesSchedule> matchesDetail_Data;

    WorlCupMatchesCalanderAdapter worlCupMatchesCalanderAdapter;
    WorlCupMatchesAdapter worlCupMatchesAdapter;
    private String matchdate;
    RecyclerView recyclerview_matches, mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout calander_recyclerview_layout, rl_matches;
    LinearLayout ll_matches,ll_ads;
    /**
     * League id that the last init or changeLeague acted on. changeLeague skips reloading while it
     * equals mainActivity.leagueId, and a failed calendar request resets it to 0.
     */
    private int loadedLeague = 0;

    /**
     * Date whose schedule swipe refresh and the timer reload; it stays null until a calendar reply
     * with entries or setMatchDate assigns it.
     */
    private String shownDate;
    /**
     * Set true by swipe refresh and not set back to false here, so from then on each schedule
     * callback also calls setRefreshing(false).
     */
    private boolean isRefresh = false;
    private ImageView gifCommingsoonView;
    /**
     * adView is filled by Utils.createDfpView in init. mAdView is shown beside the match list and
     * is filled only by setAds, and only when Config.isAdEnabled.
     */
    private AdView adView;
    AdView mAdView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_worlcup, container, false);
        init(view);
        return view;
    }

    /**
     * Makes the fragment's own image visible and loads the imagescmgsoon drawable into it as an
     * animated GIF through Glide. This is separate from the activity loader shown by
     * getMainActivity().showLoader(). Exceptions are printed and ignored.
     */
    public void showLoader() {
        try {
            gifCommingsoonView.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.imagescmgsoon).asGif()
                    .placeholder(R.drawable.imagescmgsoon)
                    .crossFade()
                    .into(gifCommingsoonView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides only the fragment's image; the activity loader is stopped separately through
     * getMainActivity().hideLoader().
     */
    public void hideLoader() {
        try {
            gifCommingsoonView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the views and sets up both lists inside one try, so an exception there is printed and
     * the method still goes on to start the timer and make the first load.
     */
    private void init(View view) {
        try {
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutMatches);
            gifCommingsoonView = (ImageView) view.findViewById(R.id.gifCommingsoonView);

            rl_matches = (RelativeLayout) view.findViewById(R.id.rl_calander);
            ll_matches = (LinearLayout) view.findViewById(R.id.ll_matches);
            ll_ads = (LinearLayout) view.findViewById(R.id.ll_adslayout);
            mAdView=(AdView)view.findViewById(R.id.adView1);
            adView = (AdView) view.findViewById(R.id.adViewMatches);
            Utils.createDfpView(adView);
            matches_arraylist = new ArrayList<>();
            matchesDetail_arraylist = new ArrayList<>();
            matchesDetail_Data=new ArrayList<>();
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview_matches = (RecyclerView) view.findViewById(R.id.recyclerview_matches);
            recyclerview_matches.setLayoutManager(mLayoutManager);
            recyclerview_matches.setHasFixedSize(true);

            LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(context);
            mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_calander);
            mRecyclerView.setLayoutManager(mLayoutManager1);
            mRecyclerView.setHasFixedSize(true);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // With no adapter, no schedule has loaded yet, so the spinner is just stopped.
                    // Otherwise the rows are cleared at once and shownDate is reloaded without the
                    // activity loader, reusing the adapter.
                    if (worlCupMatchesAdapter != null) {
                        matchesDetail_Data.clear();
                        worlCupMatchesAdapter.notifyDataSetChanged();
                        isRefresh = true;
                        getWcMatchesSchedule(mainActivity.leagueId, shownDate, false);
                    } else
                        swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Called before the mainActivity check, so the timer starts each time the view is created,
        // whatever the league or connection.
        setRepeatingTask();
        // Outside MainActivity (the match detail screen) no league is selected to load.
        if (mainActivity == null) return;
        if (isConnected()) {
            // Non-zero league: show the calendar, the list and mAdView, hide the fallback layout
            // and fetch the calendar. Zero league: hide the activity loader and those views, then
            // show the animated image and call setAds instead.
            if (mainActivity.leagueId != 0) {
                loadedLeague = mainActivity.leagueId;
                rl_matches.setVisibility(View.VISIBLE);
                ll_matches.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
                ll_ads.setVisibility(View.GONE);
                hideLoader();
                getLeaguesByID(mainActivity.leagueId);
            } else {
                loadedLeague = mainActivity.leagueId;
                getMainActivity().hideLoader();
                rl_matches.setVisibility(View.GONE);
                ll_matches.setVisibility(View.GONE);
                mAdView.setVisibility(View.GONE);
                ll_ads.setVisibility(View.VISIBLE);
                showLoader();
                setAds();
            }
        } else {
            // Offline: only a toast is shown. loadedLeague keeps its old value, so a later
            // changeLeague with a non-zero league id still sees a mismatch and retries.
            Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. It uses
     * getContext(), so the fragment must be attached.
     */
    @Override
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onResume() {
        super.onResume();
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
     * With isShowLoader true, this shows the main loader and builds a new adapter on success. With
     * false, it reuses worlCupMatchesAdapter, or builds it when no load has built it yet.
     */
    private void getWcMatchesSchedule(int leagueID, String matchDate, final boolean isShowLoader) {
        // A loader-driven load first empties the visible rows. The size check also guards the
        // adapter call, because rows exist only after a success, and that success has built the
        // adapter.
        if (isShowLoader) {
            if (matchesDetail_Data.size() > 0) {
                matchesDetail_Data.clear();
                worlCupMatchesAdapter.notifyDataSetChanged();
            }
            getMainActivity().showLoader();

        }
        WebServiceFactory.getInstance(context).getWcMatchesSchedule(leagueID, matchDate, new Callback<WebResponse<WorldCupMatchesData>>() {
            @Override
            public void success(WebResponse<WorldCupMatchesData> worldCupMatchesWebResponse, Response response) {
                // Cleared before the null check, so a response with null Data leaves the list
                // empty, and the loader and refresh spinner are stopped.
                matchesDetail_Data.clear();
                if (worldCupMatchesWebResponse.Data != null) {
                    matchesDetail_arraylist = worldCupMatchesWebResponse.Data.MatchDetailsDates;
                    // Flatten each date header followed by its matches
                    for (WorldCupMatchesData.WorldCupMatchesSchedule data : matchesDetail_arraylist) {
                        // isHeader is written onto the reply objects to mark the row type: date A
                        // with two matches and date B with one become rows A, a1, a2, B, b1.
                        data.isHeader = true;
                        matchesDetail_Data.add(data);
                        for (WorldCupMatchesData.WorldCupMatchesSchedule dataDates : data.GetDates) {
                            dataDates.isHeader = false;
                            matchesDetail_Data.add(dataDates);
                        }
                    }

                    // A new adapter is built for loader-driven loads or when none exists yet,
                    // after the static WCplayerAdapter values are reset. Otherwise timer and
                    // refresh loads keep the current adapter and only notify it.
                    if (isShowLoader || worlCupMatchesAdapter == null) {
                        getMainActivity().hideLoader();
                        WCplayerAdapter.num=1;
                        WCplayerAdapter.isExpandTo5 = true;
                        worlCupMatchesAdapter = new WorlCupMatchesAdapter(context, matchesDetail_Data, getMainActivity());
                        recyclerview_matches.setAdapter(worlCupMatchesAdapter);
                    }
                    worlCupMatchesAdapter.notifyDataSetChanged();

                } else {
                    getMainActivity().hideLoader();
                    if (worlCupMatchesAdapter != null)
                        worlCupMatchesAdapter.notifyDataSetChanged();
                }
                if (isRefresh)
                    swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // The main loader and the refresh spinner are stopped. Rows cleared earlier stay
                // cleared.
                getMainActivity().hideLoader();
                if (isRefresh)
                    swipeRefreshLayout.setRefreshing(false);
                Log.i("RetroError", error + "");
            }
        });

    }

    /**
     * Returning true marks every group click as handled, so ExpandableListView does not expand or
     * collapse groups on click.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    // Index of the last entry marked as selected, or 0 if none is
    public static int getIsSelectedPosition(Context context, ArrayList<WorldCupMatchesData.WorldCupMatchesDataparse> data) {
        ArrayList<WorldCupMatchesData.WorldCupMatchesDataparse> matchesList = new ArrayList<>();
        matchesList.addAll(data);
        int index = 0;
        // The scan keeps overwriting index, so the last selected entry wins: flags false, true,
        // false, true give 3. An empty list, or one with no flag set, gives 0.
        for (int i = 0; i < matchesList.size(); i++) {
            if (matchesList.get(i).isSelected) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Fetches the calendar for leagueID. On success it loads the selected date's schedule, then
     * rebuilds the date strip with that index selected and scrolls to it.
     */
    private void getLeaguesByID(int leagueID) {
        WebServiceFactory.getInstance(context).getMatchesCalander(leagueID, new Callback<WebResponse<WorldCupMatchesData>>() {
            WorldCupMatchesData.WorldCupMatchesDataparse data;

            @Override
            public void success(WebResponse<WorldCupMatchesData> worldCupMatchesWebResponse, Response response) {
                // A reply without Data is handled like an empty calendar.
                matches_arraylist = worldCupMatchesWebResponse.Data != null ? worldCupMatchesWebResponse.Data.Calendar : new ArrayList<WorldCupMatchesData.WorldCupMatchesDataparse>();
                if (matches_arraylist.size() > 0) {
                    // The selected entry's own LeagueID and Date drive the schedule request, which
                    // shows the activity loader. shownDate is then set so refresh and the timer
                    // reload the same date.
                    data = matches_arraylist.get(getIsSelectedPosition(context, matches_arraylist));
                    matchdate = data.Date;
                    getWcMatchesSchedule(data.LeagueID, matchdate, true);
                    shownDate = matchdate;
                }
                // Built even for an empty list, so the strip then shows no dates. This fragment is
                // passed in as the GetMatchDate listener.
                worlCupMatchesCalanderAdapter = new WorlCupMatchesCalanderAdapter<>(context, matches_arraylist, MatchesScheduleFragment.this, getIsSelectedPosition(context, matches_arraylist));
                mRecyclerView.setAdapter(worlCupMatchesCalanderAdapter);
                mRecyclerView.smoothScrollToPosition(getIsSelectedPosition(context, matches_arraylist));
                worlCupMatchesCalanderAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                // Cleared so that choosing this league again retries.
                loadedLeague = 0;
                getMainActivity().makeConnectionToast();
            }


        });
    }

    /**
     * Called with the date chosen in the strip: reloads that date with the activity loader, stores
     * its league in mainActivity.leagueId and records the date in shownDate for refresh and the
     * timer.
     */
    @Override
    public void setMatchDate(int LeagueID, String date) {
        getWcMatchesSchedule(LeagueID, date, true);
        mainActivity.leagueId = LeagueID;
        shownDate = date;
    }

    // Reloads the schedule every 10 seconds on the main thread
    private void setRepeatingTask() {
        // The Handler binds to the thread running init, which is the main thread during view
        // creation. Each Timer tick posts to it, so view changes run there and not on the Timer's
        // own thread.
        final Handler handler = new Handler();
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each tick first shows the list views and hides both fallback pieces.
                            // It then switches back to the fallback when shownDate is empty and a
                            // league is set, or else reloads shownDate without the activity
                            // loader. Any exception, such as shownDate still being null before the
                            // first calendar reply, is swallowed, and the next tick runs again.
                            WCplayerAdapter.num=1;
                            WCplayerAdapter.isExpandTo5 = true;
                            if (mainActivity.leagueId != 0) {
                                rl_matches.setVisibility(View.VISIBLE);
                            }
                            ll_matches.setVisibility(View.VISIBLE);
                            mAdView.setVisibility(View.VISIBLE);
                            ll_ads.setVisibility(View.GONE);
                            hideLoader();
                            if (shownDate.equalsIgnoreCase("") && mainActivity.leagueId != 0) {
                                getMainActivity().hideLoader();
                                rl_matches.setVisibility(View.GONE);
                                ll_matches.setVisibility(View.GONE);
                                mAdView.setVisibility(View.GONE);
                                ll_ads.setVisibility(View.VISIBLE);
                                showLoader();
                            } else
                                getWcMatchesSchedule(mainActivity.leagueId, shownDate, false);
                        } catch (Exception e) {
                        }

                    }
                });
            }
        };
        // The first tick comes after 10000 ms, then one every 10000 ms, each measured from when
        // the previous tick actually ran.
        timer.schedule(task, 10000, 10000);
    }
    /**
     * Shows and fills mAdView only when Config.isAdEnabled; otherwise it stays hidden as the
     * callers left it. Exceptions are ignored.
     */
    private void setAds() {
        try {
            if (Config.isAdEnabled) {
                mAdView.setVisibility(View.VISIBLE);
                Utils.createDfpView(mAdView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Otto delivers MatchScheduleClicked here. A league id that differs from loadedLeague is
     * handled as in init, an unchanged zero id shows the fallback again, and an unchanged non-zero
     * id does nothing. Example: with loadedLeague 5 and leagueId 8, an online device fetches
     * league 8's calendar. Offline, it only shows a toast and leaves loadedLeague at 5, so the
     * next event retries.
     */
    @Subscribe
    public void changeLeague(MatchScheduleClicked pressed) {
        if (loadedLeague != mainActivity.leagueId) {
            if (isConnected()) {
                if (mainActivity.leagueId != 0) {
                    loadedLeague = mainActivity.leagueId;
                    rl_matches.setVisibility(View.VISIBLE);
                    ll_matches.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.VISIBLE);
                    ll_ads.setVisibility(View.GONE);
                    hideLoader();
                    getLeaguesByID(mainActivity.leagueId);
                } else {
                    loadedLeague = mainActivity.leagueId;
                    getMainActivity().hideLoader();
                    rl_matches.setVisibility(View.GONE);
                    ll_matches.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);
                    ll_ads.setVisibility(View.VISIBLE);
                    showLoader();
                    setAds();
                }
            } else {
                Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_LONG).show();

            }
        } else if (mainActivity.leagueId == 0) {
            loadedLeague = mainActivity.leagueId;
            getMainActivity().hideLoader();
            rl_matches.setVisibility(View.GONE);
            ll_matches.setVisibility(View.GONE);
            mAdView.setVisibility(View.GONE);
            ll_ads.setVisibility(View.VISIBLE);
            showLoader();
            setAds();
        }
    }
}
