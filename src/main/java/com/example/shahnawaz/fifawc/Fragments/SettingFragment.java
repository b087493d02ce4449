/*
 * Builds the settings screen: a match-alert switch plus rows to rate the app, share it and send
 * feedback. onCreateView finds the views, then applies the font and the saved alert flag, then
 * wires one click handler for all four controls. Toggling the switch asks the server to enable or
 * disable notifications for "sports", and the flag kept by Utils is updated only on an "OK" reply.
 * Rate opens the store listing, share goes to the main activity and feedback opens an email
 * chooser.
 */
package com.example.shahnawaz.fifawc.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.example.shahnawaz.fifawc.BaseClasses.BaseFragment;
import com.example.shahnawaz.fifawc.FifaApplication;
import com.example.shahnawaz.fifawc.R;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.example.shahnawaz.fifawc.retrofit.WebResponse;
import com.example.shahnawaz.fifawc.retrofit.WebServiceFactory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

   private TextView feedback_textView, tv_settings_markets_notifications, fav_textView, share_textView;
    private Switch cb_sports;
    private RelativeLayout rate_layout, share_layout, feedback_layout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_setting,container, false);
        // setView must run before inits and setEvents, which use the views it finds.
        setView(view);
        inits();
        setEvents();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void inits() {
        feedback_textView.setTypeface(FifaApplication.font_for_regular);
        tv_settings_markets_notifications.setTypeface(FifaApplication.font_for_regular);
        fav_textView.setTypeface(FifaApplication.font_for_regular);
        share_textView.setTypeface(FifaApplication.font_for_regular);
        // The switch starts from the locally saved flag, not from the server.
        boolean isAlertMatches = Utils.getMatchAlert(context);
        if (isAlertMatches)
            cb_sports.setChecked(true);
        else
            cb_sports.setChecked(false);
    }

    public void setEvents(){
        cb_sports.setOnClickListener(this);
        rate_layout.setOnClickListener(this);
        share_layout.setOnClickListener(this);
        feedback_layout.setOnClickListener(this);
    }

    public void setView(View view){
        feedback_textView = (TextView) view.findViewById(R.id.feedback_textView);
        tv_settings_markets_notifications = (TextView)view.findViewById(R.id.tv_settings_markets_notifications);
        fav_textView = (TextView)view.findViewById(R.id.fav_textView);
        share_textView = (TextView)view.findViewById(R.id.share_textView);
        cb_sports = (Switch) view.findViewById(R.id.cb_sports);
        rate_layout = (RelativeLayout) view.findViewById(R.id.rate_layout);
        share_layout = (RelativeLayout) view.findViewById(R.id.share_layout);
        feedback_layout = (RelativeLayout) view.findViewById(R.id.feedback_layout);

    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing the view reference with each stored control.
        if (view == rate_layout){
            FifaApplication.getInstance().trackEvent("Action Buttons","Rate App Clicked", "From Settings");
            // The market: scheme opens the store app for this package; if no activity handles it,
            // the catch falls back to the web listing.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY finishes the store activity as soon as the user navigates away from it.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
        }else if (view==share_layout){
            FifaApplication.getInstance().trackEvent("Action Buttons","Share App Clicked", "From Settings");
            // Sharing is done by the main activity, reached through the inherited mainActivity
            // field.
            mainActivity.shareApp();
        }else  if (view == cb_sports) {
            // The switch has a click listener, so by now isChecked already holds the new position
            // the user chose.
            if (cb_sports.isChecked()) {
                FifaApplication.getInstance().trackEvent("Action Buttons","Enable Notification", "From Settings");
                // When offline, no request is sent and the switch goes back to the saved flag.
                if (super.isConnected())
                    enableNotification("sports");
                else
                    cb_sports.setChecked(Utils.getMatchAlert(context));
            } else {
                // As with enabling, when offline the switch returns to the saved flag and no
                // request is sent.
                FifaApplication.getInstance().trackEvent("Action Buttons","Disable Notification", "From Settings");
                if (super.isConnected())
                    disableNotification("sports");
                else
                    cb_sports.setChecked(Utils.getMatchAlert(context));
            }
        }else if (view == feedback_layout){
            FifaApplication.getInstance().trackEvent("Action Buttons","Feedback Clicked", "From Settings");
            // The mailto URI limits the chooser to apps that handle email, with the subject preset
            // to Feedback.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto","feedback@example.com", null));
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            startActivity(Intent.createChooser(sendIntent, "Send email..."));
        }
    }

    /**
     * On an OK reply the switch is left checked as the user set it; only the saved flag is
     * written.
     */
    private void enableNotification(String sports) {
        WebServiceFactory.getInstanceWithHeader(context).enableNotifications(sports, new Callback<WebResponse>() {
            @Override
            public void success(WebResponse webResponse, Response response) {
                // The saved flag is written only when the server replies with the message "OK",
                // compared ignoring case. Other replies and failures leave it unchanged; a
                // failure also sets the switch back to it.
                if (webResponse.Message.equalsIgnoreCase("OK")) {
                    Utils.saveMatchAlert(context,true);
                 }
            }
            @Override
            public void failure(RetrofitError error) {
                cb_sports.setChecked(Utils.getMatchAlert(context));
            }
        });
    }

    /**
     * Unlike enabling, an OK reply also sets the switch to off before saving false; a non-OK reply
     * leaves both the switch and the saved flag untouched.
     */
    public void disableNotification(String sports) {
        WebServiceFactory.getInstanceWithHeader(context).disableNotifications(sports, new Callback<WebResponse>() {
            @Override
            public void success(WebResponse webResponse, Response response) {
                if (webResponse.Message.equalsIgnoreCase("OK")) {
                    cb_sports.setChecked(false);
                    Utils.saveMatchAlert(context,false);
               }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure also hides the main activity's loader before restoring the switch.
                getMainActivity().hideLoader();
                cb_sports.setChecked(Utils.getMatchAlert(context));
            }
        });
    }
}
