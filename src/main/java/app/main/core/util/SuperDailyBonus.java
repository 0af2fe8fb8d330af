package app.main.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The daily counters and the dates they were last reset on.
 */
public class SuperDailyBonus {

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public SuperDailyBonus(Context context) {
        prefs = context.getSharedPreferences("super_daily_bonus", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Today as MM/dd/yyyy, a form that new Date(String) parses back.
     */
    public String getDate() {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
    }
}
