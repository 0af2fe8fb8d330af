package app.instanceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Bundle;

import host.StartApp;
import playservices.TokenRequestReceiver;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstanceIdTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new TokenRequestReceiver(), new IntentFilter("com.google.iid.TOKEN_REQUEST"));
        InstanceId.store = null;
        InstanceId.instances.clear();
    }

    /** Calls getToken from a worker thread while the main looper runs, as an app's caller does. */
    String token(String sender, String scope, Bundle options) throws Exception {
        FutureTask<String> task = new FutureTask<>(() -> InstanceId.getInstance(app).getToken(sender, scope, options));
        new Thread(task).start();
        StartApp.waitUntil(task::isDone);
        try {
            return task.get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    int requests() {
        return shadowOf(app).getBroadcastIntents().size();
    }

    @Test
    public void firstCallAsksTheServiceAndStoresTheTokenThenTheStoredOneIsReturned() throws Exception {
        String token = token("1234", "GCM", new Bundle());
        String key = InstanceId.store.get("", "|P|");
        assertNotNull(key);
        assertEquals(TokenRequestReceiver.token("1234", "GCM", key), token);
        assertEquals(token, InstanceId.store.prefs.getString(InstanceIdStore.tokenKey("", "1234", "GCM"), null));
        assertEquals(1, requests());

        assertEquals(token, token("1234", "GCM", new Bundle()));
        assertEquals(1, requests());
    }

    @Test
    public void newAppVersionOrAWeekOldTokenAsksAgainAndTtlOrJwtTokensAreNotStored() throws Exception {
        String first = token("1234", "GCM", new Bundle());
        InstanceId.store.prefs.edit().putString("appVersion", "0-old").commit();
        assertEquals(first, token("1234", "GCM", new Bundle()));
        assertEquals(2, requests());

        long eightDaysAgo = System.currentTimeMillis() / 1000 - 8 * 86400;
        InstanceId.store.prefs.edit().putString("lastToken", Long.toString(eightDaysAgo)).commit();
        token("1234", "GCM", new Bundle());
        assertEquals(3, requests());

        Bundle ttl = new Bundle();
        ttl.putString("ttl", "60");
        assertEquals(TokenRequestReceiver.token("1234", "ttl", InstanceId.store.get("", "|P|")), token("1234", "ttl", ttl));
        Bundle jwt = new Bundle();
        jwt.putString("type", "jwt");
        token("1234", "jwt", jwt);
        assertNull(InstanceId.store.prefs.getString(InstanceIdStore.tokenKey("", "1234", "ttl"), null));
        assertNull(InstanceId.store.prefs.getString(InstanceIdStore.tokenKey("", "1234", "jwt"), null));
    }

    @Test
    public void unreadableStoredKeyResetsTheStoreAndANewPairIsMade() throws Exception {
        InstanceIdStore store = new InstanceIdStore(app, "com.google.android.gms.appid");
        store.prefs.edit().putString("|S||P|", "bm90IGEga2V5").putString("|S||K|", "bm90IGEga2V5")
                .putString("|T|1234|GCM", "stale").commit();
        String token = token("1234", "FCM", new Bundle());
        String key = InstanceId.store.get("", "|P|");
        assertNotEquals("bm90IGEga2V5", key);
        assertEquals(TokenRequestReceiver.token("1234", "FCM", key), token);
        assertNull(InstanceId.store.prefs.getString("|T|1234|GCM", null));
    }

    @Test
    public void mainThreadAndServiceErrorsAreIOExceptions() throws Exception {
        InstanceId instanceId = InstanceId.getInstance(app);
        assertEquals("MAIN_THREAD", assertThrows(IOException.class, () -> instanceId.getToken("1234", "GCM", new Bundle())).getMessage());
        assertEquals(0, requests());
        assertEquals("INVALID_SENDER", assertThrows(IOException.class, () -> token(null, "GCM", new Bundle())).getMessage());
    }
}
