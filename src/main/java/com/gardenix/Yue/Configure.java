package com.gardenix.Yue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.gardenix.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings and the signed-in account. readConfig loads them from the "yueconfig"
 * preferences, the setters change them in memory, and saveConfig writes them back. The file is
 * opened in multi-process mode, because the push service reads it from its own process.
 */
public class Configure {
	private static final String PREFS_NAME = "yueconfig";
	private static final String KEY_APP_VERSION = "app_version";
	private static final String KEY_BLACK_USERS = "black_users";
	private static final String HELP_FLAG_PREFIX = "helpflag_";

	public static final String STR_REQUEST_CANCEL_REQUEST = "cancel_request";
	public static final String CUSTOMER_SERVICES_PHONE = "4000-00-0000";

	/** Folders of page images and web resources, emptied by "clear page cache". */
	public static final String[] pageCacheDirs = new String[] {
		Utils.getSdcardPath() + "/YueYue/local/pageimgcache",
		Utils.getSdcardPath() + "/YueYue/local/pagecache",
		Utils.getSdcardPath() + "/YueYue/appdata/webimgcache",
		Utils.getSdcardPath() + "/YueYue/appdata/rescache",
	};
	/** Folders of chat images and sounds, emptied by "clear chat cache". */
	public static final String[] chatCacheDirs = new String[] {
		Utils.getSdcardPath() + "/YueYue/appdata/chatrec",
		Utils.getSdcardPath() + "/YueYue/appdata/imageCahe",
		Utils.getSdcardPath() + "/YueYue/appdata/cameraImageCahe",
		Utils.getSdcardPath() + "/YueYue/appdata/voice",
		Utils.getSdcardPath() + "/YueYue/appdata/thumbs",
	};

	/** The version that saved the settings last, as read by readConfig; null on the first run. */
	public static String lastRunVersion = null;

