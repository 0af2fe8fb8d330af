/*
 * Obtains a registration token for a sender and scope by sending a request signed with an RSA key
 * pair through a messenger RPC, keeping keys and tokens in a shared-preferences store. getInstance
 * must run first, because it creates the static store and rpc and sets appVersion, which getToken
 * reads. getToken reuses a cached token while it is still valid. Otherwise it fills in the request
 * options, loads or creates the key pair, sends the request (retrying once) and may save the
 * returned token.
 */
package app.instanceid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

public class InstanceId 
{
	/**
	 * Keyed by subtype; getInstance only ever reads and writes the empty-string key.
	 */
	public static Map<String, InstanceId> instances = new androidx.collection.ArrayMap<>();
	public static String appVersion;
	public static MessengerRpc rpc;
	public static InstanceIdStore store;
	public KeyPair keyPair;
	public long keyCreationTime;
	public String subtype = "";

	/**
	 * Falls back to 0 when the package lookup fails, so appVersion then becomes "0".
	 */
	public static int getAppVersionCode(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.w("InstanceID", "Never happens: can't find own package " + e);
		}
		return 0;
	}

	public static InstanceId getInstance(Context context)
	{
		synchronized (InstanceId.class)
		{
			Context applicationContext = context.getApplicationContext();
			// The store and rpc are built once under the class lock and keep the first caller's
			// application context; later calls reuse them.
			if (store == null)
			{
				store = new InstanceIdStore(applicationContext, "com.google.android.gms.appid");
				rpc = new MessengerRpc(applicationContext);
			}
			// Refreshed on every call, so getToken's cache check compares against the current
			// version code.
			appVersion = Integer.toString(getAppVersionCode(applicationContext));
			InstanceId instanceId = instances.get("");
			if (instanceId == null)
			{
				instanceId = new InstanceId(applicationContext, "");
				instances.put("", instanceId);
			}
			return instanceId;
		}
	}

	public String getToken(String sender, String scope, Bundle options)
			throws IOException
	{
		// Blocking network work is refused on the main looper thread.
		if (Looper.getMainLooper() == Looper.myLooper())
			throw new IOException("MAIN_THREAD");

		// A cached token is only used for the same app version and while the last token is at most a week old
		boolean needsNewToken = true;
		String storedVersion;
		synchronized (store)
		{
			storedVersion = store.prefs.getString("appVersion", null);
		}
		if (storedVersion != null && storedVersion.equals(appVersion)) {
			String lastToken;
			synchronized (store) {
				lastToken = store.prefs.getString("lastToken", null);
			}
			if (lastToken != null) {
				// The stored value is epoch seconds; a non-numeric value makes parseLong throw.
				// Example: stored 1000000 and now 1604800 gives a difference of exactly 604800, so
				// the cache is still used; one second later a new token is requested.
				long lastTokenSeconds = Long.parseLong(lastToken);
				if ((System.currentTimeMillis() / 1000) - lastTokenSeconds <= 604800) {
					needsNewToken = false;
				}
			}
		}
		String cachedToken = null;
		if (!needsNewToken) {
			synchronized (store) {
				cachedToken = store.prefs.getString(InstanceIdStore.tokenKey(subtype, sender, scope), null);
			}
		}
		if (cachedToken != null)
			return cachedToken;
		// Tokens requested with a ttl or with type "jwt" are returned but never saved.
		boolean cacheable = true;
		if (options.getString("ttl") != null) {
			cacheable = false;
		}
		if ("jwt".equals(options.getString("type"))) {
			cacheable = false;
		}
		// The caller's bundle is modified in place and leaves with these extra keys.
		options.putString("scope", scope);
		options.putString("sender", sender);
		// An empty subtype is replaced by the sender in the subscription fields.
		final String subscriptionSubtype = "".equals(this.subtype) ? sender : this.subtype;
		if (!options.containsKey("legacy.register")) {
			options.putString("subscription", sender);
			options.putString("subtype", subscriptionSubtype);
			options.putString("X-subscription", sender);
			options.putString("X-subtype", subscriptionSubtype);
		}
		// Keys are read only while this instance holds none, so later calls skip the store.
		if (this.keyPair == null) {
			// Load a previously stored key pair; an unreadable one resets the store
			String publicKeyString = store.get(subtype, "|P|");
			String privateKeyString = store.get(subtype, "|K|");
			KeyPair storedKeyPair = null;
			if (publicKeyString != null && privateKeyString != null) {
				try {
					byte[] publicBytes = Base64.decode(publicKeyString, Base64.URL_SAFE);
					byte[] privateBytes = Base64.decode(privateKeyString, Base64.URL_SAFE);
					KeyFactory factory = KeyFactory.getInstance("RSA");
					PublicKey publicKey = factory.generatePublic(new X509EncodedKeySpec(publicBytes));
					PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(privateBytes));
					storedKeyPair = new KeyPair(publicKey, privateKey);
				}
				catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
					Log.w("InstanceID/Store", "Invalid key stored " + e);
					// After the reset the pair stays null, which makes the next block generate a
					// fresh one.
					StoreResetter.reset(store.context, store);
					storedKeyPair = null;
				}
			}
			this.keyPair = storedKeyPair;
		}
		if (this.keyPair == null)
		{
			keyCreationTime = System.currentTimeMillis();
			// Both encoded keys and the creation time are written in one commit under the store
			// lock, so readers holding that lock never see only part of the set.
			synchronized (store) {
				KeyPair newKeyPair;
				try {
					KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
					generator.initialize(2048);
					newKeyPair = generator.generateKeyPair();
				}
				catch (NoSuchAlgorithmException e) {
					throw new AssertionError(e);
				}
				SharedPreferences.Editor edit = store.prefs.edit();
				store.putEntry(edit, subtype, "|P|", encodeKey(newKeyPair.getPublic().getEncoded()));
				store.putEntry(edit, subtype, "|K|", encodeKey(newKeyPair.getPrivate().getEncoded()));
				store.putEntry(edit, subtype, "cre", Long.toString(keyCreationTime));
				edit.commit();
				this.keyPair = newKeyPair;
			}
		}

		// A reply carrying a messenger extra is sent once more; a second such reply counts as no reply
		Intent intent = null;
		// If the first reply has no messenger extra, it is used. If it has one and the retry lacks
		// it, the retry is used. If both have one, intent stays null and SERVICE_NOT_AVAILABLE is
		// thrown.
		Intent response = rpc.sendRequest(options, keyPair);
		if (response != null && response.hasExtra("google.messenger")) {
			Intent retryResponse = rpc.sendRequest(options, keyPair);
			if (retryResponse == null || !retryResponse.hasExtra("google.messenger")) {
				intent = retryResponse;
			}
		}
		else {
			intent = response;
		}
		if (intent == null)
			throw new IOException("SERVICE_NOT_AVAILABLE");

		// registration_id wins over unregistered. Without either, an error extra becomes the
		// exception message.
		String token = intent.getStringExtra("registration_id");
		if (token == null) {
			token = intent.getStringExtra("unregistered");
		}
		if (token == null) {
			final String error = intent.getStringExtra("error");
			if (error != null) {
				throw new IOException(error);
			}
			Log.w("InstanceID/Rpc", "Unexpected response from GCM " + intent.getExtras(), new Throwable());
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		if (cacheable)
			store.saveToken(this.subtype, sender, scope, token, appVersion);
		return token;

	}

	/**
	 * Output has no line breaks and no trailing '=' padding, so each key is stored as a single
	 * line.
	 */
	public static String encodeKey(final byte[] array) {
		// Stored keys are decoded with URL_SAFE alone.
		return Base64.encodeToString(array, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}

	/**
	 * Only records the subtype. The key pair stays null until getToken loads or generates it.
	 */
	public InstanceId(Context context, String subtype)
	{
		this.subtype = subtype;
	}
}
