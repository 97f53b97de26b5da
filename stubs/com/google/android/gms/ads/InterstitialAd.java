/*
 * Stand-in for the ads SDK's interstitial: loading marks it ready at once and showing uses it up.
 * No ad is fetched or drawn and no network call is made.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
