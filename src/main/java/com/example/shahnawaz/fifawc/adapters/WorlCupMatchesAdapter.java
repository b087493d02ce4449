/*
 * Binds a list of World Cup schedule entries to a RecyclerView that mixes three row kinds: ad
 * slots, date headers and match cards. getItemViewType picks the kind from each entry's flags,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the same
 * entry. Match cards put the data's team 1 and team 2 into opposite layout slots for names, flags,
 * scores, player lists and clicks, so every side-specific mapping has to change together. Each
 * card hosts two nested player lists whose adapters are rebuilt on bind and kept in fields shared
 * across binds. Kick-off times arrive as UTC strings and are shown as local H:mm.
 */
package com.example.shahnawaz.fifawc.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Model.WorldCupMatchesData;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.StaticMethods;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.google.android.gms.ads.AdView;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Keeps the caller's list by reference with no copy, so the caller must notify this adapter after
 * changing it. Headers and ads are entries in that list, so every position indexes item_list
 * directly with no offset.
 */
public class WorlCupMatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes: an entry with isAdd maps to TYPE_ADS, otherwise isHeader maps to
     * TYPE_HEADER, and everything else to TYPE_ITEM.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ADS = 2;

    private ArrayList<WorldCupMatchesData.WorldCupMatchesSchedule> item_list;
    private Context contex;
    /**
     * Entry most recently passed to onBindViewHolder; it is overwritten on every bind, so it only
     * describes the row currently being bound.
     */
    WorldCupMatchesData.WorldCupMatchesSchedule matchesDetail;
    public static int selectedItems;
    private MainActivity activity;
    /**
     * Receive the elements of each bound entry's Team1Data and Team2Data, appended on every item
     * bind that has them.
     */
    private ArrayList<WorldCupMatchesData.WorldCupMatchesSchedule.TeamsData> team1Arraylist = new ArrayList<>();
    private ArrayList<WorldCupMatchesData.WorldCupMatchesSchedule.TeamsData> team2Arraylist = new ArrayList<>();

    public static boolean isExpand = true;
    public static boolean isExpandfromRefresh = false;

    /**
     * Player adapters from the most recent item bind with non-null team data; they persist across
     * binds and across rows.
     */
    private WCplayerAdapter adapterTeam1 = null;
    private WCplayerAdapter adapterTeam2 = null;


    public WorlCupMatchesAdapter(Context contex, ArrayList<WorldCupMatchesData.WorldCupMatchesSchedule> item_list, MainActivity activity) {
        this.contex = contex;
        this.item_list = item_list;
        this.activity = activity;

    }

    /**
     * Realposition is the raw list index; an out-of-range value throws IndexOutOfBoundsException
     * from ArrayList.
     */
    public WorldCupMatchesData.WorldCupMatchesSchedule getItem(int Realposition) {
        return item_list.get(Realposition);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; any value other than the three codes falls through
        // every branch and returns null.
        if (viewType == TYPE_ADS) {
            View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.dfp_ad_view, parent, false);
            return new ViewHolderAdMob(itemview);
        } else if (viewType == TYPE_HEADER) {
            View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.wc_matches_header_item, parent, false);
            return new Header(itemview);
        } else if (viewType == TYPE_ITEM) {
            View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.matches_item, parent, false);
            return new ItemViewHolder(itemview);
        }
        return null;
    }

    /**
     * Parses inputTime with the pattern M/dd/yyyy h:mm:ss a in UTC and reformats it as 24-hour
     * H:mm in the device default time zone, dropping the date. For example 3:00:00 PM UTC with a
     * default zone three hours ahead yields "18:00", and 9:05:00 AM UTC in a UTC zone yields
     * "9:05", because H has no leading zero. Text that does not match throws ParseException. Both
     * formats use the default locale, including for the AM/PM marker.
     */
    public static String timeConvertFromUTC(String inputTime) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("M/dd/yyyy h:mm:ss a");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = sdf.parse(inputTime);
        SimpleDateFormat sdf2 = new SimpleDateFormat("H:mm");
        sdf2.setTimeZone(TimeZone.getDefault());
        Log.d("TimeUTC", inputTime);
        Log.d("TimeUTC", sdf2.format(date));
        System.out.println(sdf2.format(date));
        return sdf2.format(date);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The entry is read before the type check, though ad rows use nothing from it.
        matchesDetail = item_list.get(position);
        // The casts below depend on getItemViewType: the ad type means ViewHolderAdMob, a non-ad
        // entry with isHeader gets Header, and all others get ItemViewHolder.
        if (holder.getItemViewType() == TYPE_ADS) {
            Utils.createDfpView(((ViewHolderAdMob) holder).adView);
        } else {
            if (matchesDetail.isHeader) {
                Header header = (Header) holder;
                header.header.setText(matchesDetail.PublishedOn);
                header.stateOfMatch.setText(matchesDetail.MatchRoundName);
            } else {
                // Live matches show the running minute and score on white; other matches show the
                // local kick-off time on the WC background. Each view touched in one branch is
                // reset in the other because holders are recycled between rows. The Status1Name
                // block further down can still override txtMatchtime and txtScore visibility.
                if (matchesDetail.IsLive) {
                    ((ItemViewHolder) holder).timer.bringToFront();
                    ((ItemViewHolder) holder).timer.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).liveTimer.setText("" + matchesDetail.APIMinutes);
                    ((ItemViewHolder) holder).txtMatchtime.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).mlayout.setBackgroundColor(ContextCompat.getColor(contex, R.color.white));
                    ((ItemViewHolder) holder).mainlayout_calander.setBackgroundColor(ContextCompat.getColor(contex, R.color.white));
                    ((ItemViewHolder) holder).txtScore.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).txtScore.setText(matchesDetail.Team2Score + "-" + matchesDetail.Team1Score);


                } else {
                    ((ItemViewHolder) holder).timer.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).txtMatchtime.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).txtScore.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).mlayout.setBackgroundColor(ContextCompat.getColor(contex, R.color.WC_background));
                    ((ItemViewHolder) holder).mainlayout_calander.setBackgroundColor(ContextCompat.getColor(contex, R.color.WC_background));

                    // Stays empty if parsing fails, so the time view is cleared instead of keeping
                    // a recycled row's text. A null PubOn becomes the string "null", which fails
                    // to parse in the same way.
                    String dataTime = "";
                    try {
                        dataTime = timeConvertFromUTC("" + matchesDetail.PubOn);
                    } catch (ParseException e) {
                        Log.d("TimeUTC", e.toString());
                        e.printStackTrace();
                    }
                    ((ItemViewHolder) holder).txtMatchtime.setText(dataTime);

                }
                ((ItemViewHolder) holder).txtMatchVenue.setText(matchesDetail.Venue);
                // team 1 of the data is shown in the layout's team 2 slot and vice versa
                if (!(matchesDetail.Team1Name.equalsIgnoreCase("") || matchesDetail.Team2Name.equalsIgnoreCase(""))) {
                    ((ItemViewHolder) holder).tvTeam2name.setText(matchesDetail.Team1Name);
                    ((ItemViewHolder) holder).tvTeam1name.setText(matchesDetail.Team2Name);
                } else {
                    ((ItemViewHolder) holder).tvTeam2name.setText("");
                    ((ItemViewHolder) holder).tvTeam1name.setText("");
                }
                // Team1Flag goes into the team 2 image and hides its placeholder. An empty URL
                // hides the image and shows the placeholder.
                if (!matchesDetail.Team1Flag.equalsIgnoreCase("")) {
                    ((ItemViewHolder) holder).team2_flag.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).team2_flagPalaceH.setVisibility(View.GONE);
                    // Zero border width and corner radius with oval off, so the flag keeps its
                    // rectangular shape; the transformation is rebuilt on every bind.
                    Transformation transformation = new RoundedTransformationBuilder()
                            .borderColor(Color.WHITE)
                            .borderWidthDp(0)
                            .cornerRadiusDp(0)
                            .oval(false)
                            .build();

                    // fit() scales the image to the ImageView's measured size, so Picasso waits
                    // for layout before loading.
                    Picasso.get().load(matchesDetail.Team1Flag)
                            .fit()
                            .transform(transformation)
                            .into(((ItemViewHolder) holder).team2_flag);
                } else {
                    // Cancels any pending load started for the row this holder showed before, so a
                    // late image cannot land in the now-hidden view.
                    Picasso.get().cancelRequest(((ItemViewHolder) holder).team2_flag);
                    ((ItemViewHolder) holder).team2_flag.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).team2_flagPalaceH.setVisibility(View.VISIBLE);
                }
                // Team2Flag fills the team 1 image; unlike the other side, no placeholder view is
                // toggled here.
                if (!matchesDetail.Team2Flag.equalsIgnoreCase("")) {
                    ((ItemViewHolder) holder).team1_flag.setVisibility(View.VISIBLE);
                    Transformation transformation = new RoundedTransformationBuilder()
                            .borderColor(Color.WHITE)
                            .borderWidthDp(0)
                            .cornerRadiusDp(0)
                            .oval(false)
                            .build();

                    Picasso.get().load(matchesDetail.Team2Flag)
                            .fit()
                            .transform(transformation)
                            .into(((ItemViewHolder) holder).team1_flag);
                } else {
                    Picasso.get().cancelRequest(((ItemViewHolder) holder).team1_flag);
                    ((ItemViewHolder) holder).team1_flag.setVisibility(View.GONE);
                }
                // The shoot-out score uses the same order as the main score, with data team 2
                // first and data team 1 second.
                if (matchesDetail.IsPalenty) {
                    ((ItemViewHolder) holder).view_afterPenalty.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_penalityGoalTeam1.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_penalityGoalTeam2.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).txtTeamPenaltyScroe.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).txtTeamPenaltyScroe.setText(matchesDetail.ShootOutScoreTeam2 + "-" + matchesDetail.ShootOutScoreTeam1);
                } else {
                    ((ItemViewHolder) holder).view_afterPenalty.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).iv_penalityGoalTeam1.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).iv_penalityGoalTeam2.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).txtTeamPenaltyScroe.setVisibility(View.GONE);
                }

                // Runs after the live/not-live branch and overrides its txtMatchtime and txtScore
                // visibility. A non-empty status shows the score unless it equals one of the two
                // pre-game literals, which show the kick-off time and hide the status label. An
                // empty status hides the label and leaves the earlier visibility in place.
                if (!matchesDetail.Status1Name.equalsIgnoreCase("")) {
                    ((ItemViewHolder) holder).txt_stateofmatch.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).txt_stateofmatch.setText(matchesDetail.Status1Name);
                    // The match is case-sensitive with equals, unlike the equalsIgnoreCase
                    // emptiness checks around it.
                    if (matchesDetail.Status1Name.equals("Pre-Game") || matchesDetail.Status1Name.equals("قبل المباراة")) {
                        ((ItemViewHolder) holder).txtMatchtime.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).txtScore.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).txt_stateofmatch.setVisibility(View.GONE);
                    } else {

                        ((ItemViewHolder) holder).txtScore.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).txtMatchtime.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).txtScore.setText(matchesDetail.Team2Score + "-" + matchesDetail.Team1Score);
                    }
                } else {
                    ((ItemViewHolder) holder).txt_stateofmatch.setVisibility(View.GONE);
                }
                // The group label is shown only for a non-empty group name and hidden otherwise,
                // so recycled rows do not keep a previous label.
                if (!matchesDetail.leagueGroupName.equalsIgnoreCase("")) {
                    ((ItemViewHolder) holder).leagueGroupName.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).leagueGroupName.setText("" + matchesDetail.leagueGroupName);

                } else
                    ((ItemViewHolder) holder).leagueGroupName.setVisibility(View.GONE);


                // Data team 1 players go to the list in the team 2 slot, matching the swapped
                // names and flags. A null list leaves whatever adapter the recycled holder already
                // had attached.
                if (matchesDetail.Team1Data != null) {
                    for (WorldCupMatchesData.WorldCupMatchesSchedule.TeamsData load : matchesDetail.Team1Data) {
                        team1Arraylist.add(load);
                    }
                    adapterTeam1 = new WCplayerAdapter(matchesDetail.Team1Data, true);
                    ((ItemViewHolder) holder).team2RecycleView.setAdapter(adapterTeam1);

                }
                // Data team 2 players go to the list in the team 1 slot; the same null behaviour
                // applies.
                if (matchesDetail.Team2Data != null) {
                    for (WorldCupMatchesData.WorldCupMatchesSchedule.TeamsData load : matchesDetail.Team2Data) {
                        team2Arraylist.add(load);
                    }
                    adapterTeam2 = new WCplayerAdapter(matchesDetail.Team2Data, false);
                    ((ItemViewHolder) holder).team1RecycleView.setAdapter(adapterTeam2);
                }
                // A VideoArticleID of 0 means no video, so the icon is hidden.
                if (matchesDetail.VideoArticleID != 0) {
                    ((ItemViewHolder) holder).videoAndState.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).iv_video.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).iv_video.setVisibility(View.GONE);
                }
                // Decides the final visibility of videoAndState. Because it runs after the video
                // check, a row with a video but an empty Status1Name ends up with its video icon
                // inside a hidden container.
                if (!matchesDetail.Status1Name.equalsIgnoreCase("")) {
                    ((ItemViewHolder) holder).videoAndState.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).videoAndState.setVisibility(View.GONE);
                }

            }
            // The fields hold the adapters from the latest item binds, so once both exist this
            // runs on every non-ad bind, header rows included, and it refreshes those adapters
            // even when they belong to another row.
            if (adapterTeam1 != null && adapterTeam2 != null) {
                adapterTeam1.notifyDataSetChanged();
                adapterTeam2.notifyDataSetChanged();
            }

        }
    }

    @Override
    public int getItemViewType(int position) {

        WorldCupMatchesData.WorldCupMatchesSchedule currentItem = item_list.get(position);
        // isAdd is checked before isHeader, so an entry with both flags is treated as an ad row.
        if (item_list.get(position).isAdd)
            return TYPE_ADS;
        else if (currentItem.isHeader)
            return TYPE_HEADER;

        return TYPE_ITEM;
    }


    @Override
    public int getItemCount() {
        // Headers and ads are list entries themselves, so the count is just the list size.
        return item_list.size();

    }

    /**
     * Holder for header rows: one view for the PublishedOn text and one for the round name.
     */
    public class Header extends RecyclerView.ViewHolder {
        TextView header, stateOfMatch;

        public Header(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.header);
            stateOfMatch = (TextView) itemView.findViewById(R.id.state);
        }
    }

    /**
     * Match-card holder. As an inner class it reads the adapter's contex, activity and item_list.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtScore, txt_stateofmatch,liveTimer;
        private TextView txtMatchtime;
        private ImageView team1_flag, iv_penalityGoalTeam1, iv_penalityGoalTeam2;
        private ImageView team2_flag, iv_penalityGoalPlayerTeam1, iv_penalityGoalPlayerTeam2, iv_video, team1_flagPalaceH, team2_flagPalaceH;
        private TextView tvTeam1name, tvTeam2name, txtTeam2Score, txtTeam1Score, txtTeamPenaltyScroe;
        private TextView leagueGroupName, timeOfmatch;
        private TextView tvplayernameteam1, tvPlayerMinutesTeam1, tvplayernameteam2, tvPlayerMinutesTeam2, penaltyTeam2;
        private LinearLayout TimeForMatch, penalty;
        private View view_afterPenalty;
        private LinearLayout mlayout,timer;
        private LinearLayout videoAndState;
        private TextView txtMatchVenue;
        RelativeLayout mainlayout_calander;
        RecyclerView team2RecycleView;
        RecyclerView team1RecycleView;
        RecyclerView.LayoutManager managerTeam1;
        RecyclerView.LayoutManager managerTeam2;
        private ImageView imageTimer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtScore = (TextView) itemView.findViewById(R.id.txtScore);
            txtMatchtime = (TextView) itemView.findViewById(R.id.txtMatchtime);
            tvTeam1name = (TextView) itemView.findViewById(R.id.txt_teamName1);
            tvTeam2name = (TextView) itemView.findViewById(R.id.txt_teamName2);
            tvplayernameteam1 = (TextView) itemView.findViewById(R.id.txt_goalsplayerNameTeam1);
            tvPlayerMinutesTeam1 = (TextView) itemView.findViewById(R.id.txtgoalMinTeam1);
            tvplayernameteam2 = (TextView) itemView.findViewById(R.id.txt_goalsplayerNameTeam2);
            tvPlayerMinutesTeam2 = (TextView) itemView.findViewById(R.id.txtgoalMinTeam2);
            liveTimer = (TextView) itemView.findViewById(R.id.txt_timer);
            txt_stateofmatch = (TextView) itemView.findViewById(R.id.txt_stateofmatch);
            leagueGroupName = (TextView) itemView.findViewById(R.id.league_Group_Name);
            mlayout = (LinearLayout) itemView.findViewById(R.id.mainlayout_calander2);
            txtMatchVenue = (TextView) itemView.findViewById(R.id.txt_match_venue);
            mainlayout_calander = (RelativeLayout) itemView.findViewById(R.id.mainlayout_calander);
            iv_penalityGoalPlayerTeam1 = (ImageView) itemView.findViewById(R.id.iv_penalty_team1);
            iv_penalityGoalPlayerTeam2 = (ImageView) itemView.findViewById(R.id.iv_penalty_team2);
            iv_penalityGoalTeam2 = (ImageView) itemView.findViewById(R.id.iv_penaltyTeam2);
            iv_penalityGoalTeam1 = (ImageView) itemView.findViewById(R.id.iv_penaltyTeam1);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            team1_flag = (ImageView) itemView.findViewById(R.id.team1_flag);
            team2_flag = (ImageView) itemView.findViewById(R.id.team2_flag);
            view_afterPenalty = itemView.findViewById(R.id.view_afterPenalty);
            team1_flagPalaceH = (ImageView) itemView.findViewById(R.id.team1_flagPalaceH);
            team2_flagPalaceH = (ImageView) itemView.findViewById(R.id.team2_flagPalaceH);
            team2RecycleView = (RecyclerView) itemView.findViewById(R.id.recyclerviewTeam2);
            team1RecycleView = (RecyclerView) itemView.findViewById(R.id.recyclerviewTeam1);
            txtTeamPenaltyScroe = (TextView) itemView.findViewById(R.id.txtTeamPenaltyScroe);
            timer= (LinearLayout) itemView.findViewById(R.id.timer);
            imageTimer=(ImageView)itemView.findViewById(R.id.iv_timmer);
            videoAndState = (LinearLayout) itemView.findViewById(R.id.videoAndState);
            penalty = (LinearLayout) itemView.findViewById(R.id.penalty_layout);
            // The timer icon is set once here from the drawable and is not changed on bind.
            imageTimer.setImageDrawable(ContextCompat.getDrawable(contex, R.drawable.ic_timer));
            // Subclass that reports it cannot scroll vertically.
            managerTeam1 = new LinearLayoutManager(contex) {
                @Override
                public boolean canScrollVertically() {
                    //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                    return false;
                }


            };
            managerTeam2 = new LinearLayoutManager(contex) {
                @Override
                public boolean canScrollVertically() {
                    //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                    return false;
                }
            };



            managerTeam1 = new LinearLayoutManager(contex);
            managerTeam2 = new LinearLayoutManager(contex);
            // Disables nested scrolling on both player lists so they do not dispatch nested scroll
            // events to the enclosing scrolling parent.
            team1RecycleView.setNestedScrollingEnabled(false);
            team2RecycleView.setNestedScrollingEnabled(false);
            // Layout managers are attached once when the holder is created; the adapters are
            // attached later, at bind time.
            team1RecycleView.setLayoutManager(managerTeam1);
            team2RecycleView.setLayoutManager(managerTeam2);
            // This holder listens to six views, but onClick only acts on the two flags and the two
            // team names.
            iv_video.setOnClickListener(this);
            team1_flag.setOnClickListener(this);
            tvTeam1name.setOnClickListener(this);
            team2_flag.setOnClickListener(this);
            tvTeam2name.setOnClickListener(this);
            mlayout.setOnClickListener(this);
            //font setting
            txtScore.setTypeface(FifaApplication.font_for_regular);
            txtMatchtime.setTypeface(FifaApplication.font_for_regular);
            tvTeam2name.setTypeface(FifaApplication.font_for_title);
            tvTeam1name.setTypeface(FifaApplication.font_for_title);
            liveTimer.setTypeface(FifaApplication.font_for_regular);
            txt_stateofmatch.setTypeface(FifaApplication.font_for_regular);
            leagueGroupName.setTypeface(FifaApplication.font_for_title);
            txtTeamPenaltyScroe.setTypeface(FifaApplication.font_for_regular);
        }

        @Override
        public void onClick(View v) {
            // Each slot opens the standing screen for the data team it displays. The team 1 slot
            // shows data team 2, so it passes Team2ID, Team2Name and Team2Flag. getAdapterPosition
            // is read at click time, so it reflects the row's current position.
            if (team1_flag == v || v == tvTeam1name) {
                StaticMethods.openPlayerStandingScreen(activity, item_list.get(getAdapterPosition()).Team2ID, item_list.get(getAdapterPosition()).Team2Name, item_list.get(getAdapterPosition()).Team2Flag);
            }
            // The team 2 slot shows data team 1, so it passes that team's ID, name and flag.
            if (team2_flag == v || v == tvTeam2name) {
                StaticMethods.openPlayerStandingScreen(activity, item_list.get(getAdapterPosition()).Team1ID, item_list.get(getAdapterPosition()).Team1Name, item_list.get(getAdapterPosition()).Team1Flag);
            }
        }

    }

    /**
     * Holder for ad rows; onBindViewHolder passes its AdView to Utils.createDfpView on every bind.
     */
    protected class ViewHolderAdMob extends RecyclerView.ViewHolder {
        public AdView adView;

        public ViewHolderAdMob(View view) {
            super(view);
            adView = (AdView) view.findViewById(R.id.adView1);
        }
    }
}
