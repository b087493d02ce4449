package com.example.shahnawaz.fifawc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.shahnawaz.fifawc.Configs.Constants;

import java.util.concurrent.Callable;

import feed.FeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers that let the app's background work (its own threads, Retrofit's HTTP threads)
 * finish while the main looper runs what they post.
 */
public class AppRunner {

    /** Starts the feed stand-in on 127.0.0.1, once, and points the app at it. */
    public static FeedServer feed() throws Exception {
        FeedServer feed = FeedServer.shared();
        Constants.SERVER_URL = feed.url();
        return feed;
    }

    public static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Intent awaitNextActivity(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }
}
