/*
 * Adapts a list of group titles and a map from each title to its player records into an
 * ExpandableListView. A group position indexes the title list, and that title is the key into the
 * map for the group's children, so the two collections must agree. Each header bind expands its
 * own group. Each player row shows a jersey number, a name and a circular picture loaded through
 * Picasso. Rows are recycled through convertView, so every bind resets all the views it fills.
 */
package com.example.shahnawaz.fifawc.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Model.PlayersModel;
import com.example.shahnawaz.fifawc.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<String> parent;
    /**
     * Keyed by group title. Every title in parent needs an entry here: a missing key makes
     * childs.get return null, and getChildrenCount or getChild then throws NullPointerException.
     */
    HashMap<String, ArrayList<PlayersModel.PlayerModel>> childs;

    public PlayerExpandableAdapter(ArrayList<String> parent, HashMap<String, ArrayList<PlayersModel.PlayerModel>> childs, Context context) {
        this.parent = parent;
        this.childs = childs;
        this.context = context;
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
        // Two lookups, position to title and then title to list; childPosition must be below that
        // list's size.
        return childs.get(parent.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs restart at 0 in every group, so the same ID appears under different groups;
        // hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String string = (String) getGroup(groupPosition);
        // Logs every header title as it is bound, under the tag showTitle.
        Log.d("showTitle", string);
        // Inflates only when no recycled header is offered; a recycled one is reused and just
        // retitled below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_player_header, parent, false);
        }

        // Groups are always shown expanded
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // The cast needs the parent to be an ExpandableListView, which holds when this adapter is
        // set on one, and the call runs on every header bind.
        mExpandableListView.expandGroup(groupPosition);

        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvText);
        tvTitle.setText(string);
        tvTitle.setTypeface(FifaApplication.font_for_regular);
        return convertView;
    }




    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final PlayersModel.PlayerModel children = (PlayersModel.PlayerModel) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_team_player, parent, false);
        }

        TextView tvjerssyno = (TextView) convertView.findViewById(R.id.tv_jerssy_no);
        TextView tvPlayername = (TextView) convertView.findViewById(R.id.tv_player_name);
        CircleImageView  circleImageView =
                (CircleImageView ) convertView.findViewById(R.id.iv_player_image);

        // A null or empty URL starts no request; it cancels a recycled row's request and shows the
        // placeholder.
        if (children.PictureUrl != null &&
                !children.PictureUrl.isEmpty()) {
            Picasso.get().load(children.PictureUrl)
                    .fit()
                    .placeholder(R.mipmap.player_default)
                    .into(circleImageView);
        } else {
            Picasso.get().cancelRequest(circleImageView);
            circleImageView.setImageResource(R.mipmap.player_default);
        }
        // Concatenating with an empty string makes the value text, so setText shows it as written.
        tvjerssyno.setText(children.JerseyNumber+"");
        tvPlayername.setText(children.Name);
        tvjerssyno.setTypeface(FifaApplication.font_for_regular);
        tvPlayername.setTypeface(FifaApplication.font_for_regular);

        return convertView;
    }

    @Override
    public int getChildTypeCount() {
        // Child rows report two view types, so getChildType must stay within 0..1.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        final PlayersModel.PlayerModel children = (PlayersModel.PlayerModel) getChild(groupPosition, childPosition);
        // Ad entries are type 0 and players are type 1; the list reuses a convertView only for a
        // child of the same type.
        if (children.isAd()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows do not take selection, so the list does not treat taps on them as selections.
        return false;
    }
}
