/*
 * Stand-in for the ad SDK's interstitial: loadAd() loads at once, with no network; show() logs
 * the showing and uses the ad up, as a real interstitial is shown once.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    public final String placementId;
    public boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Loaded at once, unlike the SDK's network load.
     */
    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("InterstitialAd", "interstitial shown: " + placementId);
        return true;
    }
}
