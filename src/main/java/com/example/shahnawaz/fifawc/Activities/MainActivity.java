/*
 * Runs the main screen: a three-page pager with tabs, a left navigation drawer built from the
 * stored menu, and a frame that swaps in full-screen fragments. onCreate wires the views, then
 * setItemsInMenu fills the drawer and builds the pager from the first menu header. When a network
 * is up, getMenuUpdate asks the server for a menu timestamp and calls getMenu to refetch and store
 * the menu when the timestamp differs. Drawer child taps move the pager, while group taps open
 * News or Settings in main_frame through replaceFragment or share the app. Page changes and menu
 * taps post bus events and send analytics through FifaApplication.
 */
package com.example.shahnawaz.fifawc.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.shahnawaz.fifawc.BaseClasses.BaseFragmentActivity;
import com.example.shahnawaz.fifawc.BusClasses.MatchScheduleClicked;
import com.example.shahnawaz.fifawc.BusClasses.TeamStatsClicked;
import com.example.shahnawaz.fifawc.BusClasses.TopPlayerClicked;
import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.Fragments.NewsFragment;
import com.example.shahnawaz.fifawc.Fragments.SettingFragment;
import com.example.shahnawaz.fifawc.Model.MenuData;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.example.shahnawaz.fifawc.adapters.MenuExpandableListAdapter;
import com.example.shahnawaz.fifawc.adapters.WorldCupPagerAdapter;
import com.example.shahnawaz.fifawc.retrofit.WebResponse;
import com.example.shahnawaz.fifawc.retrofit.WebServiceFactory;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own listener for the tabs, the views and the drawer list, so every callback below
 * runs on this one instance.
 */
public class MainActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener {

    private ExpandableListView ev_menu;
    private MenuExpandableListAdapter menuExpandableListAdapter;
    ViewGroup headerDrawer;

    /**
     * Set from the first menu header in setItemsInMenu and from the tapped group in onChildClick.
     */
    public int leagueId = 0;
    ProgressBar progressBar;
    private TextView toolBarTitle;

    /**
     * Shown and hidden by showLoader and hideLoader; Glide plays an animated drawable into it.
     */
    public ImageView gifDecoderView;

    private LinearLayout drawerLeft;

    private DrawerLayout mDrawerLayout;
    private ViewPager viewPager;
    private SmartTabLayout tabsStatement;
    private WorldCupPagerAdapter worldCupPagerAdapter;
    /**
     * Working list that getMenu clears and refills from each server response before wrapping it in
     * a MenuData to store.
     */
    private ArrayList<MenuData.FooterMenu> menuData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        // The taller app bar, status bar plus 104 dp, fits the pager screen with its tabs;
        // fragment screens switch to the 80 dp form.
        setAppBarHeight(false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        setSupportActionBar(toolbar);
        // The title is shown by the toolbar's own TextView, so the default action bar title is
        // turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // The home button shows a menu icon; onOptionsItemSelected opens the drawer when it is
        // pressed.
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);

        // Reaching this screen clears three flags in the preference file named after
        // SplashActivity; commit writes them synchronously.
        SharedPreferences prefs = getSharedPreferences(
                "SplashActivity", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SplashActivity.SHARED_PREF_FIRST_TIME, false);
        editor.putBoolean(SplashActivity.SHARED_PREF_FIRST_TIME2, false);
        editor.putBoolean(SplashActivity.SHARED_PREF_EVENT_NOTIFY, false);
        editor.commit();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerLeft = (LinearLayout) findViewById(R.id.drawer_left);

        ev_menu = (ExpandableListView) findViewById(R.id.ev_menu);
        headerDrawer = (ViewGroup) getLayoutInflater().inflate(R.layout.nav_header_main, ev_menu, false);
        // Added with isSelectable false, so taps on the header do not count as item clicks.
        ev_menu.addHeaderView(headerDrawer, null, false);

        ev_menu.setOnChildClickListener(this);
        ev_menu.setOnGroupClickListener(this);
        ev_menu.setOnGroupExpandListener(this);
        ev_menu.setOnGroupCollapseListener(this);
        ev_menu.setOnGroupClickListener(this);

        gifDecoderView = (ImageView) findViewById(R.id.gifWebView);

