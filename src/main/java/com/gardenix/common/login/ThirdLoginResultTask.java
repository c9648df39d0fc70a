/*
 * Handles a third-party login result on the login page's handler thread. It closes any progress
 * dialog, then either shows an error toast, or saves the session, tells the listener and opens any
 * link the server sent.
 */
package com.gardenix.common.login;

import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.LoginInfo;

import com.gardenix.common.serverapi.PageDataInfo;
class ThirdLoginResultTask implements Runnable {
	final WXLoginTask owner;
	private final PageDataInfo.LoginInfo info;

	ThirdLoginResultTask(WXLoginTask task, PageDataInfo.LoginInfo i) {
		this.owner = task;

		this.info = i;
	}

	public void run() {
		if (owner.page.progressDialog != null) {
			owner.page.progressDialog.dismiss();
			owner.page.progressDialog = null;
		}
		if (this.info != null) {
			String msg;
			// Uses the same success test as password login: the success code plus a non-empty
			// userId, token and refreshToken.
			if (info.code != PageDataInfo.ResultMessage.CODE_SUCCESS || info.userId == null || info.userId.length() <= 0 || info.token == null || info.token.length() <= 0 || info.refreshToken == null || info.refreshToken.length() <= 0) {
				if (info.msg != null && info.msg.length() > 0)
					msg = info.msg;
				else
					msg = "登录失败";
				Toast.makeText(owner.page.getContext(), msg, 0).show();
			} else {
				// The phone comes from the server here, and the saved phone is replaced only when
				// the server's value is non-empty.
				if (info.phone != null && info.phone.length() > 0) {
					Configure.setLoginPhoneNum(this.info.phone);
				}
				owner.page.setLoginConfig(info);
				if (owner.page.loginListener != null) {
					owner.page.loginListener.onLogin();
				}

				// The link opens only after onLogin has run, so the listener's work happens first.
				if (info.link != null) {
					Main.getInstance().openLink(this.info.link);
				}
			}
		} else {
			Toast.makeText(owner.page.getContext(), "登录失败，网络异常", 0).show();
		}
	}

}
