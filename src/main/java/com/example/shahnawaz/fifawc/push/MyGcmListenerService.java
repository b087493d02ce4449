/*
 * Turns each incoming GCM message into a status-bar notification. onMessageReceived logs the
 * payload and calls sendNotification, which reads type, message, notificationSourceId and
 * LeageName from the bundle, builds MainActivity intents for the type, and posts a notification
 * under a random id. The inner AsyncTask is a picture variant: it downloads an image off the main
 * thread, then in onPostExecute posts a big-picture notification with two actions, a cancel routed
 * to ButtonReceiver and one that opens MainActivity.
 */
package com.example.shahnawaz.fifawc.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.example.shahnawaz.fifawc.Activities.MainActivity;
import com.example.shahnawaz.fifawc.R;
import com.google.android.gms.gcm.GcmListenerService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Values of the message's "type" field; only worldcup and sports select a detail intent in
     * sendNotification.
     */
    private static final String OPEN_POST_ARTICLE_NOTIFICATION = "article";
    private static final String OPEN_POST_WORLDCUP_NOTIFICATION = "worldcup";
    private static final String OPEN_POST_SPORTS_NOTIFICATION = "sports";


    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d(TAG, "Message: " + data.toString());
        if (from.startsWith("/topics/")) {
        } else {
        }

        // Any exception while building or posting is printed and swallowed, so a malformed payload
        // produces no notification instead of crashing the service.
        try {

            sendNotification(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendNotification(Bundle data) {
        // nextInt(8999) returns 0 to 8998, so ids range from 1000 to 9998; two messages that draw
        // the same id replace each other's notification.
        int notificationId = new Random().nextInt(8999) + 1000;
        String messageType = data.getString("type");
        String alert = data.getString("alert");
        String message = data.getString("message");
        String notificationSourceId = data.getString("notificationSourceId");
        Intent startWorldCupDetailsIntent = null, startSportsDetailsIntent = null;
        // For type sports, the detail intent carries sports true plus the source id and league
        // name; the worldcup branch below builds the same shape with a worldcup flag. Any other or
        // missing type leaves both intents null.
        if (OPEN_POST_SPORTS_NOTIFICATION.equals(messageType)) {

            String leagueName = data.getString("LeageName");
            startSportsDetailsIntent = new Intent(this, MainActivity.class);
            startSportsDetailsIntent.putExtra("sports", true);
            startSportsDetailsIntent.putExtra("notificationSourceId", notificationSourceId);
            startSportsDetailsIntent.putExtra("LeageName", leagueName);

        }

        if (OPEN_POST_WORLDCUP_NOTIFICATION.equals(messageType)) {
            String leagueName = data.getString("LeageName");
            startWorldCupDetailsIntent = new Intent(this, MainActivity.class);
            startWorldCupDetailsIntent.putExtra("worldcup", true);
            startWorldCupDetailsIntent.putExtra("notificationSourceId", notificationSourceId);
            startWorldCupDetailsIntent.putExtra("LeageName", leagueName);
        }
        try {
            // Base intent at the bottom of the back stack; getActivities starts the first intent
            // in a new task, and FLAG_ACTIVITY_CLEAR_TASK clears any existing task first.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("sports", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Builds a two-activity stack: MainActivity with "sports" true at the bottom, the
            // detail intent on top. The worldcup intent takes precedence over the sports one; other
            // types open MainActivity alone. Using notificationId as the request code with
            // FLAG_CANCEL_CURRENT keeps each notification's intents separate.
            Intent detailIntent = startWorldCupDetailsIntent != null ? startWorldCupDetailsIntent : startSportsDetailsIntent;
            PendingIntent pendingIntent = PendingIntent.getActivities(this, notificationId, detailIntent != null ? new Intent[]{intent, detailIntent} : new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Public visibility shows the full content on the lock screen; auto-cancel removes the
            // notification once its content intent is tapped.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.fifa_icon)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(notificationId, notificationBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inner, non-static class, so getResources and getSystemService in onPostExecute resolve to
     * the enclosing service, while mContext is used for the intents and the color.
     */
    public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private String title, message, imageUrl, articleType, articleId;
        int notificationId;
        private String notificationSourceId;

        public generatePictureStyleNotification(Context context, String title, String message, String imageUrl, String articleId, String articleType, String notificationSourceId, int notificationId) {
            super();
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
            this.articleId = articleId;
            this.articleType = articleType;
            this.notificationSourceId = notificationSourceId;
            this.notificationId = notificationId;

        }


        /**
         * Ignores params and uses imageUrl instead; returns null on a malformed URL or an I/O
         * failure, and onPostExecute then posts the notification with that null bitmap.
         */
        @Override
        protected Bitmap doInBackground(String... params) {


            InputStream in;
            try {

                URL url = new URL(this.imageUrl);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();

                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                connection.disconnect();

                return myBitmap;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after the download. Both PendingIntents below use notificationId
         * as their request code, but one is a broadcast and the other an activity PendingIntent,
         * so neither replaces the other.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            int color = ContextCompat.getColor(mContext, R.color.notification_bg_color);


            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("sports", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            /**
             * Action Buttons
             */
            Intent buttonCancelIntent = new Intent(mContext, ButtonReceiver.class);
            // The id travels in the extra so ButtonReceiver cancels exactly this notification.
            buttonCancelIntent.putExtra("notificationId", notificationId);
            buttonCancelIntent.putExtra("message", message);
            PendingIntent pbuttonCancelIntent = PendingIntent.getBroadcast(mContext, notificationId, buttonCancelIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Opens MainActivity with sports false; this one PendingIntent serves both as the
            // content intent and as the second action.
            PendingIntent pendingIntent = PendingIntent.getActivities(mContext, notificationId, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);


            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The downloaded bitmap is used both as the large icon and as the expanded picture.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                    .setColor(color)
                    .setSmallIcon(R.drawable.fifa_icon)
                    .setLargeIcon(result)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(result))
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .addAction(0, "إلغاء", pbuttonCancelIntent)
                    .addAction(0, "مشاهدة", pendingIntent);


            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(notificationId, notificationBuilder.build());
        }


    }


}