        tabsStatement = (SmartTabLayout) findViewById(R.id.tabs_statement);
        viewPager = (ViewPager) findViewById(R.id.view_pager);


        // main_frame holds the fragments from replaceFragment; setFragmentView toggles it against
        // the pager.
        mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        // Page changes are delivered through the tab layout's listener, which calls
        // onPageSelected.
        tabsStatement.setOnPageChangeListener(this);

        // Builds the drawer and pager from the locally stored menu before any network call, so the
        // screen fills even when offline.
        setItemsInMenu();

        // The update check runs only when a network is connected; without one the stored menu
        // stays as it is.
        if (isConnected()) {
            getMenuUpdate(false);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Shows the GIF view and has Glide load the animated football drawable into it, with the same
     * drawable as placeholder; any exception is printed, not thrown.
     */
    public void showLoader() {

        try {
            gifDecoderView.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.football_loader).asGif()
                    .placeholder(R.drawable.football_loader)
                    .crossFade().into(gifDecoderView);

        } catch (Exception n) {

            n.printStackTrace();
        }

    }

    /**
     * GONE rather than INVISIBLE, so the view also gives up its layout space.
     */
    public void hideLoader() {
        try {
            gifDecoderView.setVisibility(View.GONE);
        } catch (Exception n) {
            n.printStackTrace();
        }

    }


    /**
     * page is the pager index: 0 matches, 1 stats, 2 top players.
     */
    void selectPage(int page, int leagueId) {


        viewPager.setCurrentItem(page);

    }


    /**
     * When pagerVisibility is GONE, main_frame is shown and the pager hidden. The tabs become
     * INVISIBLE, keeping their space, unless showTabs forces them visible. Any other value shows the
     * pager and tabs and hides main_frame.
     */
    private void setFragmentView(int pagerVisibility, boolean showTabs) {
        tabsStatement.setVisibility(pagerVisibility == View.GONE ? View.INVISIBLE : View.VISIBLE);
        if (showTabs) {
            tabsStatement.setVisibility(View.VISIBLE);
        }
        viewPager.setVisibility(pagerVisibility);
        mainFrame.setVisibility(pagerVisibility == View.GONE ? View.VISIBLE : View.GONE);

    }

    private void setViewPager() {
        String[] pageTitle = {"Matches", "Stats", "Top Players"};
        // The pager's league comes from the first stored menu header; an empty Header makes get(0)
        // throw, and setItemsInMenu's catch absorbs that.
        worldCupPagerAdapter = new WorldCupPagerAdapter(getSupportFragmentManager(), pageTitle, Utils.getMenuData(context).Header.get(0).LeagueID);
        viewPager.setAdapter(worldCupPagerAdapter);
        // An offscreen limit equal to the page count keeps all three pages alive, so switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(pageTitle.length);
        tabsStatement.setDistributeEvenly(true);
        tabsStatement.setViewPager(viewPager);
    }

