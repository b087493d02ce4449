/*
 * Adapts group titles and a map from each title to its team standings into an ExpandableListView
 * that shows each group as a table. Group positions index the title list and the title keys the
 * map, so every title needs an entry. Each header bind expands its group and sets only the title.
 * Each team row fills the name, seven integer columns from played matches to points, a highlight
 * background and a flag loaded through Picasso. A tap on the row passes the team's ID, name and
 * flag URL to StaticMethods.openPlayerStandingScreen with the MainActivity held here.
 */
package com.example.shahnawaz.fifawc.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Model.WorldCupMatchesData;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.StaticMethods;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;

public class WC_CatagoryDetailAdapter extends BaseExpandableListAdapter {

    private ArrayList<String> parent;
    /**
     * Keyed by group title; a title with no entry makes childs.get return null, and
     * getChildrenCount or getChild then throws NullPointerException.
     */
    HashMap<String, ArrayList<WorldCupMatchesData.TeamGroupData>> childs;
    /**
     * Passed to StaticMethods.openPlayerStandingScreen when a team row is tapped.
     */
    private MainActivity activity;
    private Context context;

    public WC_CatagoryDetailAdapter(ArrayList<String> parent, HashMap<String, ArrayList<WorldCupMatchesData.TeamGroupData>> childs, Context context, MainActivity activity) {
        this.parent = parent;
        this.childs = childs;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return parent.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childs.get(parent.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parent.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Position to title, then title to list; childPosition must be below that list's size.
        return childs.get(parent.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs restart at 0 in each group; hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String string = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.catagory_detail_item_header, parent, false);
        }

        // Groups are always shown expanded
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // Requires the parent to be an ExpandableListView, and the call runs on every header bind.
        mExpandableListView.expandGroup(groupPosition);

        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvText);

        // Only the title is set per group. The other header cells keep their text from the
        // layout.
        tvTitle.setText(string);
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Final so the row's click listener can capture the team it was bound to.
        final WorldCupMatchesData.TeamGroupData children = (WorldCupMatchesData.TeamGroupData) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.catagory_detail_item, parent, false);
        }

        TextView teamName = (TextView) convertView.findViewById(R.id.team_name_txt);
        TextView plyd_matches = (TextView) convertView.findViewById(R.id.played_matches_txt);
        TextView won_matches = (TextView) convertView.findViewById(R.id.matches_won_txt);
        TextView draw_matches = (TextView) convertView.findViewById(R.id.matches_draw_txt);
        TextView lost_matches = (TextView) convertView.findViewById(R.id.matches_lost_txt);
        TextView goals_for = (TextView) convertView.findViewById(R.id.goals_for_txt);
        TextView goals_against = (TextView) convertView.findViewById(R.id.goals_against_txt);
        TextView points_txt = (TextView) convertView.findViewById(R.id.points_txt);

        ImageView imageFlag = (ImageView) convertView.findViewById(R.id.flag_image);
        LinearLayout mainlinearlayout = (LinearLayout) convertView.findViewById(R.id.linerLayout);

        teamName.setText(children.TeamName);
        // Integer.toString turns each count into text, so setText shows the number.
        plyd_matches.setText(Integer.toString(children.PlayedMatches));
        won_matches.setText(Integer.toString(children.WonMatches));
        draw_matches.setText(Integer.toString(children.DrawMatches));
        lost_matches.setText(Integer.toString(children.LostMatches));
        goals_for.setText(Integer.toString(children.GoalFor));
        goals_against.setText(Integer.toString(children.GoalAgainst));
        points_txt.setText(Integer.toString(children.Points));

        // The team name uses the medium font and the numeric columns use the regular one.
        teamName.setTypeface(FifaApplication.font_for_medium);
        plyd_matches.setTypeface(FifaApplication.font_for_regular);
        won_matches.setTypeface(FifaApplication.font_for_regular);
        draw_matches.setTypeface(FifaApplication.font_for_regular);
        lost_matches.setTypeface(FifaApplication.font_for_regular);
        goals_for.setTypeface(FifaApplication.font_for_regular);
        goals_against.setTypeface(FifaApplication.font_for_regular);
        points_txt.setTypeface(FifaApplication.font_for_regular);


        // The arrow drawable is set first on every bind. A flag load below replaces it when the
        // team has a URL; otherwise it stays.
        imageFlag.setImageResource(R.drawable.ic_arrow_drop_down);

        // Picks a colour resource ID, which ContextCompat.getColor then resolves: highlighted
        // teams get R.color.live_matches_bg and others get white.
        int color = children.Ishighlighted ? R.color.live_matches_bg:R.color.white;

        mainlinearlayout.setBackgroundColor(ContextCompat.getColor(context, color));


        // A new listener is set on each bind and replaces the one from a recycled row, so a tap
        // opens the screen for the team currently shown.
        mainlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StaticMethods.openPlayerStandingScreen(activity,children.TeamID,children.TeamName,children.FlagUrl);
            }
        });


        if (children.FlagUrl != null &&
                !children.FlagUrl.isEmpty()) {
            imageFlag.setVisibility(View.VISIBLE);
            // Built on each bind: a white border of 0 dp, a corner radius of 0 dp, not oval.
            Transformation roundedCornersTransform = new RoundedTransformationBuilder()
                    .borderColor(Color.WHITE)
                    .borderWidthDp(0)
                    .cornerRadiusDp(0)
                    .oval(false)
                    .build();

            // fit() sizes the image to imageFlag's bounds, so Picasso waits until the view has
            // been measured before loading.
            Picasso.get().load(children.FlagUrl)
                    .fit()
                    .transform(roundedCornersTransform)
                    .into(imageFlag);
        } else {
            imageFlag.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public int getChildTypeCount() {
        // Two child view types, matching getChildType's 0 for ad entries and 1 for teams.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        final WorldCupMatchesData.TeamGroupData children = (WorldCupMatchesData.TeamGroupData) getChild(groupPosition, childPosition);
        if (children.isAd()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Team rows do not take selection; the row's own click listener handles taps.
        return false;
    }
}
