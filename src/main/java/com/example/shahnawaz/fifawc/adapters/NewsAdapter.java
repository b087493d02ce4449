/*
 * A RecyclerView adapter that shows news articles mixed with ad rows. Each item's IsAd flag picks
 * its view type, which in turn picks the layout and the holder class. Ad rows send a fresh ad
 * request through Utils.createDfpView each time they are bound. Article rows show the title, date
 * and image, and open the article link in a view intent when tapped. The constructor keeps the
 * caller's list itself rather than a copy, so inserts made by Utils.addAdsToNews and clears made
 * here change that shared list.
 */
package com.example.shahnawaz.fifawc.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Model.Articles;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_ADS = 2;
    /**
     * The empty list is replaced by the constructor's argument.
     */
    private ArrayList<Articles> mArticles = new ArrayList<>();
    private Context mContext;
    private Activity activity;


    public NewsAdapter(Context context, ArrayList<Articles> articles, Activity activity) {
        mContext = context;
        mArticles = articles;
        this.activity = activity;
    }

    /**
     * Both layouts inflate with attachToRoot false, as RecyclerView requires. Ad rows use the
     * parent's inflater and article rows use the activity's.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolderAds = null;
        LayoutInflater inflater = activity.getLayoutInflater();

        if (viewType == TYPE_ADS) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dfp_full_adview, parent, false);

            viewHolderAds = new NewsAdapter.ViewHolderAdMob(view);

        } else {

            View v = inflater.inflate(R.layout.list_news_item, parent, false);

            viewHolderAds = new NewsAdapter.ArticleViewHolder(v);

        }

        return viewHolderAds;
    }

    /**
     * The article is fetched for every position but used only for article rows. An ad row starts a
     * new ad request on each bind, including when it scrolls back into view.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderAds, int position) {

        Articles article = mArticles.get(position);

        if (holderAds.getItemViewType() == TYPE_ADS) {

            ViewHolderAdMob viewHolderAdMob = (ViewHolderAdMob) holderAds;
            AdView adView = viewHolderAdMob.adView;
            Utils.createDfpView(adView);


        } else

        if (holderAds.getItemViewType() == TYPE_ITEM) {
            NewsAdapter.ArticleViewHolder holder = (ArticleViewHolder) holderAds;
            holder.bindArticle(article);
        }
    }

    @Override
    public int getItemCount() {
        return mArticles.size();

    }

    public Articles getItem(int position) {
        return mArticles.get(position);
    }

    /**
     * The view type comes only from the item's IsAd flag, so a placeholder Articles with IsAd set
     * always gets the ad layout.
     */
    @Override
    public int getItemViewType(int position) {

        Articles newsFeed = mArticles.get(position);
        if (newsFeed.IsAd) {
            return TYPE_ADS;
        } else {
            return TYPE_ITEM;
        }
    }


    /**
     * Clears the shared list in place, so the caller's list is emptied too.
     */
    public void clearAdapter() {

        mArticles.clear();
        notifyDataSetChanged();

    }

    protected class ViewHolderAdMob extends RecyclerView.ViewHolder {

        public ViewHolderAdMob(View v) {
            super(v);
            // The AdView is looked up by the id adView1, which the dfp_full_adview layout must
            // contain.
            adView = (AdView) v.findViewById(R.id.adView1);
        }

        public AdView adView;
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        ImageView mArticleImageView;
        TextView mNameTextView;
        LinearLayout list_item_layout;
        TextView dateText;


        private Context mContext;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mArticleImageView = (ImageView) itemView.findViewById(R.id.articleImageView);
            mNameTextView = (TextView) itemView.findViewById(R.id.newsNameTextView);
            list_item_layout = (LinearLayout) itemView.findViewById(R.id.list_item_layout);
            dateText = (TextView) itemView.findViewById(R.id.newsDate);
        }

        /**
         * The banner drawable shows while the image loads and again if loading fails. The click
         * listener is replaced on each bind, so a recycled holder opens the article it was bound
         * to last.
         */
        public void bindArticle(Articles article) {
            mNameTextView.setText(article.NewsTitle);
            mNameTextView.setTypeface(FifaApplication.font_for_regular);
            dateText.setTypeface(FifaApplication.font_for_regular);
            dateText.setText(article.date);
            Picasso.get().load(article.ImageLink)
                    .placeholder(R.drawable.banner)
                    .error(R.drawable.banner)
                    .into(mArticleImageView);
            list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    FifaApplication.getInstance().trackEvent("Action Buttons", article.NewsTitle + " Article Clicked", "From News Listing");

                    // Uri.parse throws on a null NewsLink. startActivity throws if no installed
                    // app can handle the link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(article.NewsLink));
                    mContext.startActivity(intent);

                }
            });

        }


    }
}
