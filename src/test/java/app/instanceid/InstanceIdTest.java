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
}
