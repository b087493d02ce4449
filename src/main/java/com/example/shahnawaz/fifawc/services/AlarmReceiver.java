package com.example.shahnawaz.fifawc.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.shahnawaz.fifawc.Configs.Config;
import com.example.shahnawaz.fifawc.Utils.Utils;

public class AlarmReceiver extends BroadcastReceiver {
	public static final String ONE_TIME = "onetime";

	@Override
	public void onReceive(Context context, Intent intent) {
		// When the alarm fires, the ad counter restarts at zero and true is stored through
		// Utils.saveAds.
		Config.adcounter=0;
		Utils.saveAds(context,true);

	}
}
