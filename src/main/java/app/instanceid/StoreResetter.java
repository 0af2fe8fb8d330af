package app.instanceid;

import android.content.Context;

/**
 * Empties a store, key pairs and tokens alike, so that the next request makes a fresh key pair.
 */
public class StoreResetter {

    public static void reset(Context context, InstanceIdStore store) {
        synchronized (store) {
            store.prefs.edit().clear().commit();
        }
    }
}
