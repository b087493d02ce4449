/*
 * Shows a league's group standings as a horizontal strip of group tabs above an expandable list of
 * groups, each holding its teams. A TeamStatsClicked bus event starts the flow: if the activity's
 * leagueId differs from loadedLeague, getTeamDataById fetches standings, rebuilds headers and
 * childs, sets the list adapter, then calls getgroups to build the tab strip. Tapping a tab
 * reaches setGroupId, which scrolls the list and sets isClick so onScroll does not move the strip.
 * Any touch on the list clears isClick, and list scrolling then moves the strip to the first
 * visible group. A leagueId of 0 hides the list and shows a GIF and an ad instead.
 */
package com.example.shahnawaz.fifawc.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.BaseClasses.BaseFragment;
import com.example.shahnawaz.fifawc.BusClasses.TeamStatsClicked;
import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.Model.WorldCupMatchesData;
import com.example.shahnawaz.fifawc.Model.WorldCupMatchesData.TeamGroupData;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.example.shahnawaz.fifawc.adapters.WC_CatagoryAdapter;
import com.example.shahnawaz.fifawc.adapters.WC_CatagoryDetailAdapter;
import com.example.shahnawaz.fifawc.retrofit.WebResponse;
import com.example.shahnawaz.fifawc.retrofit.WebServiceFactory;
import com.google.android.gms.ads.AdView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the activity's group-id callback; the tab adapter is built with this fragment, which
 * gives it a way to report tapped tabs through setGroupId.
 */
public class WorldCupStatsFragment extends BaseFragment implements MainActivity.WorldCupTeamCategoryFragmentGroupId {
    private LinearLayout ll_adslayout;
    private AdView adViewMedium_stats;
    private WC_CatagoryDetailAdapter catagoryDetailAdapter;
    private AdView adView;
    /**
     * Starts as an empty list in init and is replaced by the response list in getgroups.
     */
    ArrayList<WorldCupMatchesData.WorldCupGroups> worldCupGroups;
    /**
     * Made visible with a GIF by showLoader and hidden by hideLoader.
     */
    private ImageView gifCommingsoonView;

    public WorldCupStatsFragment() {
    }

