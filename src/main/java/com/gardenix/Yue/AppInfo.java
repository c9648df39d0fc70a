/*
 * Static helpers that sync the app with the server. They refresh the login token, send keep-alive
 * and third-party statistics switch requests, load the block list, and cache pending messages per
 * user. updatePendingMsg fills the shared pendingMsgList under that list's own lock and then posts
 * PendingMsgUpdateTask to the main thread. getPendingMsg and getPendingMsgCount read the same list
 * under the same lock. Server results that change settings are written into the ConfigInfo
 * returned by Configure.
 */
package com.gardenix.Yue;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.serverapi.ServiceUtils.PendingMsgInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
	/**
	 * Refresh margin in seconds: 3600*12 = 43200, or 12 hours before the stored expiry.
	 */
	public static final int EXPIRESIN_COUNTDOWN = 3600*12;
	public static boolean hasAppUpdate = false;
	/**
	 * Guarded by synchronizing on the list itself; updatePendingMsg replaces its whole contents at
	 * once.
	 */
	private static ArrayList pendingMsgList = new ArrayList();
	static ArrayList pendingMsgUpdateListeners = new ArrayList();
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/** update data */
	public static void updateFromServer() {
		// Each call starts a separate thread, so overlapping calls run ResourceRefreshTask
		// concurrently.
		Thread thread = new Thread(new ResourceRefreshTask());
		thread.start();
	}
	
	public static void addPendingMsgUpdateListener(Runnable r) {
		// Registering the same Runnable twice keeps a single entry.
		if(!pendingMsgUpdateListeners.contains(r)) {
			pendingMsgUpdateListeners.add(r);
		}
	}
	
	public static void removePendingMsgUpdateListener(Runnable r) {
		pendingMsgUpdateListeners.remove(r);
	}
	
	public static void updatePendingMsg() {
		ArrayList pendingMsgs = ServiceUtils.getPendingMsg();
		// A null server result keeps the previously cached messages and posts no update.
		if (pendingMsgs != null) {
			synchronized (pendingMsgList) {
				// Clear and refill happen under one lock, so getPendingMsg never sees a
				// half-replaced list.
				pendingMsgList.clear();
				pendingMsgList.addAll(pendingMsgs);
			}

			// Posted after the lock is released, so PendingMsgUpdateTask runs later on the main
			// thread.
			mainHandler.post(new PendingMsgUpdateTask());
		}
	}
	
	/**
	 * 获取tokenExpire时间，判断是否超时，超时则更新token
	 */
	public static void checkTokenExpire() {
		ConfigInfo configInfo = Configure.getConfigInfo(false);
		if(configInfo != null){
			String token = configInfo.strToken;
			String strExpireIn = configInfo.strTokenExpireIn;
			String strRefreshToken = configInfo.strRefreshToken;

			// Seconds since the epoch, the unit in which strTokenExpireIn is compared.
			Long cuT = System.currentTimeMillis()/1000;
			
			// 没有过期时间时也视为需要更新
			boolean ex = true;
			if(strExpireIn != null && strExpireIn.length() > 0){
				Long expireIn = 0l;
				try {
					expireIn = Long.valueOf(strExpireIn);
				} catch (NumberFormatException e2) {
					e2.printStackTrace();
					// An expiry that does not parse as a number ends the check without any
					// refresh.
					return;
				}
				// Example: expireIn 100000 and cuT 60000 give 100000 - 43200 = 56800, which is
				// below 60000, so ex stays true and a refresh runs.
				if((expireIn - EXPIRESIN_COUNTDOWN) >= cuT){
					ex = false;
				}
			}
			PLog.out("anson","检测更新Token:"+strExpireIn+"--"+cuT+"--"+ex);
			// A refresh needs all three: an expired or missing expiry, a non-empty token and a
			// non-empty login uid.
			if(ex && (token != null && token.length() > 0) && Configure.getLoginUid() != null && Configure.getLoginUid().length() > 0){
				PLog.out("anson","更新Token:"+strRefreshToken);
				JSONObject params = new JSONObject();
				try {
					params.put("app_name", "poco_yuepai_android");
					params.put("access_token", token);
					params.put("refresh_token", strRefreshToken);
					params.put("user_id", Configure.getLoginUid());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				PageDataInfo.TokenInfo tokenInfo = ServiceUtils.refreshToken(params);
				if(tokenInfo != null){
					// The config is fetched again after the network call, and the new token,
					// expiry and refresh token are saved together.
					ConfigInfo configInfo2 = Configure.getConfigInfo(false);
					configInfo2.strToken = tokenInfo.token;
					configInfo2.strTokenExpireIn = tokenInfo.tokenExpireIn;
					configInfo2.strRefreshToken = tokenInfo.refreshToken;
					Configure.saveConfig(Main.getInstance().getContext());
					
				}
			}
		}
		return;
	}
	/**
	 * 发送应用保活请求
	 */
	public static boolean sendAppKeepAlive(){
		// Returns false without sending anything when no config is loaded.
		ConfigInfo configInfo = Configure.getConfigInfo(false);
		boolean boolO = false;
		if(configInfo != null){
			JSONObject jo = new JSONObject();
			try {
				jo.put("user_id", Configure.getLoginUid());
				jo.put("access_token", configInfo.strToken);
				jo.put("os", "android");
				jo.put("os_ver", Build.VERSION.RELEASE);
				jo.put("appver", Utils.getAppVersionNoSuffix(Main.getInstance().getContext()));
				jo.put("machinecode", DeviceIdentify.IMEI(Main.getInstance().getContext()));
				jo.put("model", Build.MODEL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			boolO = ServiceUtils.sendAppKeepalive(jo);
		}
		return boolO;
	}
	
	/**
	 * 更新第三方统计开关
	 */
	public static void updateTjSwitch() {
		boolean boolO = false;
		JSONObject jo = new JSONObject();
		try {
			// With no config loaded, the request is still sent, with an empty JSON object.
			if (Configure.getConfigInfo(false) != null) {
				jo.put("user_id", Configure.getLoginUid());
				jo.put("location_id", Configure.getLocationId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		boolO = ServiceUtils.baiduTondjiSwtich(jo);
		// Stores the switch result only while a config is loaded.
		ConfigInfo configInfo = Configure.getConfigInfo(false);
		if (configInfo != null) {
			configInfo.boolThirdPartyStatOn = boolO;
		}
	}
	public static void updateBlackList(){
		ArrayList blackUsers = ServiceUtils.getBlackList();
		// A null result leaves the current block list unchanged.
		if (blackUsers != null) {
			Configure.setBlackUser(blackUsers);
		}
	}
	/**
	 * Returns 0 when the user has no cached entry or the entry's message list is null.
	 */
	public static int getPendingMsgCount(String userId) {
		int pendingMsgCount = 0;
		PendingMsgInfo pending = getPendingMsg(userId);
		if (pending != null) {
			if (pending.pendingMsgs != null) {
				pendingMsgCount = pending.pendingMsgs.size();
			}
		}
		return pendingMsgCount;
	}
	public static PendingMsgInfo getPendingMsg(String userId) {
		// A null or empty userId always yields null, so these users never match.
		if (userId == null || userId.length() == 0) {
			return null;
		}

		if(pendingMsgList != null) {
			synchronized (pendingMsgList) {
				int size = pendingMsgList.size();
				PendingMsgInfo pending;
				// Linear scan under the list lock; the first entry whose userId matches wins.
				for (int i = 0; i < size; ++i) {
					pending = (PendingMsgInfo) pendingMsgList.get(i);
					if (pending.userId != null && pending.userId.equals(userId)) {
						return pending;
					}
				}
			}
		}
		return null;
	}
}
