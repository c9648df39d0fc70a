/*
 * Stores string values in SharedPreferences files named per logged-in user, and also prefixes
 * every key with the user id. The shorter overloads build the file name from
 * sharepreferenceFileName plus the uid, then delegate to the overloads that take an explicit file
 * name. A read through getStringInfo(key) defaults to an empty string.
 */
package com.gardenix.utils;

import android.content.SharedPreferences;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SharepreferenceUtils {
	
	/**
	 * The full file name appends the login uid. For example, uid 123 gives "yuepai_userdata_123",
	 * and the key "yuepai_role" is stored there as "123yuepai_role".
	 */
	public static String sharepreferenceFileName = "yuepai_userdata_";
	
	public static String yueLatestTime = "yuepai_yue_latest_time";
	
	public static String followLatestTime = "yuepai_follow_latest_time";
	
	public static String yueNum = "yuepai_yue_num";
	
	public static String followNum = "yuepai_follow_num";
	
	public static String role = "yuepai_role";
	
	public static String userInfoUrl = "user_info_url";
	
	public static String userInfoWifiUrl = "user_info_wifi_url";
	
	public static String searchHistory = "yuepai_search_history";
	public static String recordscantime = "recordscantime";
	
	public static String findpersonaltype = "find_personal_type";
	public static String findalltype = "find_alloption_type";
	public static String getStringInfo(String key){
		String defaultValue = "";
		String fileName = sharepreferenceFileName+Configure.getLoginUid();
		return getStringInfo(fileName,key,defaultValue);
	}
	/**
	 * The uid prefix is added here even with an explicit file name, so callers pass bare keys.
	 * Mode 0 is Context.MODE_PRIVATE.
	 */
	public static String getStringInfo(String fileName,String key,String defaultValue){
		return Main.getInstance().getContext()
				.getSharedPreferences(fileName, 0)
				.getString(Configure.getLoginUid()+key, defaultValue);
	}
	public static void saveInfo(String key,String value){
		// A null key or value is silently ignored.
		if (key!=null&&value!=null) {
			saveInfo(sharepreferenceFileName+Configure.getLoginUid(), key, value);
		}
	}
	
	
	public static void saveInfo(String fileName,String key,String value){
		if (key!=null&&value!=null) {
			SharedPreferences.Editor speditor = Main.getInstance().getContext()
					.getSharedPreferences(fileName, 0).edit();
			speditor.putString(Configure.getLoginUid()+key, value);
			// commit writes synchronously, so the caller blocks until the value is stored.
			speditor.commit();
		}
	}
	public static void saveInfo(String fileName,HashMap keyValues){
		if (keyValues!=null) {
			SharedPreferences.Editor speditor = Main.getInstance().getContext()
					.getSharedPreferences(fileName, 0).edit();
			Set<Map.Entry> sets = keyValues.entrySet();
			for (Map.Entry set : sets) {
				// Each key and value is cast to String, so any other type throws
				// ClassCastException partway through, and nothing is committed.
				speditor.putString(Configure.getLoginUid()+(String)set.getKey(), (String)set.getValue());
			}
			speditor.commit();
		}
	}
	
	public static void saveInfo(HashMap keyValues){
		if (keyValues!=null) {
			String fileName = sharepreferenceFileName+Configure.getLoginUid();
			saveInfo(fileName,keyValues);
		}
	}
}