	private static ConfigInfo sConfigInfo = new ConfigInfo();
	private static boolean sFirstRun = true;
	private static Context sContext = null;
	private static ArrayList<String> sBlackUsers = new ArrayList<String>();
	/** Help pages already shown, by key. */
	private static HashMap<String, Boolean> sHelpFlags = new HashMap<String, Boolean>();

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
	}

	public static synchronized void readConfig(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		SharedPreferences prefs = getPrefs(context);
		ConfigInfo info = new ConfigInfo();
		info.boolDebugMode = prefs.getBoolean("debug_mode", info.boolDebugMode);
		info.strDebugUrl = prefs.getString("debug_url", info.strDebugUrl);
		info.boolDebugCacheOnOff = prefs.getBoolean("debug_cache", info.boolDebugCacheOnOff);
		info.boolDebugAppVer = prefs.getBoolean("debug_app_ver", info.boolDebugAppVer);
		info.boolMsgSound = prefs.getBoolean("msg_sound", info.boolMsgSound);
		info.boolMsgVibrate = prefs.getBoolean("msg_vibrate", info.boolMsgVibrate);
		info.boolShowFindPage = prefs.getBoolean("show_find_page", info.boolShowFindPage);
		info.boolThirdPartyStatOn = prefs.getBoolean("third_party_stat", info.boolThirdPartyStatOn);
		info.strToken = prefs.getString("token", info.strToken);
		info.strRefreshToken = prefs.getString("refresh_token", info.strRefreshToken);
		info.strTokenExpireIn = prefs.getString("token_expire_in", info.strTokenExpireIn);
		info.strUserId = prefs.getString("user_id", info.strUserId);
		info.strPhoneNum = prefs.getString("phone_num", info.strPhoneNum);
		info.strNickname = prefs.getString("nickname", info.strNickname);
		info.strUserIcon = prefs.getString("user_icon", info.strUserIcon);
		info.strRole = prefs.getString("role", info.strRole);
		info.strLocationId = prefs.getString("location_id", info.strLocationId);
		info.strLocationName = prefs.getString("location_name", info.strLocationName);
		info.strHomeUrl = prefs.getString("home_url", info.strHomeUrl);
		info.strImageUrl = prefs.getString("image_url", info.strImageUrl);
		sConfigInfo = info;

		lastRunVersion = prefs.getString(KEY_APP_VERSION, null);
		sFirstRun = !prefs.contains(KEY_APP_VERSION);

		ArrayList<String> blackUsers = new ArrayList<String>();
		String black = prefs.getString(KEY_BLACK_USERS, "");
		for (String uid : black.split(",")) {
			if (uid.length() > 0) {
				blackUsers.add(uid);
			}
		}
		sBlackUsers = blackUsers;

		HashMap<String, Boolean> helpFlags = new HashMap<String, Boolean>();
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			if (entry.getKey().startsWith(HELP_FLAG_PREFIX) && entry.getValue() instanceof Boolean) {
				helpFlags.put(entry.getKey().substring(HELP_FLAG_PREFIX.length()), (Boolean) entry.getValue());
			}
		}
		sHelpFlags = helpFlags;
	}

	/**
	 * Writes everything, with this app version as the one that ran last.
	 */
	public static synchronized void saveConfig(Context context) {
		if (context == null) {
			context = sContext;
		}
		if (context == null) {
			return;
		}
		ConfigInfo info = sConfigInfo;
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putBoolean("debug_mode", info.boolDebugMode);
		editor.putString("debug_url", info.strDebugUrl);
		editor.putBoolean("debug_cache", info.boolDebugCacheOnOff);
		editor.putBoolean("debug_app_ver", info.boolDebugAppVer);
		editor.putBoolean("msg_sound", info.boolMsgSound);
		editor.putBoolean("msg_vibrate", info.boolMsgVibrate);
		editor.putBoolean("show_find_page", info.boolShowFindPage);
		editor.putBoolean("third_party_stat", info.boolThirdPartyStatOn);
		editor.putString("token", info.strToken);
		editor.putString("refresh_token", info.strRefreshToken);
		editor.putString("token_expire_in", info.strTokenExpireIn);
		editor.putString("user_id", info.strUserId);
		editor.putString("phone_num", info.strPhoneNum);
		editor.putString("nickname", info.strNickname);
		editor.putString("user_icon", info.strUserIcon);
		editor.putString("role", info.strRole);
		editor.putString("location_id", info.strLocationId);
		editor.putString("location_name", info.strLocationName);
		editor.putString("home_url", info.strHomeUrl);
		editor.putString("image_url", info.strImageUrl);

		StringBuilder black = new StringBuilder();
		for (String uid : sBlackUsers) {
			if (black.length() > 0) {
				black.append(',');
			}
			black.append(uid);
		}
		editor.putString(KEY_BLACK_USERS, black.toString());
		for (Map.Entry<String, Boolean> entry : sHelpFlags.entrySet()) {
			editor.putBoolean(HELP_FLAG_PREFIX + entry.getKey(), entry.getValue());
		}

		String version = Utils.getAppVersionNoSuffix(context);
		editor.putString(KEY_APP_VERSION, version != null ? version : "");
		editor.commit();
	}

	/**
	 * No settings had been saved when readConfig ran.
	 */
	public static boolean isFirstRun() {
		return sFirstRun;
	}

	/**
	 * A copy of the settings.
	 */
	public static ConfigInfo getConfigInfo() {
		return getConfigInfo(true);
	}

	/**
	 * With copy false, the settings themselves: changes take effect at once and are kept by the
	 * next saveConfig.
	 */
	public static synchronized ConfigInfo getConfigInfo(boolean copy) {
		return copy ? sConfigInfo.clone() : sConfigInfo;
	}

	public static synchronized void setConfigInfo(ConfigInfo info) {
		if (info != null) {
			sConfigInfo = info;
		}
	}

	/**
	 * True until clearHelpFlag is called with the key: the help page has not been shown yet.
	 */
	public static synchronized boolean queryHelpFlag(String key) {
		Boolean flag = sHelpFlags.get(key);
		return flag == null || flag.booleanValue();
	}

	/**
	 * Marks the help page as shown and saves that at once.
	 */
	public static synchronized void clearHelpFlag(String key) {
		sHelpFlags.put(key, Boolean.FALSE);
		if (sContext != null) {
			getPrefs(sContext).edit().putBoolean(HELP_FLAG_PREFIX + key, false).commit();
		}
	}

	/**
	 * The app's folder on the sdcard, made when missing.
	 */
	public static String getSavePath() {
		String path = Utils.getSdcardPath() + "/YueYue";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	public static String getMainPageCacheDir() {
		return Utils.getSdcardPath() + "/YueYue/local/pageimgcache";
	}

	public static String getSharePageCacheDir() {
		return Utils.getSdcardPath() + "/YueYue/appdata/webimgcache";
	}

	public static void setHomeUrl(String homeUrl, String imageUrl) {
		sConfigInfo.strHomeUrl = homeUrl;
		sConfigInfo.strImageUrl = imageUrl;
	}

	/*************************************** account *******************************************/

	public static String getLoginUid() {
		return sConfigInfo.strUserId;
	}

	public static void setLoginUid(String uid) {
		sConfigInfo.strUserId = uid;
	}

	public static String getLoginToken() {
		return sConfigInfo.strToken;
	}

	public static void setLoginToken(String token) {
		sConfigInfo.strToken = token;
	}

	public static void setRefreshToken(String refreshToken) {
		sConfigInfo.strRefreshToken = refreshToken;
	}

	/**
	 * The token's expiry in epoch seconds, as text.
	 */
	public static String getLoginTokenExpireIn() {
		return sConfigInfo.strTokenExpireIn;
	}

	public static void setLoginTokenExpireIn(String expireIn) {
		sConfigInfo.strTokenExpireIn = expireIn;
	}

	public static String getLoginPhoneNum() {
		return sConfigInfo.strPhoneNum;
	}

	public static void setLoginPhoneNum(String phoneNum) {
		sConfigInfo.strPhoneNum = phoneNum;
	}

	public static String getNickname() {
		return sConfigInfo.strNickname;
	}

	public static void setNickname(String nickname) {
		sConfigInfo.strNickname = nickname;
	}

	public static void setUserIcon(String icon) {
		sConfigInfo.strUserIcon = icon;
	}

	public static String getLoginRole() {
		return sConfigInfo.strRole;
	}

	public static void setLoginRole(String role) {
		sConfigInfo.strRole = role;
	}

	/**
	 * Signed in: a user id and an access token are stored.
	 */
	public static boolean isLogin() {
		String uid = sConfigInfo.strUserId;
		String token = sConfigInfo.strToken;
		return uid != null && uid.length() > 0 && token != null && token.length() > 0;
	}

	public static boolean hasLogined() {
		return isLogin();
	}

	/**
	 * Saves the account just stored by the setters; false signs out first.
	 */
	public static void setLogin(boolean login, Context context) {
		if (!login) {
			clearLoginInfo();
		}
		saveConfig(context);
	}

	/**
	 * Forgets the account and its blacklist. The phone number stays, to fill in the next login.
	 */
	public static synchronized void clearLoginInfo() {
		sConfigInfo.strUserId = null;
		sConfigInfo.strToken = null;
		sConfigInfo.strRefreshToken = null;
		sConfigInfo.strTokenExpireIn = null;
		sConfigInfo.strNickname = null;
		sConfigInfo.strUserIcon = null;
		sConfigInfo.strRole = null;
		sBlackUsers = new ArrayList<String>();
	}

	public static String getDeviceId(Activity activity) {
		return DeviceIdentify.IMEI(activity);
	}

	/*************************************** location ******************************************/

	public static String getLocationId() {
		return sConfigInfo.strLocationId;
	}

	public static void setLocationId(String locationId) {
		sConfigInfo.strLocationId = locationId;
	}

	public static String getLocationName() {
		return sConfigInfo.strLocationName;
	}

	public static void setLocationName(String locationName) {
		sConfigInfo.strLocationName = locationName;
	}

	/*************************************** blacklist *****************************************/

	/**
	 * Replaces the blacklist with the user ids the server sent.
	 */
	public static synchronized void setBlackUser(ArrayList<String> userIds) {
		ArrayList<String> list = new ArrayList<String>();
		if (userIds != null) {
			for (String uid : userIds) {
				if (uid != null && uid.length() > 0 && !list.contains(uid)) {
					list.add(uid);
				}
			}
		}
		sBlackUsers = list;
	}

	public static synchronized boolean getIsBlackUser(String userId) {
		return userId != null && sBlackUsers.contains(userId);
	}

	public static synchronized void updateBlackUser(String userId, boolean black) {
		if (userId == null || userId.length() == 0) {
			return;
		}
		if (black) {
			if (!sBlackUsers.contains(userId)) {
				sBlackUsers.add(userId);
			}
		} else {
			sBlackUsers.remove(userId);
		}
	}
}
