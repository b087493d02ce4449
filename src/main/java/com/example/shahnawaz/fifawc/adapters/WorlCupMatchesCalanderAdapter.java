/*
 * Backs a calendar strip of match days: each row shows a day number taken from the item's
 * MatchDate and its DayName, and one position is highlighted. The constructor seeds the
 * highlighted position and casts the owning fragment to GetMatchDate. onBindViewHolder styles a
 * row as selected or plain, then hands off to setLayoutsViews, which fills the texts and dims days
 * without matches. Tapping a day that has matches stores its position in the static
 * itemClickPosition, reports the item's LeagueID and Date through GetMatchDate, and rebinds the
 * list so the highlight moves to the tapped row.
 */
package com.example.shahnawaz.fifawc.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Fragments.MatchesScheduleFragment;
import com.example.shahnawaz.fifawc.Model.WorldCupMatchesData;
import com.example.shahnawaz.fifawc.R;

import java.util.ArrayList;

/**
 * Items are held as T, but every access casts them to
 * WorldCupMatchesData.WorldCupMatchesDataparse, so the list must contain only that type or binding
 * and clicks throw ClassCastException.
 */
public class WorlCupMatchesCalanderAdapter<T> extends RecyclerView.Adapter<WorlCupMatchesCalanderAdapter.ViewHolder> {

    private Context contex;
    private ArrayList<T> item_list;
    /**
     * Static, so the clicked position is shared by every instance of this adapter, and
     * constructing a new adapter resets it to selectedItems.
     */
    private static int itemClickPosition;
    /**
     * Position highlighted at construction; kept per instance, unlike itemClickPosition.
     */
    private int selectedItems;
    /**
     * Scratch reference overwritten by each bind and each click, so it holds whichever item was
     * touched last rather than a value for one row.
     */
    private WorldCupMatchesData.WorldCupMatchesDataparse worldCupMatchesDataparse;
    private Activity activity;

    private GetMatchDate getMatchDate;


    /**
     * Callback through which the owner receives the LeagueID and Date of a tapped day.
     */
    public interface GetMatchDate {
        void setMatchDate(int leagueID, String matchDate);
    }



    public WorlCupMatchesCalanderAdapter() {

    }

    /**
     * The fragment is cast to GetMatchDate inside a try; if it does not implement the interface,
     * the exception text is shown in a toast and getMatchDate stays null. The per-instance
     * highlight and the shared click position both start at selectedItems.
     */
    public WorlCupMatchesCalanderAdapter(Context contex, ArrayList<T> item_list, MatchesScheduleFragment activity, int selectedItems) {
        this.contex = contex;
        this.item_list = item_list;
        this.selectedItems=selectedItems;
        itemClickPosition=selectedItems;

        try {
            this.getMatchDate = (GetMatchDate) activity;
        } catch (Exception e) {
            Toast.makeText(contex,""+e,Toast.LENGTH_LONG).show();
        }
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_sports_calander, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WorlCupMatchesCalanderAdapter.ViewHolder holder, final int position) {


        worldCupMatchesDataparse = (WorldCupMatchesData.WorldCupMatchesDataparse) item_list.get(position);

        // The highlighted style uses the header background drawable with white texts and a
        // translucent black center marker; the plain style uses a white background with dark
        // texts.
        if (position==selectedItems){
            holder.itemView.setBackgroundDrawable(contex.getResources().getDrawable(R.mipmap.header_bg));
            holder.tvMatchDate.setTextColor(contex.getResources().getColor(R.color.white));
            holder.tvDayName.setTextColor(contex.getResources().getColor(R.color.white));
            holder.view_center.setBackgroundColor(contex.getResources().getColor(R.color.black_trans));

        }
        else {
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.tvMatchDate.setTextColor(contex.getResources().getColor(R.color.black));
            holder.tvDayName.setTextColor(contex.getResources().getColor(R.color.background_color_dot));
            holder.view_center.setBackgroundColor(contex.getResources().getColor(R.color.white_dull));
        }

        // Runs after the selectedItems block and sets the same four properties, so this comparison
        // with itemClickPosition decides the final look; e.g. with selectedItems 2 and a later tap
        // on row 5, row 2 ends plain and row 5 highlighted.
        if (position==itemClickPosition){
            holder.itemView.setBackgroundDrawable(contex.getResources().getDrawable(R.mipmap.header_bg));
            holder.tvMatchDate.setTextColor(contex.getResources().getColor(R.color.white));
            holder.tvDayName.setTextColor(contex.getResources().getColor(R.color.white));
            holder.view_center.setBackgroundColor(contex.getResources().getColor(R.color.black_trans));

        }
        else {
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.tvMatchDate.setTextColor(contex.getResources().getColor(R.color.black));
            holder.tvDayName.setTextColor(contex.getResources().getColor(R.color.background_color_dot));
             holder.view_center.setBackgroundColor(contex.getResources().getColor(R.color.white_dull));
        }
        // Called last so that a day with no matches gets its disabled colors over whichever style
        // was just applied.
        setLayoutsViews(holder, position);

    }

