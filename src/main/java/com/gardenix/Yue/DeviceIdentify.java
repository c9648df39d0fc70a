package com.gardenix.Yue;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * The machine code sent to the server: the IMEI when the app may read it, else the Android id,
 * else an id made once and kept in the app's preferences.
 */
public class DeviceIdentify {
	private static String sDeviceId = null;

	public static synchronized String IMEI(Context context) {
		if (sDeviceId != null) {
			return sDeviceId;
		}
		if (context == null) {
			return null;
		}
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				id = tm.getDeviceId();
			}
		} catch (Exception e) {
			// no READ_PHONE_STATE, or not allowed on this Android version
		}
		if (id == null || id.length() == 0) {
			try {
				id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				id = null;
			}
		}
		if (id == null || id.length() == 0) {
			SharedPreferences prefs = context.getSharedPreferences("device_identify", Context.MODE_PRIVATE);
			id = prefs.getString("id", null);
			if (id == null) {
				id = UUID.randomUUID().toString().replace("-", "");
				prefs.edit().putString("id", id).commit();
			}
		}
		sDeviceId = id;
		return id;
	}
}
