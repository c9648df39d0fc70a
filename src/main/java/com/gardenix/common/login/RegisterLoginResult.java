/*
 * Runs after a register request with the server's login reply and turns it into either an error
 * toast or a saved session. The reply counts as success only when its code is success and user id,
 * token and refresh token are all non-empty. On success every field is stored in Configure and
 * saved, the login listener is told, the register page is closed, and the edit page is opened if
 * the page asked for it.
 */
package com.gardenix.common.login;

import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class RegisterLoginResult implements Runnable {
	final RegisterRequest owner;
	private final PageDataInfo.LoginInfo loginInfo;
	private final String phone;

	RegisterLoginResult(RegisterRequest requestTask, PageDataInfo.LoginInfo result,
			String phone) {
		this.owner = requestTask;
		this.loginInfo = result;
		this.phone = phone;
	}

	@Override
	public void run() {
		// The progress dialog is dismissed and cleared first, so every outcome, a network failure
		// included, hides it.
		if (owner.page.progressDialog != null) {
			owner.page.progressDialog.dismiss();
			owner.page.progressDialog = null;
		}
		if (loginInfo != null) {
			String message = "注册失败";
			if (loginInfo.code != PageDataInfo.ResultMessage.CODE_SUCCESS || loginInfo.userId == null
					|| loginInfo.userId.length() <= 0 || loginInfo.token == null
					|| loginInfo.token.length() <= 0
					|| loginInfo.refreshToken == null
					|| loginInfo.refreshToken.length() <= 0) {
				if (loginInfo.msg != null && loginInfo.msg.length() > 0) {
					message = loginInfo.msg;
				}
				Toast toast = Toast.makeText(
						owner.page.getContext(),
						message,
						Toast.LENGTH_SHORT);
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
				// Saved only after every field is set, so the stored config holds the whole
				// session.
				Configure.saveConfig(owner.page.getContext());

				if (owner.page.loginListener != null) {
					owner.page.loginListener.onLogin();
				}

				Main.getInstance().closePopupPage(owner.page);

				if(owner.page.isGoToEdit){
					IPage accountInfoPage = PageLoader.loadPage(
							PageLoader.PAGE_EDIT,
							owner.page.getContext());
					Main.getInstance().popupPage(accountInfoPage);
				}

			}
		} else {
			Toast toast = Toast.makeText(owner.page.getContext(),
					"注册失败，网络异常", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
