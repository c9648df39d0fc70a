/*
 * Builds the registration payload from phone, password, verification code and role, adds a fixed
 * app_name, calls ServiceUtils.register and posts the LoginInfo reply to RegisterLoginResult on
 * the page's handler.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterRequest implements Runnable{
	private final String password;
	final RegisterPage page;
	private final String role;
	private final String phone;
	private final String verifyCode;

	RegisterRequest(RegisterPage page, String phone, String password, String verifyCode, String role) {
		this.page = page;
		this.phone = phone;
		this.password = password;
		this.verifyCode = verifyCode;
		this.role = role;
	}

	@Override
	public void run() {
		JSONObject p = new JSONObject();
		try {
			p.put("phone", this.phone);
			// The password travels under the key pwd here, unlike the password key used by
			// BindPhoneRequest.
			p.put("pwd", this.password);
			p.put("verify_code", this.verifyCode);
			p.put("role", this.role);
			p.put("app_name", "YOUR_APP_NAME");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.LoginInfo result = ServiceUtils.register(p);
		page.handler.post(new RegisterLoginResult(this, result, phone));
	}
}