    @Override
    public int getItemCount() {

        return item_list.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvMatchDate;
        private TextView tvDayName;
        private RelativeLayout mainlayout_calander;
        private RelativeLayout mainlayout_calander2;
        private View view_center;



        public ViewHolder(View view) {
            super(view);
            tvMatchDate = (TextView) view.findViewById(R.id.txt_date);
            tvDayName = (TextView) view.findViewById(R.id.txt_day);
            mainlayout_calander = (RelativeLayout) view.findViewById(R.id.mainlayout_calander);
            mainlayout_calander2 = (RelativeLayout) view.findViewById(R.id.mainlayout_calander2);
            view_center = view.findViewById(R.id.view_center);


            tvMatchDate.setTypeface(FifaApplication.font_for_medium);
            tvDayName.setTypeface(FifaApplication.font_for_medium);


            // The whole row is the click target; onClick compares the clicked view with itemView.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (itemView == view) {
                // getAdapterPosition reads the row's place in the list at tap time, not the
                // position it had when it was bound.
                worldCupMatchesDataparse = (WorldCupMatchesData.WorldCupMatchesDataparse) item_list.get(getAdapterPosition());
                // days without matches are not selectable
                if ( worldCupMatchesDataparse.NoOfMatchInADay!=0){
                    itemClickPosition=getAdapterPosition();
                    // The callback fires only when MatchDate is non-empty, but what it sends is
                    // the Date field, not MatchDate.
                    if (!worldCupMatchesDataparse.MatchDate.equalsIgnoreCase("")) {
                        getMatchDate.setMatchDate(worldCupMatchesDataparse.LeagueID,worldCupMatchesDataparse.Date);

                    }

                    notifyItemChanged(itemClickPosition);
                    // The full rebind is what clears the old highlight, because the previously
                    // tapped row is not notified on its own.
                    notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Expects MatchDate to have at least three parts separated by '-', the third starting with two
     * characters; e.g. x-y-07rest splits into x, y and 07rest and shows 07. Fewer parts or a
     * shorter third part throws from the array index or substring.
     */
    public void setLayoutsViews(ViewHolder holder, int position) {

            if( item_list!=null ){
                WorldCupMatchesData.WorldCupMatchesDataparse worldCupMatchesDataparse=(WorldCupMatchesData.WorldCupMatchesDataparse)item_list.get(position);
                String day=worldCupMatchesDataparse.MatchDate.split("-")[2];
                String splitdate = day.substring(0,2);

                holder.tvMatchDate.setText(splitdate);
                holder.tvDayName.setText(worldCupMatchesDataparse.DayName);

                // Zero matches: both texts get the disabled color and the center marker is hidden;
                // otherwise the marker is made visible again, because a recycled holder would keep
                // its GONE state.
                if ( worldCupMatchesDataparse.NoOfMatchInADay==0){
                    holder.tvMatchDate.setTextColor(contex.getResources().getColor(R.color.disable_black));
                    holder.tvDayName.setTextColor(contex.getResources().getColor(R.color.disable_black));
                    holder.view_center.setVisibility(View.GONE);
                } else
                    holder.view_center.setVisibility(View.VISIBLE);

            }
        }
}
