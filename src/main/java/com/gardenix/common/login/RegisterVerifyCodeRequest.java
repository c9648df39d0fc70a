/*
 * Background step of registration that asks the server to send a verification code to a phone and
 * posts the reply to the page's handler as a RegisterVerifyCodeResult.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterVerifyCodeRequest implements Runnable {
	final RegisterPage page;
	private final String phone;

	RegisterVerifyCodeRequest(RegisterPage registerPage, String phone) {
		this.page = registerPage;
		this.phone = phone;
	}

	@Override
	public void run() {
		JSONObject param = new JSONObject();
		try {
			param.put("phone", phone);
			// This request sends reset "0"; the reset-password request sends "1".
			param.put("reset", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.ResultMessage result = ServiceUtils
				.getVerityCode(param);
		page.handler.post(new RegisterVerifyCodeResult(this, result));
	}
}
