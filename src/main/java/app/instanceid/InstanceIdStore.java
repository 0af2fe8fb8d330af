package app.instanceid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file that keeps each subtype's key pair and tokens, and the app version and
 * time (in seconds) of the last stored token.
 */
public class InstanceIdStore {

    public final Context context;
    public final SharedPreferences prefs;

    public InstanceIdStore(Context context, String name) {
        this.context = context;
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String tokenKey(String subtype, String sender, String scope) {
        return subtype + "|T|" + sender + "|" + scope;
    }

    public synchronized String get(String subtype, String key) {
        return prefs.getString(subtype + "|S|" + key, null);
    }

    public void putEntry(SharedPreferences.Editor editor, String subtype, String key, String value) {
        editor.putString(subtype + "|S|" + key, value);
    }

    public synchronized void saveToken(String subtype, String sender, String scope, String token, String appVersion) {
        prefs.edit()
                .putString(tokenKey(subtype, sender, scope), token)
                .putString("appVersion", appVersion)
                .putString("lastToken", Long.toString(System.currentTimeMillis() / 1000))
                .commit();
    }
}
