/*
 * Stand-in for Google Play services' registration service, which these machines lack. The host
 * registers it for com.google.iid.TOKEN_REQUEST; it answers through the request's messenger with a
 * registration_id derived from the request's sender, scope and key, or with an "error" extra when
 * the request names no sender.
 */
package playservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TokenRequestReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent request) {
        Messenger messenger = request.getParcelableExtra("google.messenger");
        String sender = request.getStringExtra("sender");
        Intent reply = new Intent();
        if (sender == null) {
            reply.putExtra("error", "INVALID_SENDER");
        } else {
            reply.putExtra("registration_id", token(sender, request.getStringExtra("scope"), request.getStringExtra("key")));
        }
        Message message = Message.obtain();
        message.obj = reply;
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            Log.w("TokenRequestReceiver", "requester gone", e);
        }
    }

    /**
     * Equal sender, scope and key always give the same token, with no network round trip.
     */
    public static String token(String sender, String scope, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((sender + "|" + scope + "|" + key).getBytes(StandardCharsets.UTF_8));
            return sender + ":" + Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
