/*
 * Stand-in for the ad SDK's start-up call: it only records that the SDK was started.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
