/*
 * Shows World Cup group names as a row of selectable labels, with one label highlighted. The
 * public field index holds the highlighted position and starts at 0, so the first item is
 * highlighted until a tap moves it. A tap stores the new index and, when the group ID is non-zero,
 * tells the stats fragment which league and group to show. It then rebinds the whole list so the
 * colours move. Items are cast to WorldCupMatchesData.WorldCupGroups when bound and when tapped.
 */
package com.example.shahnawaz.fifawc.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Fragments.WorldCupStatsFragment;
import com.example.shahnawaz.fifawc.Model.WorldCupMatchesData;
import com.example.shahnawaz.fifawc.R;

import java.util.ArrayList;

public class WC_CatagoryAdapter<T> extends RecyclerView.Adapter<WC_CatagoryAdapter.CatagoryViewHolder> {

    private WorldCupMatchesData.WorldCupGroups selectedGroup;
    private Context contex;
    private ArrayList<T> itemlist;
    /**
     * Position of the highlighted label, compared against each position in onBindViewHolder.
     */
    public int index = 0;
    private WorldCupStatsFragment worldCupStatsFragment;

    public WC_CatagoryAdapter(Context contex, ArrayList<T> itemlist, WorldCupStatsFragment worldCupStatsFragment) {
        this.contex = contex;
        this.itemlist = itemlist;
        try {
            this.worldCupStatsFragment = worldCupStatsFragment;
        }
        catch (Exception e){
            Toast.makeText(contex,""+e,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public CatagoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_catagory_item, parent, false);

        return new CatagoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WC_CatagoryAdapter.CatagoryViewHolder holder, int position) {
        // The item background in team_catagory_item must be a GradientDrawable, or this cast
        // fails. mutate() keeps each tab's colour its own.
        GradientDrawable shape = (GradientDrawable) holder.txtGroup.getBackground().mutate();
        if (position == index) {
            // The selected label gets the background colour resource with white text; every other
            // label gets a white background and the category text colour.
            shape.setColor(contex.getResources().getColor(R.color.background));
            holder.txtGroup.setTextColor(Color.WHITE);
        } else {
            shape.setColor(Color.WHITE);
            holder.txtGroup.setTextColor(contex.getResources().getColor(R.color.catgrytxt_color));
        }
        setLayoutsViews(holder, position);
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    public class CatagoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtGroup;

        public CatagoryViewHolder(View itemView) {
            super(itemView);

            txtGroup = (TextView) itemView.findViewById(R.id.catagory_name_txt);
            // The listener is on the whole row, so a tap anywhere on the item selects it.
            itemView.setOnClickListener(this);
            txtGroup.setTypeface(FifaApplication.font_for_regular);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 while a layout is pending; such a tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            index = getAdapterPosition();
            if (itemView == view) {
                selectedGroup = (WorldCupMatchesData.WorldCupGroups) itemlist.get(index);
                // A group ID of 0 does not reach the fragment, but the highlight still moves to
                // the tapped label.
                if(selectedGroup.LeagueGroupID!=0){
                    worldCupStatsFragment.setGroupId(selectedGroup.LeagueID,selectedGroup.LeagueGroupID,index);
                }
                // Rebinds every row so the previously highlighted label returns to white.
                notifyDataSetChanged();

            }
        }
    }

    public void setLayoutsViews(CatagoryViewHolder holder, int position) {
        // Sets the label to the group's English short name.
        WorldCupMatchesData.WorldCupGroups worldCupGroup = (WorldCupMatchesData.WorldCupGroups) itemlist.get(position);
        if (itemlist != null) {
            holder.txtGroup.setText(worldCupGroup.ShortNameEn);
        }

    }

    /**
     * Colours a label by index with fixed colours, applied to the background drawable as returned,
     * without mutate().
     */
    public void setSelected(CatagoryViewHolder holder, int position) {
        GradientDrawable shape = (GradientDrawable) holder.txtGroup.getBackground();
        if (position == index) {
            shape.setColor(Color.argb(255, 178, 13, 26));
            holder.txtGroup.setTextColor(Color.WHITE);
        } else {
            shape.setColor(Color.WHITE);
            holder.txtGroup.setTextColor(Color.BLACK);
        }
    }
}
