package com.google.android.gms.ads;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

/**
 * Stand-in for the Google Mobile Ads request: a value holding the extras it was built with.
 */
public class AdRequest {
    private final AdMobExtras extras;

    private AdRequest(AdMobExtras extras) {
        this.extras = extras;
    }

    public static class Builder {
        private AdMobExtras extras;

        public Builder addNetworkExtras(AdMobExtras extras) {
            this.extras = extras;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
