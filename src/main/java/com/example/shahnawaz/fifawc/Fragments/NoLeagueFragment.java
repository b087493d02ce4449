/*
 * Inflates the no-leagues screen and, when ads are switched on in Config, makes its banner ad
 * visible and loads it through Utils; its click and page-change callbacks do nothing.
 */
package com.example.shahnawaz.fifawc.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.shahnawaz.fifawc.BaseClasses.BaseFragment;
import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.google.android.gms.ads.AdView;

public class NoLeagueFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    AdView mAdView;
    private String title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_leagues, container, false);
        // mAdView must be found before setAds runs, since setAds reads it.
        mAdView = (AdView) view.findViewById(R.id.adView1);
        setAds();
        setEvents();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Registers no listeners, although the class implements click and page-change interfaces.
     */
    public void setEvents() {
    }


    private void setAds() {
        // Any exception from showing or loading the ad is caught and dropped, so the view is still
        // returned, just without the ad.
        try {
            // When ads are off, the view's visibility is left as the layout sets it.
            if (Config.isAdEnabled) {
                mAdView.setVisibility(View.VISIBLE);
                Utils.createDfpView(mAdView);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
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
