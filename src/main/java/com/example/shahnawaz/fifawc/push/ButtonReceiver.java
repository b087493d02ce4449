/*
 * Handles the broadcast from a notification's cancel action by dismissing the notification whose
 * id comes in the "notificationId" extra; when the extra is missing it cancels id 0.
 */
package com.example.shahnawaz.fifawc.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int notificationId = intent.getIntExtra("notificationId", 0);// get id from broadcast

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);

    }


}
