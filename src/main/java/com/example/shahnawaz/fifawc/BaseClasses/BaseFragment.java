/*
 * Base for the app's fragments. It records the context it is attached to and keeps a typed
 * reference only when that host is MainActivity. It registers on the application's event bus from
 * view creation until view destruction, so subscribers get posts only while a view exists.
 * isConnected and setStatusBarColor depend on that attached state.
 */
package com.example.shahnawaz.fifawc.BaseClasses;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.FifaApplication;

/**
 * Base for fragments. It keeps the hosting context and, when the host is MainActivity, that
 * activity, and registers the fragment on the event bus while its view exists.
 */
public class BaseFragment extends Fragment {

    public Context context;
    public MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // isConnected reads this, so it must not be called before the first onAttach.
        this.context = context;
        if (context instanceof MainActivity) {
            // Any other host leaves this null, and getMainActivity then returns null.
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FifaApplication.getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        // This undoes the registration made in onViewCreated, so a view that is created again
        // registers again.
        FifaApplication.getBus().unregister(this);
        super.onDestroyView();
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void setStatusBarColor(int color) {
        // Below Lollipop the window has no status bar color setter, so nothing happens there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(color);
        }
    }
}
