package com.example.shahnawaz.fifawc;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric uses this in place of FifaApplication. It plays Android's part of creating the
 * manifest's content provider for Picasso, which Robolectric leaves out.
 */
public class TestFifaApplication extends FifaApplication {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
    }
}