    private void setAppBarHeight(boolean isFragmentScreen) {
        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.appbar);
        if (isFragmentScreen) {
            // Fragment screens: with a 48 px status bar at density 2.0, this gives 48 + 160 = 208
            // px.
            appBar.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight() + dpToPx(80)));
        } else {
            // Pager screen: 24 dp more for the tabs, so 48 + 208 = 256 px at density 2.0.
            appBar.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight() + dpToPx(104)));
        }
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name; when it is not found the id
        // is 0 and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private int dpToPx(int dp) {
        // Multiplies dp by the screen density and rounds, so 80 dp at density 2.75 becomes 220 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.this.finish();
    }

    /**
     * Toggles the plain progress bar, which is separate from the GIF loader above.
     */
    public void startLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void stopLoader() {
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {

            // The settings item in the options menu shares the app instead of opening a screen.
            shareApp();

            return true;
        }

        if (android.R.id.home == id) {
            // The home button, shown as the menu icon, opens the left drawer; the call still falls
            // through to super.
            mDrawerLayout.openDrawer(Gravity.START);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Logs a screen view and an event, then opens the system chooser for a plain-text send with
     * the app name in the subject and the body.
     */
    public void shareApp() {
        FifaApplication.getInstance().sendAnalytic("Share App", "", "");
        FifaApplication.getInstance().trackEvent("Share App", "Share Click", "Share App");

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Download " + getResources().getString(R.string.app_name) + " from Google Play Store https://play.google.com/store/apps/details?id=com.example.fifafever";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Download " + getResources().getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Each page posts its own bus event so that subscribers can react, and logs a screen view
        // with the toolbar title as the action; any position other than 0 or 1 counts as top
        // players.
        if (position == 1) {
            FifaApplication.getBus().post(new TeamStatsClicked());
            FifaApplication.getInstance().sendAnalytic("Team Standing Screen", "" + toolBarTitle.getText().toString(), "");

        } else if (position == 0) {
            FifaApplication.getBus().post(new MatchScheduleClicked());
            FifaApplication.getInstance().sendAnalytic("Matches Schedule Screen", "" + toolBarTitle.getText().toString(), "");

        } else {
            FifaApplication.getBus().post(new TopPlayerClicked());
            FifaApplication.getInstance().sendAnalytic("Player Standing Screen", "" + toolBarTitle.getText().toString(), "");

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Swaps the fragment into main_frame and adds the swap to the back stack without a name, so
     * back undoes it; the bundle is set as arguments before the commit.
     */
    private void replaceFragment(Fragment fragment, Bundle bundle, boolean showTabs) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment.setArguments(bundle);
        ft.replace(R.id.main_frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
        // Runs after the transaction is committed. It shows main_frame and hides the pager;
        // showTabs decides whether the tabs stay visible.
        setFragmentView(View.GONE, showTabs);


    }


    @Override
    public void setView() {


    }

    @Override
    public void inits() {

    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onBackStackChanged() {
        try {
            // Closes the drawer whenever the fragment back stack changes; any exception is
            // printed.
            mDrawerLayout.closeDrawer(Gravity.START);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Callback contract that carries a league id, a group id and a position.
     */
    public interface WorldCupTeamCategoryFragmentGroupId {
        void setGroupId(int leagueId, int groupId, int position);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Each child tap increments the shared Config.adcounter.
        Config.adcounter++;
        // Positions index the menu the list shows. SubMenu must have an entry at childPosition
        // for the tracking call below.
        MenuData.FooterMenu menuDataChild = (MenuData.FooterMenu) parent.getExpandableListAdapter().getGroup(groupPosition);
        // Returns to the pager view with the tabs shown, which undoes any fragment screen's
        // layout.
        setFragmentView(View.VISIBLE, true);
        // The tapped group's league becomes the current league, and its display text becomes the
        // title.
        leagueId = menuDataChild.LeagueID;
        setAppBarHeight(false);
        toolBarTitle.setText("" + menuDataChild.DisplayText);
        FifaApplication.getInstance().trackEvent("Action Buttons", menuDataChild.SubMenu.get(childPosition).DisplayText + " Menu Click", "From " + menuDataChild.DisplayText);
        // Children 0, 1 and 2 select the matching page, close the drawer and post that page's bus
        // event; any other child changes only the title, the league and the layout.
        if (childPosition == 0) {
            selectPage(0, leagueId);
            mDrawerLayout.closeDrawer(Gravity.START);
            FifaApplication.getBus().post(new MatchScheduleClicked());

        } else if (childPosition == 1) {
            selectPage(1, leagueId);
            mDrawerLayout.closeDrawer(Gravity.START);
            FifaApplication.getBus().post(new TeamStatsClicked());

        } else if (childPosition == 2) {
            selectPage(2, leagueId);
            mDrawerLayout.closeDrawer(Gravity.START);
            FifaApplication.getBus().post(new TopPlayerClicked());

        }
        // Returning false leaves the click to the list's default handling.
        return false;
    }


    @Override
    public void onGroupExpand(int groupPosition) {

    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Group taps dispatch on AppMenuNavigationID: 6 opens News and 8 opens Settings as
        // fragment screens with the shorter app bar and the tabs hidden, 7 shares the app, and
        // other ids only record the tap.
        MenuData.FooterMenu menuData = (MenuData.FooterMenu) parent.getExpandableListAdapter().getGroup(groupPosition);
        Config.adcounter++;
        FifaApplication.getInstance().trackEvent("Action Buttons", menuData.DisplayText + " Menu Click", "From Menu");
        if (menuData.AppMenuNavigationID == 6) {
            FifaApplication.getInstance().sendAnalytic("News Screen", "", "");
            toolBarTitle.setText("News");
            setAppBarHeight(true);
            Bundle bundle = new Bundle();
            bundle.putString(Config.screenTitle, "News");
            replaceFragment(new NewsFragment(), bundle, false);
            mDrawerLayout.closeDrawer(Gravity.START);

        } else if (menuData.AppMenuNavigationID == 7) {
            shareApp();
        } else if (menuData.AppMenuNavigationID == 8) {
            FifaApplication.getInstance().sendAnalytic("Settings Screen", "", "");
            toolBarTitle.setText("Settings");
            setAppBarHeight(true);
            Bundle bundle = new Bundle();
            bundle.putString(Config.screenTitle, "Settings");
            replaceFragment(new SettingFragment(), bundle, false);
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if (menuData.AppMenuNavigationID == 9) {
        } else if (menuData.AppMenuNavigationID == 14) {
        } else if (menuData.AppMenuNavigationID == 19) {
        } else if (menuData.AppMenuNavigationID == 24) {
        } else if (menuData.AppMenuNavigationID == 0) {
        }

        // Returning false lets the list expand or collapse the group as usual.
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills the drawer with the stored Header groups, titles the toolbar and sets leagueId from
     * the first group, expands that group and builds the pager. A failure such as missing menu
     * data or an empty Header is printed, and the steps that ran before it stay applied.
     */
    public void setItemsInMenu() {
        try {

            MenuExpandableListAdapter adapter = new MenuExpandableListAdapter(context, Utils.getMenuData(context).Header, this);
            ev_menu.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            MenuData.FooterMenu menudata = Utils.getMenuData(context).Header.get(0);
            toolBarTitle.setText(menudata.DisplayText);
            leagueId = Utils.getMenuData(context).Header.get(0).LeagueID;
            ev_menu.expandGroup(0);
            setViewPager();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void checkAd() {
        if (Utils.getAds(getApplicationContext())) {
        }
    }

    public void getMenuUpdate(final boolean isFromNewsListing) {
        // The result arrives asynchronously in the Retrofit callback; a null body or a failure
        // changes nothing.
        WebServiceFactory.getInstance(context).getMenuUpdate(new Callback<WebResponse<MenuData>>() {
            @Override
            public void success(WebResponse<MenuData> menuDataWebResponse, Response response) {
                if (menuDataWebResponse == null) {

                } else {
                    // A response without Data or with an empty timestamp is skipped.
                    if (menuDataWebResponse.Data != null && !menuDataWebResponse.Data.mostUpdatedMenuTime.equalsIgnoreCase("")) {
                        // A changed server timestamp triggers a full menu fetch. The new timestamp
                        // is saved before that fetch returns; a failed fetch clears it, so the
                        // next update check fetches again.
                        if (!Utils.getUpdateMenu(context).equalsIgnoreCase(menuDataWebResponse.Data.mostUpdatedMenuTime)) {
                            Log.d("MenuTime", menuDataWebResponse.Data.mostUpdatedMenuTime);
                            Log.d("Counter", "in Date Changed true");
                            getMenu();
                            Utils.saveUpdateMenu(context, menuDataWebResponse.Data.mostUpdatedMenuTime);
                        }
                    }


                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });


    }

    /**
     * True only when an active network exists and reports itself connected; a null NetworkInfo
     * means there is no network.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Fetches the full menu and stores it through Utils.setMenuData; the drawer and pager are not
     * rebuilt here, so the new menu appears on a later setItemsInMenu call.
     */
    private void getMenu() {
        WebServiceFactory.getInstance(context).getMenu(new Callback<WebResponse<MenuData>>() {
            @Override
            public void success(WebResponse<MenuData> menuDataWebResponse, Response response) {
                // The local list is cleared before the null check. A null response, or one
                // without Data, leaves the stored menu untouched.
                menuData.clear();
                if (menuDataWebResponse != null) {
                    try {
                        // addAll throws if Data or Header is null, which sends control into the
                        // catch.
                        menuData.addAll(menuDataWebResponse.Data.Header);
                        Utils.setMenuData(context, new MenuData(menuData));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.saveUpdateMenu(context, "");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.saveUpdateMenu(context, "");
            }
        });
    }
}
