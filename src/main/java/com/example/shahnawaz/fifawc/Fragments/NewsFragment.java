/*
 * Fetches the article list and shows it in a RecyclerView through NewsAdapter, with
 * swipe-to-refresh. onCreateView binds the views and calls getArticles at once. A success with
 * Data replaces the adapter, while a failure hides the list and shows an animated image with a
 * fallback ad. isRefresh decides whether the activity loader or the swipe spinner marks the
 * request, and Config.ADS_REPEATING_INDEX is reset to 7 on refresh and on resume.
 */
package com.example.shahnawaz.fifawc.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.shahnawaz.fifawc.BaseClasses.BaseFragment;
import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.Model.Articles;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.example.shahnawaz.fifawc.adapters.NewsAdapter;
import com.example.shahnawaz.fifawc.retrofit.WebResponse;
import com.example.shahnawaz.fifawc.retrofit.WebServiceFactory;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private NewsAdapter mAdapter;
    public ArrayList<Articles> articles = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    SwipeRefreshLayout swipeRefreshLayoutNews;
    private String title;
    /**
     * True from onRefresh until the next getArticles callback. While it is set, getArticles skips
     * the activity loader and the callbacks stop the swipe spinner.
     */
    private boolean isRefresh = false;
    private ImageView gifCommingsoonView;
    private AdView adViewMedium_news;
    private LinearLayout ll_adslayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        swipeRefreshLayoutNews = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_container);
        gifCommingsoonView = (ImageView) view.findViewById(R.id.gifCommingsoonView);
        ll_adslayout = (LinearLayout)view.findViewById(R.id.ll_adslayout);
        adViewMedium_news = (AdView) view.findViewById(R.id.adView1);

        // Used only until the first successful load, which puts a plain LinearLayoutManager in its
        // place.
        mLayoutManager = new LinearLayoutManager(getMainActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mLayoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);


        setEvents();

        // Articles are requested each time the view is created.
        getArticles();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    public void setEvents() {
        swipeRefreshLayoutNews.setOnRefreshListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * The activity loader is shown only for a load that is not a swipe refresh; a refresh relies
     * on its own spinner instead.
     */
    public void getArticles() {

        if (!isRefresh)
           mainActivity.showLoader();

        WebServiceFactory.getInstance(context).getNews(new Callback<WebResponse<ArrayList<Articles>>>() {
            @Override
            public void success(WebResponse<ArrayList<Articles>> newsModelWebResponse, Response response) {

                try {
                    // Null Data leaves the current list and fallback as they were; only the
                    // loaders and the spinner are stopped.
                    if (newsModelWebResponse.Data != null) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        ll_adslayout.setVisibility(View.GONE);
                        hideLoader();
                        mAdapter = new NewsAdapter(context, newsModelWebResponse.Data,getMainActivity());
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                        mRecyclerView.setLayoutManager(mLayoutManager);

                        mRecyclerView.setHasFixedSize(true);

                        // Utils.addAdsToNews receives the new adapter and the article list before
                        // the adapter is attached to the RecyclerView.
                        Utils.addAdsToNews(mAdapter, newsModelWebResponse.Data);

                        mRecyclerView.setAdapter(mAdapter);

                        mainActivity.hideLoader();
                    }
                    // Both paths clear isRefresh and stop the swipe spinner.
                    if (isRefresh) {
                        isRefresh = false;
                        swipeRefreshLayoutNews.setRefreshing(false);
                    }
                    mainActivity.hideLoader();
                }catch (Exception ex)
                {ex.printStackTrace();}


            }

            @Override
            public void failure(RetrofitError error) {
              // A failure keeps any earlier adapter but hides the list and shows the animated
              // image. setAds adds adViewMedium_news when ads are enabled.
              getMainActivity().hideLoader();
                if (isRefresh) {
                    isRefresh = false;
                    swipeRefreshLayoutNews.setRefreshing(false);
                }
                mRecyclerView.setVisibility(View.GONE);
                ll_adslayout.setVisibility(View.VISIBLE);
                showLoader();
                setAds();
            }
        });
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Without an adapter nothing was loaded, so there are no rows to clear and the articles
        // are just requested again.
        if (mAdapter != null) {
            // Reset to 7, the same value onResume sets, before the adapter's rows are cleared.
            Config.ADS_REPEATING_INDEX = 7;
            mAdapter.clearAdapter();
        }
        getArticles();
    }

    /**
     * Shows and fills adViewMedium_news only when Config.isAdEnabled; exceptions are ignored.
     */
    private void setAds() {
        try {
            if (Config.isAdEnabled) {
                adViewMedium_news.setVisibility(View.VISIBLE);
                Utils.createDfpView(adViewMedium_news);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the fragment's own animated image through Glide; this is separate from the activity
     * loader.
     */
    public void showLoader() {
        try {

            gifCommingsoonView.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.imagescmgsoon).asGif()
                    .placeholder(R.drawable.imagescmgsoon)
                    .crossFade()
                    .into(gifCommingsoonView);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hideLoader() {
        try {


            gifCommingsoonView.setVisibility(View.GONE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each time the fragment resumes, Config.ADS_REPEATING_INDEX goes back to 7.
     */
    @Override
    public void onResume() {
        super.onResume();
        Config.ADS_REPEATING_INDEX=7;
    }

}
