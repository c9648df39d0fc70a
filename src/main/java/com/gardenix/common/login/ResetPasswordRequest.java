/*
 * Background step of password reset: it sends phone, new password and verification code to the
 * server and posts the login reply, with the phone, to the page's handler as a
 * ResetPasswordResult.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordRequest implements Runnable {
	final ResetPasswordPage page;
	private final String phone;
	private final String password;
	private final String verifyCode;

	ResetPasswordRequest(ResetPasswordPage resetPasswordPage, String phone,
			String password, String verifyCode) {
		this.page = resetPasswordPage;
		this.phone = phone;
		this.password = password;
		this.verifyCode = verifyCode;
	}

	@Override
	public void run() {
		JSONObject param = new JSONObject();
		try {
			param.put("phone", phone);
			param.put("pwd", password);
			param.put("verify_code", verifyCode);
			param.put("app_name", "your_app_name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.LoginInfo result = ServiceUtils
				.resetPWD(param);
		page.handler.post(new ResetPasswordResult(this, result, phone));
	}
}
