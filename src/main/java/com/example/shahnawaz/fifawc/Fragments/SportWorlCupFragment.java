/*
 * Hosts a two-tab pager titled Matches and Teams under a SmartTabLayout, with a share button. On
 * creation it hides the activity's action bar and sets the status bar colour, then builds the
 * pager, so the screen relies on its own tab strip. The share button sends a plain-text store link
 * through the system chooser; the page-change callbacks are empty.
 */
package com.example.shahnawaz.fifawc.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.shahnawaz.fifawc.BaseClasses.BaseFragment;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.adapters.WorldCupPagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SportWorlCupFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private SmartTabLayout tabsStatement;
    private ViewPager viewPager;
    private ImageView ivShareApp;

    private String title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport_worldcup, container, false);
        tabsStatement = (SmartTabLayout) view.findViewById(R.id.tabs_statement);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        ivShareApp = (ImageView) view.findViewById(R.id.iv_share_app);
        // The action bar stays hidden until another screen, such as TeamsFragment, shows it again.
        getMainActivity().getSupportActionBar().hide();
        setStatusBarColor(getMainActivity().getResources().getColor(R.color.background));
        setViewPager();
        setEvents();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setEvents() {
        // Page events are registered on the tab layout; all three callbacks here do nothing.
        tabsStatement.setOnPageChangeListener(this);
        ivShareApp.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setViewPager() {

        String[] tabArray = new String[]{"Matches", "Teams"};
        // Passing getChildFragmentManager ties the pager's pages to this fragment's lifecycle
        // rather than the activity's.
        WorldCupPagerAdapter adapter = new WorldCupPagerAdapter(getChildFragmentManager(), tabArray, 0);
        viewPager.setAdapter(adapter);
        // A limit of 3 is above the two pages, so neither page is destroyed while the other is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        tabsStatement.setDistributeEvenly(true);
        // The tab strip is attached after the adapter is set, since it builds its tabs from the
        // pager's adapter.
        tabsStatement.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v == ivShareApp) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The store link uses a fixed package id rather than one read from the context.
            String body = "Download " + getResources().getString(R.string.app_name) + " from Google Play Store https://play.google.com/store/apps/details?id=com.example.fifafever" ;
            String subject = "Download " + getResources().getString(R.string.app_name);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(intent, "Share via"));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
