/*
 * Applies a password-reset reply on the page's thread, where a reset also logs the user in. When
 * the code is success and user id, token and refresh token are all non-empty, the session fields
 * and phone are stored in Configure and saved, a success toast shows and the login listener is
 * called. Any other reply shows the server message or a default text, and a null reply shows a
 * network error.
 */
package com.gardenix.common.login;

import android.view.Gravity;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;

class ResetPasswordResult implements Runnable {
	final ResetPasswordRequest task;
	private final PageDataInfo.LoginInfo loginInfo;
	private final String phone;

	ResetPasswordResult(ResetPasswordRequest resetPasswordRequest,
			PageDataInfo.LoginInfo result, String phone) {
		this.task = resetPasswordRequest;
		this.loginInfo = result;
		this.phone = phone;
	}

	@Override
	public void run() {
		// Dismissed first, so the dialog goes away on every outcome.
		if (task.page.progressDialog != null) {
			task.page.progressDialog.dismiss();
			task.page.progressDialog = null;
		}
		if (loginInfo != null) {
			if (loginInfo.code != PageDataInfo.ResultMessage.CODE_SUCCESS || loginInfo.userId == null
					|| loginInfo.userId.length() <= 0 || loginInfo.token == null
					|| loginInfo.token.length() <= 0
					|| loginInfo.refreshToken == null
					|| loginInfo.refreshToken.length() <= 0) {
				String message = "密码重置失败";
				if (loginInfo.msg != null && loginInfo.msg.length() > 0) {
					message = loginInfo.msg;
				}

				Toast toast = Toast
						.makeText(
								task.page.getContext(),
								message,
								Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
				toast.show();
			} else {
				Configure.setLoginUid(loginInfo.userId);
				Configure.setLoginToken(loginInfo.token);
				Configure.setRefreshToken(loginInfo.refreshToken);
				// Missing expiry, nickname and icon are stored as empty strings.
				if (loginInfo.tokenExp == null) {
					loginInfo.tokenExp = "";
				}
				Configure.setLoginTokenExpireIn(loginInfo.tokenExp);
				Configure.setLoginRole(loginInfo.role);
				if (loginInfo.nickname == null) {
					loginInfo.nickname = "";
				}
				Configure.setNickname(loginInfo.nickname);
				if (loginInfo.icon == null) {
					loginInfo.icon = "";
				}
				Configure.setUserIcon(loginInfo.icon);
				Configure.setLoginPhoneNum(phone);
				Configure.saveConfig(task.page.getContext());
				Toast toast = Toast.makeText(task.page.getContext(), "密码重置成功！",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
				toast.show();
				// The page itself is not closed in this method.
				if (task.page.loginListener != null) {
					task.page.loginListener.onLogin();
				}
			}
		} else {
			Toast toast = Toast.makeText(task.page.getContext(),
					"网络异常", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
			toast.show();
		}
	}
}
