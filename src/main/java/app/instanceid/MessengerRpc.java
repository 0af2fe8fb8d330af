package app.instanceid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import java.security.KeyPair;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Sends token requests to Google Play services' registration service as a broadcast and waits for
 * the reply Intent that the service sends back through the request's Messenger.
 */
public class MessengerRpc {

    public final Context context;

    public MessengerRpc(Context context) {
        this.context = context;
    }

    /**
     * Returns the service's reply, or null when none came within 30 seconds.
     */
    public Intent sendRequest(Bundle options, KeyPair keyPair) {
        final BlockingQueue<Intent> replies = new LinkedBlockingQueue<>();
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), message -> {
            if (message.obj instanceof Intent) {
                replies.add((Intent) message.obj);
            }
            return true;
        }));
        Intent request = new Intent("com.google.iid.TOKEN_REQUEST");
        request.setPackage("com.google.android.gms");
        request.putExtras(options);
        request.putExtra("key", InstanceId.encodeKey(keyPair.getPublic().getEncoded()));
        request.putExtra("google.messenger", messenger);
        context.sendBroadcast(request);
        try {
            return replies.poll(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
