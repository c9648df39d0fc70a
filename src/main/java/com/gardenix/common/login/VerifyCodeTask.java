/*
 * Posts a phone number and verification code as a bind request off the UI thread, then hands the
 * reply and this task to LoginResultHandler through page.handler.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeTask implements Runnable {
	final HaveRegisterNoBindingPage page;
	private final String phone;
	private final String code;
	
	VerifyCodeTask(HaveRegisterNoBindingPage page, String phone, String code) {
		this.page = page;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public void run() {
		JSONObject jsonData = new JSONObject();
		// Unlike BindPhoneTask, this sends verify_code and uses post_type "password", calling the
		// same ServiceUtils.postBindPhoneToWX. A JSONException is only logged.
		try {
			jsonData.put("mobile_phone", phone);
			jsonData.put("verify_code", code);
			jsonData.put("post_type", "password");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.LoginInfo info = ServiceUtils.postBindPhoneToWX(jsonData);

		page.handler.post(new LoginResultHandler(this, info));
	}
}
