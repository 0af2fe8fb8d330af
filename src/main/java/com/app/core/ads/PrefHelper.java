package com.app.core.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings that the config brings: the banner placement and the package number.
 */
public class PrefHelper {

    public final SharedPreferences preferences;

    public PrefHelper(Context context) {
        preferences = context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }
}
