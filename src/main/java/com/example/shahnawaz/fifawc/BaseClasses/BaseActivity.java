/*
 * Base for activities that build their UI in two steps, inits then setEvents, which subclasses
 * supply. It keeps a reference to the activity as context for toasts, creates a main-thread
 * Handler in onCreate, and offers toast helpers, a check for an installed mail client and a
 * one-line app and device description.
 */
package com.example.shahnawaz.fifawc.BaseClasses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The field initializer assigns the instance itself, so the toast helpers work even before
     * onCreate.
     */
    public Activity context = this;
    public Handler handler;
    Dialog customdialog;
    AlertDialog loader;

    public boolean isBlocked = false;

    public abstract void inits();
    public abstract void setEvents();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bound to the main looper, so runnables posted to it run on the UI thread whatever thread
        // posts them.
        handler = new Handler(Looper.getMainLooper());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void Log(String tag, String msg) {
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    public void makeConnectionToast() {
        Toast.makeText(context, "Request Failed, Please Check Internet Connection !",
                Toast.LENGTH_SHORT).show();
    }

    public void makeToast(String toast) {
        Toast.makeText(this.context, toast, Toast.LENGTH_SHORT).show();
    }

    public void makeToastLong(String toast) {
        Toast.makeText(this.context, toast, Toast.LENGTH_LONG).show();
    }


    /**
     * Asks the package manager for activities that handle ACTION_SEND with the message/rfc822
     * type; returns true when at least one matches.
     */
    public static boolean isMailClientPresent(Context context) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        PackageManager packageManager = context.getPackageManager();
        List<?> resInfos = packageManager.queryIntentActivities(intent, 0);
        if (resInfos.size() == 0)
            return false;
        else
            return true;
    }

    /**
     * The Build fields are read before getPackageInfo, so a missing package entry still fills them
     * and leaves only versionName empty. Example output: a fixed label, manufacturer, model, two
     * spaces, release, then "(V 1.2)".
     */
    public String getAppAndDeviceInfo() {
        String info = "", manufacturer = "", model = "", version = "", versionName = "";
        try {
            manufacturer = Build.MANUFACTURER;
            model = Build.MODEL;
            version = Build.VERSION.RELEASE;
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        info = "Akhbaar24 " + manufacturer + " " + model + "  " + version + " " + "(V " + versionName + ")";
        return info;
    }

}
