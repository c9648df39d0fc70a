package com.gardenix.common.mqttchat;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.getData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the access token of the IM servers. The token is kept as the JSON object that
 * MQTTChat.appendAuthParams reads (identify, expire, access_key, access_token) in the "imtoken"
 * preferences; expire is the time in seconds at which it runs out.
 */
public class IMTokenHelper {
	private static final String PREFS = "imtoken";
	private static final String KEY = "token";
	private static String token;
	private static boolean loaded;
	private static Context sContext;

	/**
	 * Fetches a new token when none is kept or the kept one has run out. Makes a network call, so
	 * it runs off the main thread.
	 */
	public static synchronized void checkIMTokenExpire(Context context) {
		String current = getToken(context);
		long now = System.currentTimeMillis() / 1000;
		if (current != null) {
			try {
				if (new JSONObject(current).getLong("expire") > now)
					return;
			} catch (JSONException e) {
			}
		}
		PageDataInfo.IMToken info = getData.getIMTokenInfo(context);
		if (info != null && info.access != null) {
			try {
				JSONObject json = new JSONObject();
				json.put("identify", info.access.identify);
				json.put("expire", now + info.access.expire_in);
				json.put("access_key", info.access.access_key);
				json.put("access_token", info.access.access_token);
				token = json.toString();
				context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, token).commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The kept token, or null when there is none.
	 */
	public static synchronized String getToken(Context context) {
		if (context != null && sContext == null)
			sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (!loaded && context != null) {
			SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			token = prefs.getString(KEY, null);
			loaded = true;
		}
		return token;
	}

	/**
	 * Drops the kept token (the login changed), so the next connect fetches one for the new user.
	 */
	public static synchronized void updateToken() {
		token = null;
		if (sContext != null)
			sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).commit();
		// with no context yet the stored copy is not read back any more; the next fetch replaces it
		loaded = true;
	}
}
