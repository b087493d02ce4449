/*
 * Backs an expandable navigation menu built from a list of MenuData.FooterMenu entries. Each entry
 * is a group, and its SubMenu list supplies that group's children. Group rows choose their
 * divider, background and arrow from two things: whether the group is expanded and whether it has
 * any children. Both row kinds load their icon from a URL through Picasso. Recycled rows are
 * restyled on every bind, so no state carries over between positions.
 */
package com.example.shahnawaz.fifawc.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Model.MenuData;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.StaticMethods;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenuExpandableListAdapter extends BaseExpandableListAdapter {
    MainActivity activity;
    int selectedpostion;
    private Context _context;
    private List<MenuData.FooterMenu> _listDataHeader; // header titles
    private boolean selected = false;

    public MenuExpandableListAdapter(Context context,
                                     List<MenuData.FooterMenu> listDataHeader, MainActivity activity) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this.activity = activity;
    }

    /**
     * Each group's SubMenu must be non-null. This method, getChildrenCount and getGroupView all
     * call it directly.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this._listDataHeader.get(groupPosition).SubMenu
                .get(childPosition);
    }

    /**
     * The ids are plain positions, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Reuses convertView when given one. Otherwise it inflates with a null parent, which means the
     * layout root's layout_* attributes are not applied.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.drawer_custom_list_child, null);
        }
        // Any exception while binding is swallowed, and the view is still returned, possibly
        // showing a recycled row's old content.
        try {
            MenuData.FooterMenu menu = this._listDataHeader.get(groupPosition).SubMenu.get(childPosition);

            LinearLayout childLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_child);
            TextView tvtitle = (TextView) convertView.findViewById(R.id.tv_menu);
            ImageView ivicon = (ImageView) convertView.findViewById(R.id.iv_menu);
            // The background and text colour are set on every bind because a recycled view may
            // arrive styled for another row.
            childLayout.setBackgroundColor(_context.getResources().getColor(R.color.white));
            tvtitle.setTextColor(_context.getResources().getColor(R.color.black));

            tvtitle.setText(menu.DisplayText);
            tvtitle.setTypeface(FifaApplication.font_for_regular);
            try {
                Picasso.get().load(menu.ImageURL).into(ivicon);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        return this._listDataHeader.get(groupPosition).SubMenu.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Three looks are possible. An expanded group with children shows the divider, a dull
     * background and an up arrow. A collapsed group with children shows a down arrow. A group with
     * no children shows a right arrow whether or not it is expanded.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final MenuData.FooterMenu menu = this._listDataHeader.get(groupPosition);
        // This reads SubMenu before any view work, so a group without a SubMenu list throws here.
        Log.d("groupPo", "ChildSize" + menu.SubMenu.size());
        Log.d("AppMenuNavigationID:", "getGroupView:" + menu.AppMenuNavigationID + "Title:" + menu.DisplayText);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.drawer_custom_list, null);
        }
        RelativeLayout parentLayout = (RelativeLayout) convertView.findViewById(R.id.linaerlayout_parent);
        View dividerView = convertView.findViewById(R.id.list_devider);
        TextView tvtitle = (TextView) convertView.findViewById(R.id.tv_menu);
        ImageView ivicon = (ImageView) convertView.findViewById(R.id.iv_menu);
        ImageView ivArrow = (ImageView) convertView.findViewById(R.id.imgButtonArrowCollapse);

        if (isExpanded && menu.SubMenu.size() > 0) {
            dividerView.setVisibility(View.VISIBLE);
            parentLayout.setBackgroundColor(ContextCompat.getColor(_context, R.color.white_dull));

            ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_up);


        } else if (!isExpanded && menu.SubMenu.size() > 0) {
            dividerView.setVisibility(View.GONE);
            parentLayout.setBackgroundColor(ContextCompat.getColor(_context, R.color.white));
            ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_down);

        } else {
            dividerView.setVisibility(View.GONE);
            parentLayout.setBackgroundColor(ContextCompat.getColor(_context, R.color.white));
            ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_right);

        }

        tvtitle.setTextColor(_context.getResources().getColor(R.color.black));
        tvtitle.setText(menu.DisplayText);
        tvtitle.setTypeface(FifaApplication.font_for_regular);
        try {
            Picasso.get().load(menu.ImageURL).into(ivicon);

        } catch (Exception e) {
            // If Picasso throws synchronously, the icon falls back to the drawable that
            // StaticMethods.getIcon picks for the navigation ID.
            int resourceID = StaticMethods.getIcon(menu.AppMenuNavigationID);
            ivicon.setImageResource(resourceID);
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * The empty override means no observer is ever added, so notifyDataSetChanged on this adapter
     * reaches no list view.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }
}
