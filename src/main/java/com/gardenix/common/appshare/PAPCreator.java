package com.gardenix.common.appshare;

import java.lang.reflect.Method;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Opens and closes an open (no password) wifi hotspot through WifiManager's hidden
 * setWifiApEnabled. Wifi is switched off while the hotspot is on and switched back on when it
 * closes, if it was on before.
 */
public class PAPCreator {
	private WifiManager wifiManager;
	private boolean wifiWasEnabled = false;
	private boolean apOpened = false;

	public PAPCreator(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Returns false when the device has no wifi or does not let the hotspot open.
	 */
	public boolean openAp(Context context, String ssid) {
		if (wifiManager == null) {
			return false;
		}
		if (wifiManager.isWifiEnabled()) {
			wifiWasEnabled = true;
			wifiManager.setWifiEnabled(false);
		}
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = ssid;
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		apOpened = setWifiApEnabled(config, true);
		if (!apOpened && wifiWasEnabled) {
			wifiManager.setWifiEnabled(true);
			wifiWasEnabled = false;
		}
		return apOpened;
	}

	public void closeAp(Context context) {
		if (wifiManager == null) {
			return;
		}
		if (apOpened) {
			setWifiApEnabled(null, false);
			apOpened = false;
		}
		if (wifiWasEnabled) {
			wifiManager.setWifiEnabled(true);
			wifiWasEnabled = false;
		}
	}

	private boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
		try {
			Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
			return (Boolean) method.invoke(wifiManager, config, enabled);
		} catch (Exception e) {
			return false;
		}
	}
}
