/*
 * Shows match detail as a five-tab pager under a toolbar with a back button and two flag images.
 * onCreate binds the views and builds the pager, then runs getBundleData, inits and setEvents in
 * that order; only setEvents does any work, attaching the back click.
 */
package com.example.shahnawaz.fifawc.Activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.BaseClasses.BaseFragmentActivity;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.adapters.MatchDetailPagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MatchDetailActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    ImageView ivBack;
    TextView tvTitle;
    private SmartTabLayout tabsStatement;
    private ViewPager viewPager;
    ImageView team1Flag;
    ImageView team2Flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);

        ivBack = (ImageView) findViewById(R.id.back_btn);
        tvTitle = (TextView) findViewById(R.id.toolbar_title_teams);
        team1Flag = (ImageView) findViewById(R.id.team1_flag);
        team2Flag = (ImageView) findViewById(R.id.team1_flag2);

        tabsStatement=(SmartTabLayout)findViewById(R.id.tabs_statement);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Page changes reach onPageSelected through the tab layout, which setViewPager binds to
        // the pager.
        tabsStatement.setOnPageChangeListener(this);
        setViewPager();

        getBundleData();
        inits();
        setEvents();
    }

    @Override
    public void setView() {

    }

    @Override
    public void setEvents() {
        ivBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The back image runs the default back handling and then finishes the activity.
        if (v == ivBack) {
            onBackPressed();
            finish();
        }
    }

    @Override
    public void inits() {

    }

    private void setViewPager() {
        // Five tab titles give five pages; an offscreen limit equal to that count keeps every page
        // alive once it is created.
        String[] tabNames = {"LIVE BLOG", "LIVE EVENTS", "LINEUP", "FACTS", "MAIN OF"};
        MatchDetailPagerAdapter matchDetailPagerAdapter = new MatchDetailPagerAdapter(getSupportFragmentManager(), tabNames);
        viewPager.setAdapter(matchDetailPagerAdapter);
        viewPager.setOffscreenPageLimit(tabNames.length);
        tabsStatement.setDistributeEvenly(true);
        tabsStatement.setViewPager(viewPager);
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

    private void getBundleData() {

    }

    @Override
    public void onBackStackChanged() {

    }
}
