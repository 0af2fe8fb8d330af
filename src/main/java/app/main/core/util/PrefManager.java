package app.main.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.Fenrotor.FreeRobloxSkin.R;

/**
 * The app's own preferences, in the file that R.string.pref_File names.
 */
public class PrefManager {

    public final SharedPreferences prefs;

    public PrefManager(Context context) {
        prefs = context.getSharedPreferences(context.getString(R.string.pref_File), Context.MODE_PRIVATE);
    }

    public void setBonusFlag(String flag) {
        prefs.edit().putString("bonus_flag", flag).apply();
    }

    public void setDailyFlag(String flag) {
        prefs.edit().putString("daily_flag", flag).apply();
    }
}