    RecyclerView.LayoutManager manager;
    WC_CatagoryAdapter catagoryAdapter;
    RecyclerView horizontalCatagoryRecycleView;
    /**
     * An ExpandableListView; its group indices line up with the tab strip's positions, which
     * getFirstVisibleGroup and setGroupId rely on.
     */
    private ExpandableListView catagoryDetailRecyleView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @
            Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.world_cup_team_catagorys, container, false);
        // init must run before inits, because inits attaches listeners to the list view that init
        // looks up.
        init(view);
        inits();
        return view;
    }

    private void init(View view) {
        // Any exception is printed and swallowed, so fields assigned after the failing step stay
        // unset.
        try {
            gifCommingsoonView = view.findViewById(R.id.gifCommingsoonView);
            worldCupGroups = new ArrayList<>();
            ll_adslayout = view.findViewById(R.id.ll_adslayout);
            adView = view.findViewById(R.id.adView);
            adViewMedium_stats = view.findViewById(R.id.adView1);
            catagoryDetailRecyleView = view.findViewById(R.id.teams_catagorys_details);
            horizontalCatagoryRecycleView = view.findViewById(R.id.teams_catagorys);
            manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            horizontalCatagoryRecycleView.setLayoutManager(manager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the flat index of the first visible row to a packed position and extracts its
     * group. Example: if group 0 is expanded with 4 teams, rows 0 to 4 belong to it, so a first
     * visible row of 6 gives group 1.
     */
    public int getFirstVisibleGroup() {
        int firstVisibleItemPosition = catagoryDetailRecyleView.getFirstVisiblePosition();
        long elPos = catagoryDetailRecyleView.getExpandableListPosition(firstVisibleItemPosition);
        int group = ExpandableListView.getPackedPositionGroup(elPos);
        return group;
    }

    /**
     * headers and childs must stay in step: setGroupId looks up childs by headers.get(position).
     */
    private ArrayList<String> headers = new ArrayList<>();
    private ArrayList<TeamGroupData> childValues = new ArrayList<>();
    /**
     * Keyed by group name, so two groups with the same name share one team list while headers
     * lists the name twice.
     */
    private HashMap<String, ArrayList<TeamGroupData>> childs = new HashMap<>();

    public void inits() {
        // Any touch clears isClick, so scrolling by the user drives the strip again after a
        // tap-triggered scroll. Returning false lets the list still handle the touch.
        catagoryDetailRecyleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isClick = false;
                return false;
            }
        });
        // Keeps the tab strip in step with the list while the user scrolls it.
        catagoryDetailRecyleView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While isClick is set, the list is scrolling because of setGroupId, and syncing
                // here would move the strip away from the tapped group.
                if (catagoryAdapter != null && !isClick) {
                    try {
                        // Example: if group 2's header is at the top, index becomes 2, the strip
                        // scrolls to tab 2, and every tab is rebound so it can read the new index.
                        int group = getFirstVisibleGroup();
                        catagoryAdapter.index = group;
                        horizontalCatagoryRecycleView.smoothScrollToPosition(group);
                        catagoryAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds the tab strip from the league's groups. On failure nothing changes, so the strip
     * keeps any earlier adapter.
     */
    public void getgroups() {
        WebServiceFactory.getInstance(getContext()).getMatchesGroup(new Callback<WebResponse<WorldCupMatchesData>>() {
            @Override
            public void success(WebResponse<WorldCupMatchesData> webResponse, Response response) {
                // When Data is null, the strip keeps its previous adapter and list.
                if (webResponse.Data != null) {
                    worldCupGroups = webResponse.Data.LeagueGroups;
                    catagoryAdapter = new WC_CatagoryAdapter(getContext(), worldCupGroups, WorldCupStatsFragment.this);
                    horizontalCatagoryRecycleView.setAdapter(catagoryAdapter);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Shows the activity's loader, fetches standings for the league id, and flattens the response
     * into headers and childs. A new detail adapter is created on each success. The loader is
     * hidden on both success and failure.
     */
    public void getTeamDataById(final Context context, String id, String xmlType) {
        {
            getMainActivity().showLoader();
            WebServiceFactory.getInstance(context).getMatchesGroupTeamsStanding(id, new Callback<WebResponse<WorldCupMatchesData>>() {
                @Override
                public void success(WebResponse<WorldCupMatchesData> webResponse, Response response) {
                    getMainActivity().hideLoader();
                    if (webResponse != null && webResponse.Data != null) {
                        // Cleared so that a newly loaded league replaces the old groups instead of
                        // adding to them.
                        headers.clear();
                        childs.clear();
                        for (TeamGroupData wcgroup : webResponse.Data.leaguegroups) {
                            // The same model type serves as both group rows and team rows, so
                            // isGroup is what marks each entry's role.
                            wcgroup.isGroup = true;
                            String groupName = wcgroup.LeagueGroupName;
                            headers.add(wcgroup.LeagueGroupName);
                            for (TeamGroupData wc : wcgroup.Teams) {
                                wc.isGroup = false;
                                childValues.add(wc);
                                // Example: a group "A" with teams X and Y yields headers ["A"] and
                                // childs {"A": [X, Y]}.
                                addToHashMap(groupName, wc);
                            }
                        }

                        catagoryDetailAdapter = new WC_CatagoryDetailAdapter(headers, childs, context, getMainActivity());
                        catagoryDetailRecyleView.setAdapter(catagoryDetailAdapter);
                        // The tab strip is requested only after the standings load, so taps reach
                        // setGroupId once headers and childs are filled.
                        getgroups();
                    }
                }

                // Creates the group's list on its first team, then appends, keeping the teams in
                // response order.
                void addToHashMap(String groupName, TeamGroupData wc) {
                    if (childs.get(groupName) == null) childs.put(groupName, new ArrayList<TeamGroupData>());
                    childs.get(groupName).add(wc);
                }

                @Override
                public void failure(RetrofitError error) {
                    getMainActivity().hideLoader();
                    // Cleared so that choosing this league again retries.
                    loadedLeague = 0;
                    // The toast text is "fail" followed by the error's string form.
                    Toast.makeText(context, "fail" + error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Set by setGroupId and cleared by any touch on the list; while it is true, onScroll leaves
     * the tab strip alone.
     */
    private boolean isClick;

    @Override
    public void setGroupId(final int leagueId, int groupId, final int position) {
        if (catagoryDetailRecyleView != null) {
            // Until standings have loaded, taps do nothing.
            if (!childs.isEmpty() && !headers.isEmpty()) {
                isClick = true;
                // Approximate list position of the group: (children + header) per group
                int index = childs.get(headers.get(position)).size() + 1;
                // Example: tapping position 2 when group 2 has 4 teams gives index 5 and
                // scrollratio 10. The list scrolls to row 10, 10 px from the top, over 150 ms. The
                // estimate is exact only when every earlier group has the same team count.
                int scrollratio = index * position;
                catagoryDetailRecyleView.smoothScrollToPositionFromTop(scrollratio, 10, 150);
                // After 300 ms, setSelectedGroup jumps to the exact group header, correcting the
                // estimated scroll.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        catagoryDetailRecyleView.setSelectedGroup(position);
                    }
                }, 300);
            }
        }
    }

    /**
     * The league whose data was last requested; 0 at start and after a failed load, so the next
     * event with a nonzero id fetches again.
     */
    private int loadedLeague = 0;

    /**
     * Case by case: a new nonzero league while online loads standings; offline shows a toast and
     * leaves loadedLeague unchanged, so the next event retries; a leagueId of 0 shows the GIF and
     * ad. A repeated nonzero league does nothing.
     */
    @Subscribe
    public void OnTeamStatsClicked(TeamStatsClicked pressed) {
        if (loadedLeague != mainActivity.leagueId) {
            if (isConnected()) {
                if (mainActivity.leagueId != 0) {
                    // Set before the request, so repeated events for the same league do not fetch
                    // again while it loads.
                    loadedLeague = mainActivity.leagueId;
                    catagoryDetailRecyleView.setVisibility(View.VISIBLE);
                    adView.setVisibility(View.VISIBLE);
                    Utils.createDfpView(adView);
                    ll_adslayout.setVisibility(View.GONE);
                    // Hides this fragment's GIF; the activity loader is shown separately by
                    // getTeamDataById.
                    hideLoader();
                    getTeamDataById(getContext(), mainActivity.leagueId + "", 0 + "");
                } else {
                    loadedLeague = mainActivity.leagueId;
                    getMainActivity().hideLoader();
                    catagoryDetailRecyleView.setVisibility(View.GONE);
                    adView.setVisibility(View.GONE);
                    ll_adslayout.setVisibility(View.VISIBLE);
                    showLoader();
                    setAds();
                }
            } else
                Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        } else if (mainActivity.leagueId == 0) {
            loadedLeague = mainActivity.leagueId;
            getMainActivity().hideLoader();
            catagoryDetailRecyleView.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
            ll_adslayout.setVisibility(View.VISIBLE);
            showLoader();
            setAds();
        }
    }

    /**
     * Shows the medium ad only when Config.isAdEnabled is set; exceptions here are swallowed
     * without logging.
     */
    private void setAds() {
        try {
            if (Config.isAdEnabled) {
                adViewMedium_stats.setVisibility(View.VISIBLE);
                Utils.createDfpView(adViewMedium_stats);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Uses the inherited context field for Glide, and the same drawable serves as both the GIF
     * source and its placeholder.
     */
    public void showLoader() {
        try {
            gifCommingsoonView.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.imagescmgsoon).asGif().placeholder(R.drawable.imagescmgsoon).crossFade().into(gifCommingsoonView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoader() {
        try {
            gifCommingsoonView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
