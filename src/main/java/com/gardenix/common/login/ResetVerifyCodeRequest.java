/*
 * Background step of password reset that asks the server for a verification code with reset "1"
 * and posts the reply to the page's handler as a ResetVerifyCodeResult.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ResetVerifyCodeRequest implements Runnable {
	final ResetPasswordPage page;
	private final String phone;

	ResetVerifyCodeRequest(ResetPasswordPage resetPasswordPage, String phone) {
		this.page = resetPasswordPage;
		this.phone = phone;
	}

	@Override
	public void run() {
		JSONObject param = new JSONObject();
		try {
			param.put("phone", phone);
			param.put("reset", "1");
		} catch (JSONException e) {
			// A put failure is only logged; the request is still sent.
			e.printStackTrace();
		}
		PageDataInfo.ResultMessage result = ServiceUtils
				.getVerityCode(param);
		page.handler.post(new ResetVerifyCodeResult(this, result));
	}
}
