/*
 * Runs the password login off the UI thread. It builds a JSON body from the account and password,
 * calls the server and blocks until it answers, then posts a LoginResultTask to the page's handler
 * so the result is handled on that handler's thread.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo.LoginInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.gardenix.common.serverapi.PageDataInfo;
class LoginRequestTask implements Runnable {
	final LoginPage page;
	private final String account;
	private final String password;

	LoginRequestTask(LoginPage page, String account, String password) {
		this.page = page;
		this.account = account;
		this.password = password;
	}

	@Override
	public void run() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("phone", account);
			jsonObj.put("pwd", password);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// This call blocks. LoginResultTask treats a null result as a network failure, and the
		// typed account goes along with the result so it can be saved if login succeeds.
		PageDataInfo.LoginInfo info = ServiceUtils.login(jsonObj);
		page.handler.post(new LoginResultTask(this, info, account));
	}
}
