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
	public static Map<String, InstanceId> instances = new androidx.collection.ArrayMap<>();
	public static String appVersion;
	public static MessengerRpc rpc;
	public static InstanceIdStore store;
	public KeyPair keyPair;
	public long keyCreationTime;
	public String subtype = "";

	public static int getAppVersionCode(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			final String value = String.valueOf(e);
			Log.w("InstanceID", new StringBuilder(38 + value.length()).append("Never happens: can't find own package ").append(value).toString());
		}
		// Returns 0 when the own package cannot be found.
		return 0;
	}

	public static InstanceId getInstance(Context context)
	{
		synchronized (InstanceId.class)
		{
			Context applicationContext = context.getApplicationContext();
			// The store and RPC client are built once; the app version is refreshed on every call.
			if (store == null)
			{
				store = new InstanceIdStore(applicationContext, "com.google.android.gms.appid");
				rpc = new MessengerRpc(applicationContext);
			}
			appVersion = Integer.toString(getAppVersionCode(applicationContext));
			InstanceId instanceId = (InstanceId)instances.get("");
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
		// Token requests block on an RPC round trip, so calls from the main thread are refused
		// before any work is done.
		if (Looper.getMainLooper() == Looper.myLooper())
			throw new IOException("MAIN_THREAD");

		// A cached token is only used for the same app version and while the last token is at most a week old
		boolean flag = true;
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
				Long l = Long.parseLong(lastToken);
				// The stored lastToken is read as seconds, so it is compared against current time
				// divided by 1000; 604800 is 7 × 86400, one week.
				if ((System.currentTimeMillis() / 1000) - l <= 604800) {
					flag = false;
				}
			}
		}
		String cachedToken = null;
		if (!flag) {
			InstanceIdStore tokenStore = store;
			final String tokenSubtype = subtype;
			synchronized (tokenStore) {
				cachedToken = tokenStore.prefs.getString(InstanceIdStore.tokenKey(tokenSubtype, sender, scope), null);
			}
		}
		if (cachedToken != null)
			return cachedToken;
		// A ttl option or type "jwt" marks the token as not cacheable.
		boolean bool = true;
		if (options.getString("ttl") != null) {
			bool = false;
		}
		if ("jwt".equals(options.getString("type"))) {
			bool = false;
		}
		// The caller's options bundle is modified in place and must not be null.
		options.putString("scope", scope);
		options.putString("sender", sender);
		// An empty subtype falls back to the sender as the subscription subtype.
		final String subscriptionSubtype = "".equals(this.subtype) ? sender : this.subtype;
		// Legacy registrations send only scope and sender, without the subscription keys.
		if (!options.containsKey("legacy.register")) {
			options.putString("subscription", sender);
			options.putString("subtype", subscriptionSubtype);
			options.putString("X-subscription", sender);
			options.putString("X-subtype", subscriptionSubtype);
		}
		MessengerRpc rpc = InstanceId.rpc;
		if (this.keyPair == null) {
			// Load a previously stored key pair; an unreadable one resets the store
			InstanceIdStore keyStore = InstanceId.store;
			final String keySubtype = this.subtype;
			String publicKeyString = keyStore.get(keySubtype, "|P|");
			String privateKeyString = keyStore.get(keySubtype, "|K|");
			KeyPair storedKeyPair = null;
			if (publicKeyString != null && privateKeyString != null) {
				try {
					byte[] publicBytes = Base64.decode(publicKeyString, 8);
					byte[] privateBytes = Base64.decode(privateKeyString, 8);
					KeyFactory factory = KeyFactory.getInstance("RSA");
					PublicKey publicKey = factory.generatePublic(new X509EncodedKeySpec(publicBytes));
					PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(privateBytes));
					storedKeyPair = new KeyPair(publicKey, privateKey);
				}
				catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
					final String value = String.valueOf(e);
					Log.w("InstanceID/Store", new StringBuilder(19 + value.length()).append("Invalid key stored ").append(value).toString());
					// After a reset the key pair stays null, so a fresh pair is generated below.
					StoreResetter.reset(keyStore.context, keyStore);
					storedKeyPair = null;
				}
			}
			this.keyPair = storedKeyPair;
		}
		if (this.keyPair == null)
		{
			keyCreationTime = System.currentTimeMillis();
			InstanceIdStore store = InstanceId.store;
			final String subtype = this.subtype;
			// The new pair and its creation time are written in one commit under the store lock,
			// so readers never see only half the entries.
			synchronized (store) {
				KeyPair generateKeyPair;
				try {
					KeyPairGenerator instance = KeyPairGenerator.getInstance("RSA");
					instance.initialize(2048);
					generateKeyPair = instance.generateKeyPair();
				}
				catch (NoSuchAlgorithmException e) {
					// RSA is expected on every platform, so its absence is treated as impossible.
					throw new AssertionError(e);
				}
				SharedPreferences.Editor edit = store.prefs.edit();
				store.putEntry(edit, subtype, "|P|", encodeKey(generateKeyPair.getPublic().getEncoded()));
				store.putEntry(edit, subtype, "|K|", encodeKey(generateKeyPair.getPrivate().getEncoded()));
				// The creation time is stored in milliseconds, unlike lastToken.
				store.putEntry(edit, subtype, "cre", Long.toString(keyCreationTime));
				edit.commit();
				this.keyPair = generateKeyPair;
			}
		}
		KeyPair requestKeyPair = this.keyPair;

		// A reply carrying a messenger extra is sent once more; a second such reply counts as no reply
		Intent intent = null;
		Intent response = rpc.sendRequest(options, requestKeyPair);
		if (response != null && response.hasExtra("google.messenger")) {
			Intent retryResponse = rpc.sendRequest(options, requestKeyPair);
			if (retryResponse == null || !retryResponse.hasExtra("google.messenger")) {
				intent = retryResponse;
			}
		}
		else {
			intent = response;
		}
		if (intent == null)
			throw new IOException("SERVICE_NOT_AVAILABLE");

		String token = intent.getStringExtra("registration_id");
		if (token == null) {
			// An "unregistered" extra is returned in place of a registration id.
			token = intent.getStringExtra("unregistered");
		}
		intent.getLongExtra("Retry-After", 0L);
		if (token == null) {
			final String error = intent.getStringExtra("error");
			if (error != null) {
				throw new IOException(error);
			}
			final String value = String.valueOf(intent.getExtras());
			Log.w("InstanceID/Rpc", new StringBuilder(29 + value.length()).append("Unexpected response from GCM ").append(value).toString(), new Throwable());
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		// Only tokens requested without a ttl and not of type jwt are written back to the store.
		if (bool)
			store.saveToken(this.subtype, sender, scope, token, appVersion);
		return token;

	}

	public static String encodeKey(final byte[] array) {
		// 11 combines URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1); stored keys are decoded with
		// URL_SAFE alone.
		return Base64.encodeToString(array, 11);
	}

	public InstanceId(Context context, String subtype)
	{
		context.getApplicationContext();
		this.subtype = subtype;
	}
}
