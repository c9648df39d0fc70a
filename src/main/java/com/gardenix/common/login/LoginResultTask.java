/*
 * Handles the password-login result on the login page's handler. It closes any open progress
 * dialog, then either shows an error toast or saves the session and tells the page's login
 * listener.
 */
package com.gardenix.common.login;

import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.LoginInfo;

import com.gardenix.common.serverapi.PageDataInfo;
class LoginResultTask implements Runnable {
	final LoginRequestTask requester;
	private final PageDataInfo.LoginInfo info;
	private final String phone;

	LoginResultTask(LoginRequestTask req, PageDataInfo.LoginInfo result, String phone) {
		this.requester = req;
		this.info = result;
		this.phone = phone;
	}

	public void run() {
		if (requester.page.progressDialog != null) {
			requester.page.progressDialog.dismiss();
			requester.page.progressDialog = null;
		}

		if (this.info != null) {
			String msg;
			// Login counts as a success only when the code is CODE_SUCCESS and userId, token and
			// refreshToken are all non-empty. If any one of them is missing, it fails even with a
			// success code.
			if (info.code != PageDataInfo.ResultMessage.CODE_SUCCESS || info.userId == null || info.userId.length() <= 0 || info.token == null || info.token.length() <= 0 || info.refreshToken == null || info.refreshToken.length() <= 0) {
				if (info.msg != null && info.msg.length() > 0)
					msg = info.msg;
				else
					msg = "登录失败";
				 Toast.makeText(requester.page.getContext(), msg, Toast.LENGTH_SHORT).show();
			} else {
				// Saves the phone the user typed, not a value from the server, before the page
				// stores the session.
				Configure.setLoginPhoneNum(this.phone);
				requester.page.setLoginConfig(info);
				if (requester.page.loginListener != null) {
					requester.page.loginListener.onLogin();
				}
			}
		} else {
			Toast.makeText(requester.page.getContext(), "登录失败，网络异常", Toast.LENGTH_SHORT).show();
		}

	}
}
