/*
 * Stand-in for the ad SDK's banner listener: told when a banner has loaded.
 */
package com.facebook.ads;

public interface AdListener {

    void onAdLoaded(AdView ad);
}
