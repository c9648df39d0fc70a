/*
 * Sends a block or unblock request for one user from a background runnable, and marks the page as
 * loading while it waits. The result then goes to BlackUserResultRunnable on the main looper.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BlackUserRunnable implements Runnable {
	final ChatSettingPage page;
	private final String userId;
	private final boolean block;
	
	BlackUserRunnable(ChatSettingPage page, String userId, boolean block) {
		this.page = page;
		this.userId = userId;
		this.block = block;
	}

	@Override
	public void run() {
		page.loading = true;
		JSONObject json = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			// Without config info the body stays empty, but the request is still sent.
			if (configInfo != null) {
				json.put("access_token", configInfo.strToken);
				json.put("user_id", Configure.getLoginUid());
				json.put("blacklist_id", userId);
				if (block) {
					// The "set" field carries the wanted state, "on" to block and "off" to
					// unblock.
					json.put("set", "on");
				} else {
					json.put("set", "off");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final boolean success = ServiceUtils.addBlackUser(json);
		page.loading = false;
		// The result handler touches views, so it is posted to the main thread instead of running
		// here.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new BlackUserResultRunnable(this, success, block));
	}
}
