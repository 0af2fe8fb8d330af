package com.app.core.ads;

import android.util.Log;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Logs what becomes of MainActivity's banner.
 */
public class BannerAdListener implements AdListener {

    @Override
    public void onAdLoaded(AdView ad) {
        Log.i("BannerAdListener", "banner loaded");
    }
}
