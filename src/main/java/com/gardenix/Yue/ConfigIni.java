package com.gardenix.Yue;

/**
 * Settings fixed when the app is built.
 */
public class ConfigIni {
	/**
	 * Names a test build: one containing "beta" or "dev" goes through that test network's proxy
	 * and offers developer mode. A release build has none.
	 */
	public static String miniVer = null;
}
