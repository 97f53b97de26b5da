package com.nortetia.insta.square.text.editor3.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial ad and shows it once it is ready.
 */
public class AdHelper {

    private final InterstitialAd interstitial;

    public AdHelper(Context context) {
        interstitial = new InterstitialAd(context);
    }

    public void load() {
        if (!interstitial.isLoaded()) {
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    public void show() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /** Screens call this when they come back to the front, so an ad is ready for the next show. */
    public void resume() {
        load();
    }

    /** An image was picked: the user has reached a break, so the ad shows now. */
    public void onImagePicked() {
        show();
    }
}
