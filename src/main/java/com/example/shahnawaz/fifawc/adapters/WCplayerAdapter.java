/*
 * Lists the goal scorers of one side of a match, with each row showing a player name, the goal
 * minute and a penalty marker. Each row layout holds a block for both teams, and isLeft chooses
 * which one is visible. False shows the team 1 block with the time as given; true shows the team 2
 * block with the apostrophe moved to the front. The number of rows depends on the static fields
 * num and isExpandTo5, which every instance shares, so changing them affects each adapter's next
 * count.
 */
package com.example.shahnawaz.fifawc.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Model.WorldCupMatchesData;
import com.example.shahnawaz.fifawc.R;

import java.util.ArrayList;

public class WCplayerAdapter extends RecyclerView.Adapter<WCplayerAdapter.PlayerViewHolder> {
    ArrayList<WorldCupMatchesData.WorldCupMatchesSchedule.TeamsData> playerData;
    private boolean isLeft;
    /**
     * Page multiplier: with isExpandTo5 false, at most num * 5 rows are shown.
     */
    public static int num = 1;
    /**
     * When true, getItemCount returns the whole list regardless of num.
     */
    public static boolean isExpandTo5 = true;

    public WCplayerAdapter(ArrayList<WorldCupMatchesData.WorldCupMatchesSchedule.TeamsData> pData, boolean isLeft) {
        playerData = pData;
        this.isLeft = isLeft;
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wc_player_item, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        WorldCupMatchesData.WorldCupMatchesSchedule.TeamsData teamsAggDetail = playerData.get(position);
        if (!isLeft) {
            holder.ll_team2.setVisibility(View.GONE);
            holder.ll_team1.setVisibility(View.VISIBLE);

            holder.txt_goalsplayerNameTeam1.setText(teamsAggDetail.playername);
            // An empty goal time clears the minute view.
            if (!teamsAggDetail.GoalTime.equalsIgnoreCase("")) {
                holder.txtgoalMinTeam1.setText(teamsAggDetail.GoalTime + "");
            } else
                holder.txtgoalMinTeam1.setText("");

            // Visibility is set in both cases because holders are recycled and may still show a
            // marker from another goal.
            if (teamsAggDetail.IsPalenty) {
                holder.iv_penalty_team1.setVisibility(View.VISIBLE);
            } else {
                holder.iv_penalty_team1.setVisibility(View.GONE);
            }
        } else {
            isLeft = true;
            holder.ll_team1.setVisibility(View.GONE);
            holder.ll_team2.setVisibility(View.VISIBLE);

            holder.txt_goalsplayerNameTeam2.setText(teamsAggDetail.playername);
            if (!teamsAggDetail.GoalTime.equalsIgnoreCase("")) {
                // For example, "45'" becomes "'45".
                holder.txtgoalMinTeam2.setText(moveApostropheToFront(teamsAggDetail.GoalTime));
            } else
                holder.txtgoalMinTeam2.setText("");

            if (teamsAggDetail.IsPalenty) {
                holder.iv_penalty_team2.setVisibility(View.VISIBLE);
            } else {
                holder.iv_penalty_team2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes every apostrophe and puts one in front: "90+2'" becomes "'90+2", and "12" becomes
     * "'12".
     */
    private String moveApostropheToFront(String goalTime) {
        return "'" + goalTime.replace("'", "");
    }


    @Override
    public int getItemCount() {
        // With num 1 and isExpandTo5 false, a list of 8 shows 5 rows and a list of 3 shows 3; with
        // isExpandTo5 true, a list of 8 shows all 8.
        if (num * 5 > playerData.size() || isExpandTo5)
            return playerData.size();
        else
            return num * 5;
    }


    /**
     * Looks up both teams' views and applies the regular font once at creation, since binds only
     * change text and visibility.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder {

        TextView txtgoalMinTeam2, txt_goalsplayerNameTeam2, txtgoalMinTeam1, txt_goalsplayerNameTeam1;
        ImageView iv_penalty_team2, iv_penalty_team1;
        LinearLayout ll_team2, ll_team1;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            txtgoalMinTeam2 = (TextView) itemView.findViewById(R.id.txtgoalMinTeam2);
            txt_goalsplayerNameTeam2 = (TextView) itemView.findViewById(R.id.txt_goalsplayerNameTeam2);
            iv_penalty_team2 = (ImageView) itemView.findViewById(R.id.iv_penalty_team2);

            txtgoalMinTeam1 = (TextView) itemView.findViewById(R.id.txtgoalMinTeam1);
            txt_goalsplayerNameTeam1 = (TextView) itemView.findViewById(R.id.txt_goalsplayerNameTeam1);
            iv_penalty_team1 = (ImageView) itemView.findViewById(R.id.iv_penalty_team1);

            ll_team2 = (LinearLayout) itemView.findViewById(R.id.ll_team2);
            ll_team1 = (LinearLayout) itemView.findViewById(R.id.ll_team1);
            txt_goalsplayerNameTeam2.setTypeface(FifaApplication.font_for_regular);
            txtgoalMinTeam2.setTypeface(FifaApplication.font_for_regular);
            txt_goalsplayerNameTeam1.setTypeface(FifaApplication.font_for_regular);
            txtgoalMinTeam1.setTypeface(FifaApplication.font_for_regular);


        }
    }
}
