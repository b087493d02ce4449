/*
 * Extends BaseActivity with fragment navigation inside the R.id.main_content container, an
 * action-bar title helper, screen analytics and keyboard hiding. The Replace methods differ in
 * three ways: whether the back stack is cleared first, whether the transaction is added to the
 * back stack under the fragment's class name, and which slide animations are set. onCreate
 * registers the activity as its own back-stack listener, so subclasses implement
 * onBackStackChanged along with setView. Its context and handler fields hide the BaseActivity
 * fields of the same names, so code written against this class reads these.
 */
package com.example.shahnawaz.fifawc.BaseClasses;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.google.android.gms.analytics.HitBuilders;

public abstract class BaseFragmentActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    public FrameLayout mainFrame;
    /**
     * Assigned in the constructor; it hides BaseActivity.context, which holds the same instance.
     */
    public Activity context;
    /**
     * Static, so it holds the name from the most recent sendAnalytic call across every instance.
     */
    public static String ScreenName;

    public String title;
    public TextView tvActionTitle;
    public ImageView ivBackBtn;
    /**
     * Hides BaseActivity.handler. onCreate assigns this one after the base class has created its
     * own, and both use the main looper.
     */
    public Handler handler;

    public BaseFragmentActivity() {
        context = this;
    }

    public abstract void setView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Utils.adAlarm(context, 1440);
        handler = new Handler(Looper.getMainLooper());
        // Registers this activity, so onBackStackChanged fires after each change to the back
        // stack.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Clears the whole back stack first, so the new fragment becomes the root. It is tagged with
     * its simple class name for findFragmentByTag and is not added to the back stack.
     */
    public void ReplaceFragment(Fragment fragment) {
        clearBackStack();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, fragment, fragment.getClass().getSimpleName());
        ft.commit();

    }

    public void clearBackStack() {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry at once; exceptions, such
            // as a call after state is saved, are printed and ignored.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void actionBack() {
        // Pops only when an entry exists, so a fragment added without a back-stack entry is never
        // removed here.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Keeps the existing stack and adds one entry named by the fully qualified class name, with no
     * animation and no tag.
     */
    public void ReplaceFragmentWithBackstack(Fragment fragment) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, fragment);
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }


    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    public void ReplaceFragmentWithBackstack(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The first two animations play on this transaction and the last two when the entry is
        // popped.
        ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
        ft.replace(R.id.main_content, fragment);
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

    /**
     * Same as the overload above but with no animations.
     */
    public void ReplaceFragmentWithBackstack2(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, fragment);
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }


    /**
     * With isDelay the transaction runs 400 ms later on the main handler, committed even if state
     * has been saved by then.
     */
    public void ReplaceFragmentWithBackstack(final Fragment fragment, boolean isDelay) {

        if (isDelay) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
                    ft.replace(R.id.main_content, fragment);
                    ft.addToBackStack(fragment.getClass().getName());
                    ft.commitAllowingStateLoss();
                }
            }, 400);

        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
            ft.replace(R.id.main_content, fragment);
            ft.addToBackStack(fragment.getClass().getName());
            ft.commit();
        }
    }


    /**
     * Like the two-argument version, with isAnimation deciding whether the slide animations are
     * set; the delayed branch also commits with state loss allowed.
     */
    public void ReplaceFragmentWithBackstack(final Fragment fragment, boolean isDelay, final boolean isAnimation) {

        if (isDelay) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    if (isAnimation)
                        ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
                    ft.replace(R.id.main_content, fragment);
                    ft.addToBackStack(fragment.getClass().getName());
                    ft.commitAllowingStateLoss();
                }
            }, 400);

        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (isAnimation)
                ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
            ft.replace(R.id.main_content, fragment);
            ft.addToBackStack(fragment.getClass().getName());
            ft.commit();
        }
    }

    /**
     * Clears the stack and replaces without a back-stack entry. When b is true the left and right
     * animation pairs are swapped compared with the other overloads.
     */
    public void ReplaceFragment(Fragment fragment, boolean b, Bundle data) {
        clearBackStack();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(data);
        if (b) {
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
        }
        ft.replace(R.id.main_content, fragment);

        ft.commit();
    }


    public void ReplaceFragment(Fragment fragment, Bundle data) {
        clearBackStack();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(data);

        ft.replace(R.id.main_content, fragment);

        ft.commit();
    }

    /**
     * Unlike the other ReplaceFragment overloads, it adds an unnamed back-stack entry after
     * clearing, so back undoes this replace.
     */
    public void ReplaceFragment(Fragment fragment, boolean b) {
        clearBackStack();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (b) {
            ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
        }
        ft.addToBackStack(null);
        ft.replace(R.id.main_content, fragment);

        ft.commit();
    }


    /**
     * Needs a support action bar, since getSupportActionBar is dereferenced. true installs the
     * custom title view with a right-to-left layout direction. false uses the plain bold title.
     */
    public void setActionBarFont(String title, boolean isWithoutIcon) {

        if (isWithoutIcon) {
            // The direction is set on the window's decor view, so it applies to all the activity's
            // content, not only the bar.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setTitle("");

            LayoutInflater mInflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
            tvActionTitle = (TextView) mCustomView.findViewById(R.id.tv_action_title);

            ivBackBtn = (ImageView) mCustomView.findViewById(R.id.back_btn);
            tvActionTitle.setText(title);

            ivBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            getSupportActionBar().setCustomView(mCustomView);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        } else if (!isWithoutIcon) {
            getSupportActionBar().setDisplayShowCustomEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // fromHtml with a flags argument exists only from API 24 (N); older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getSupportActionBar().setTitle(Html.fromHtml("<b>" + title + "</b>", Html.FROM_HTML_MODE_LEGACY));
            } else {
                getSupportActionBar().setTitle(Html.fromHtml("<b>" + title + "</b>"));
            }

        }
    }

    /**
     * Sends a screen view through the application's static tracker and records the name in
     * ScreenName.
     */
    protected void sendAnalytic(String item_name, String item_id, String item_category) {

        FifaApplication.tracker.setScreenName(item_name);
        FifaApplication.tracker.send(new HitBuilders.ScreenViewBuilder().build());
        Log.d("Screen Name", "" + item_name);

        ScreenName = item_name;
    }


    /**
     * Requires a focused view in the given activity, because getCurrentFocus is dereferenced.
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Removes the fragment in the container and then pops the top back-stack entry. Both the
     * commit and the pop are asynchronous and run later on the main thread.
     */
    public void clearLastFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().remove(getCurrentFragment()).commit();
        fragmentManager.popBackStack();
    }


}
