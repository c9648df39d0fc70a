/*
 * Sends a bind-phone request off the UI thread and hands the reply back to the page. run builds
 * the JSON body, calls ServiceUtils.postBindPhoneToWX, and posts a BindPhoneResultHandler to
 * page.handler for the UI work.
 */
package com.gardenix.common.login;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneTask implements Runnable {
	final BindingPhonePage page;
	private final String phone;
	private final Context context;
	
	BindPhoneTask(BindingPhonePage page, String phone, Context context) {
		this.page = page;
		this.phone = phone;
		this.context = context;
	}

	@Override
	public void run() {
		JSONObject jsonData = new JSONObject();
		// The body sends mobile_phone with post_type "mobile". A JSONException is only logged, and
		// the request is still sent.
		try {
			jsonData.put("mobile_phone", phone);
			jsonData.put("post_type", "mobile");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.LoginInfo info = ServiceUtils.postBindPhoneToWX(jsonData);
		page.handler.post(new BindPhoneResultHandler(this, info, context));
	}
}
