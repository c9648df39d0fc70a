/*
 * Builds the bind-phone request from the phone, password and verification code, sends it through
 * ServiceUtils.postBindPhoneToWX, and hands the LoginInfo reply to BindPhoneResultTask through the
 * page's handler.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneRequest implements Runnable{
	private final String password;
	final NoRegisterBindingPage page;
	private final String verifyCode;
	private final String phone;

	BindPhoneRequest(NoRegisterBindingPage page, String phone, String password, String verifyCode) {
		this.page = page;
		this.phone = phone;
		this.password = password;
		this.verifyCode = verifyCode;
	}

	@Override
	public void run() {
        JSONObject p = new JSONObject();
        try {
            p.put("mobile_phone", this.phone);
            p.put("password", this.password);
            // post_type is fixed for this request; only the other three fields come from the
            // caller's input.
            p.put("post_type", "password");
            p.put("verify_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		PageDataInfo.LoginInfo result = ServiceUtils.postBindPhoneToWX(p);
		// A null reply is posted too, and the result task reports it; posting keeps the dialog,
		// toast and page updates on the handler's thread.
		page.handler.post(new BindPhoneResultTask(this,result));
	}
}
