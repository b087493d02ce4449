/*
 * Binds a list of player standing entries into a RecyclerView, mixing ad rows with player rows.
 * The list is typed T, but getItemViewType and setLayoutsViews cast every element to
 * SportsLeagues.PalyersData, so any other element type fails with ClassCastException.
 * getItemViewType marks entries whose isAd is true as TYPE_ADS. onCreateViewHolder uses that type
 * to build either an ad holder around the ad layout or a standing holder around the player row.
 * onBindViewHolder hands each holder to setLayoutsViews, which fills the ad view, or the team,
 * player, goals, ranking, Arabic goals and photo.
 */
package com.example.shahnawaz.fifawc.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Model.SportsLeagues;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PlayersStandingAdapter<T> extends RecyclerView.Adapter<PlayersStandingAdapter.ViewHolder> {

    private Context contex;
    private ArrayList<T> item_list;
    private Activity activity;

    public PlayersStandingAdapter(Context contex, ArrayList<T> item_list, Activity activity) {
        this.contex = contex;
        this.item_list = item_list;
        this.activity = activity;
    }

    @Override
    public PlayersStandingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Player rows inflate with the activity's inflater; ad rows use one from the parent's
        // context.
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View view;
        if (viewType == TYPE_ADS) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dfp_ad_view, parent, false);
            // ViewHolderAdMob extends ViewHolder, so it fits the adapter's holder type and
            // setLayoutsViews can later cast it back.
            return new ViewHolderAdMob(view);
        } else
            view = inflater.inflate(R.layout.layout_playersstanding, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayersStandingAdapter.ViewHolder holder, int position) {
        setLayoutsViews(holder, position);
    }

    public T getItem(int position) {
        return item_list.get(position);
    }

    @Override
    public int getItemCount() {
        return item_list.size();
    }

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * setLayoutsViews.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_ADS = 2;

    @Override
    public int getItemViewType(int position) {
        // The cast runs for every position, so each element must be a PalyersData.
        SportsLeagues.PalyersData item = (SportsLeagues.PalyersData) item_list.get(position);
        if (item.isAd()) {
            return TYPE_ADS;
        } else {
            return TYPE_ITEM;
        }

    }

    /**
     * Looks up every row view once at creation, so later binds do not search the layout again.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvTeamName, tvplayername, tvGoals, tvRanking,tvGoalArabic;
        private CircleImageView imageView_player;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTeamName = (TextView) itemView.findViewById(R.id.tvTeamName);
            tvplayername = (TextView) itemView.findViewById(R.id.tvPlayername);
            tvGoals = (TextView) itemView.findViewById(R.id.tvGoal);
            tvRanking = (TextView) itemView.findViewById(R.id.tvRank);
            tvGoalArabic=itemView.findViewById(R.id.tvGoalArabic);
            imageView_player=  itemView.findViewById(R.id.imageView_player);
        }
        @Override
        public void onClick(View view) {

        }
    }

    public void setLayoutsViews(PlayersStandingAdapter.ViewHolder holder, int position) {



        // The element is fetched and cast first, so position must be within the list before the
        // size check below.
        SportsLeagues.PalyersData palyersData = (SportsLeagues.PalyersData) item_list.get(position);
        if (item_list.size() > 0) {

            // The holder's own view type decides the branch, so the cast to ViewHolderAdMob
            // happens only for holders built for the ad layout.
            if (holder.getItemViewType() == TYPE_ADS) {
                ViewHolderAdMob mholder = (ViewHolderAdMob) holder;
                Utils.createDfpView(mholder.adView);
            } else {
                // Any exception while filling the row is printed, and the rest of the row keeps
                // what the previous bind set. For example, a null playerphotourl throws at the
                // empty-string check after all the text is already set.
                try {
                    holder.tvTeamName.setText(palyersData.TeamName);
                    holder.tvplayername.setText(palyersData.playername);
                    // Appending an empty string turns Goals and Ranking into text for setText.
                    holder.tvGoals.setText(palyersData.Goals+"");
                    holder.tvRanking.setText(palyersData.Ranking+"");
                    holder.tvGoalArabic.setText(palyersData.GoalsArabic);

                    holder.tvTeamName.setTypeface(FifaApplication.font_for_regular);
                    holder.tvplayername.setTypeface(FifaApplication.font_for_regular);
                    holder.tvGoals.setTypeface(FifaApplication.font_for_regular);
                    holder.tvRanking.setTypeface(FifaApplication.font_for_regular);
                    holder.tvGoalArabic.setTypeface(FifaApplication.font_for_regular);


                    // A non-empty URL starts a Picasso load that shows the placeholder until the
                    // picture arrives; an empty one sets the placeholder directly.
                    if (!palyersData.playerphotourl.equalsIgnoreCase(""))
                    {
                        Picasso.get().load(palyersData.playerphotourl).placeholder(R.mipmap.player_default).into(holder.imageView_player);
                    }
                    else {
                        holder.imageView_player.setImageResource(R.mipmap.player_default);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Holder for ad rows. Its base constructor still looks up the player-row IDs in the ad layout,
     * and only adView is used for this type.
     */
    protected class ViewHolderAdMob extends ViewHolder {
        public AdView adView;

        public ViewHolderAdMob(View itemView) {
            super(itemView);
            adView = (AdView) itemView.findViewById(R.id.adView1);
        }
    }


}
