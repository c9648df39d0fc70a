package com.gardenix.Yue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's settings and the signed-in account, as Configure keeps and saves them.
 * Configure.getConfigInfo() hands out a copy; change it and give it back with setConfigInfo.
 */
public class ConfigInfo implements Cloneable {
	/** Developer mode: web pages skip the resource cache and the debug url may be used. */
	public boolean boolDebugMode = false;
	public String strDebugUrl = null;
	/** In developer mode, resources come from the beta package list. */
	public boolean boolDebugCacheOnOff = false;
	public boolean boolDebugAppVer = false;
	public boolean boolMsgSound = true;
	public boolean boolMsgVibrate = true;
	public boolean boolShowFindPage = true;
	/** Baidu and MTA statistics, switched by the server. */
	public boolean boolThirdPartyStatOn = false;

	/** The access token, its refresh token and its expiry in epoch seconds. */
	public String strToken = null;
	public String strRefreshToken = null;
	public String strTokenExpireIn = null;

	public String strUserId = null;
	public String strPhoneNum = null;
	public String strNickname = null;
	public String strUserIcon = null;
	public String strRole = null;

	public String strLocationId = "";
	public String strLocationName = "";

	/** Api domain and image url from the last resource update. */
	public String strHomeUrl = null;
	public String strImageUrl = null;

	@Override
	public ConfigInfo clone() {
		try {
			return (ConfigInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Whether a package of that name is installed.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Starts the launcher activity of that package, with the extras when given. Returns false
	 * when the package has none.
	 */
	public static boolean openApp(Context context, String packageName, Bundle extras) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
