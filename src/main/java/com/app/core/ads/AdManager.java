package com.app.core.ads;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/**
 * The ads that MainActivity makes, shared with every screen.
 */
public class AdManager {

    public static InterstitialAd interstitialAd;
    public static AdView bannerAdView;
    public static PrefHelper prefHelper;

    /**
     * Shows the interstitial if one is loaded; otherwise does nothing.
     */
    public static void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
