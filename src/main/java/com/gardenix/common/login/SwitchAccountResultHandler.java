/*
 * Applies the result of an account switch on the page handler. In every case it first dismisses
 * the progress dialog opened by SwitchAccountClickListener. A valid login is stored in Configure
 * and saved, and the user, events, reminders and main screen are refreshed before the page reloads
 * its service type. Otherwise it shows an error toast.
 */
package com.gardenix.common.login;

import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.mqttchat.NoReplyReminder;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class SwitchAccountResultHandler implements Runnable {
	final SwitchAccountTask switchTask;
	private final PageDataInfo.LoginInfo loginInfo;
	
	SwitchAccountResultHandler(SwitchAccountTask switchTask, PageDataInfo.LoginInfo loginInfo) {
		this.switchTask = switchTask;
		this.loginInfo = loginInfo;
	}
	
	@Override
	public void run() {
		String msg;
		if (null != loginInfo) {
			if (null != switchTask.clickListener.accountItem.page.progressDialog) {
				switchTask.clickListener.accountItem.page.progressDialog.dismiss();
				switchTask.clickListener.accountItem.page.progressDialog = null;
			}
			// The switch succeeds only when the code equals CODE_SUCCESS and userId, token and
			// refreshToken are all non-empty. If any is missing, nothing is stored and the failure
			// toast is shown.
			if (loginInfo.code == PageDataInfo.ResultMessage.CODE_SUCCESS && null != loginInfo.userId && loginInfo.userId.length() > 0 && null != loginInfo.token && loginInfo.token.length() > 0
					&& null != loginInfo.refreshToken && loginInfo.refreshToken.length() > 0) {
				Configure.setLoginUid(loginInfo.userId);
				Configure.setLoginToken(loginInfo.token);
				Configure.setRefreshToken(loginInfo.refreshToken);
				
				// A null expiry, nickname or icon is replaced by an empty string before it is
				// stored and passed on to User.setUserInfo.
				if(loginInfo.tokenExp == null) 
					loginInfo.tokenExp = "";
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
				
				// The phone number is written only when non-empty, so an empty value leaves the
				// stored number unchanged.
				if(null != loginInfo.phone && loginInfo.phone.length() > 0) {
					Configure.setLoginPhoneNum(loginInfo.phone);
				}
				
				// Values are saved before the login-change event and Main.onLogin run.
				Configure.saveConfig(switchTask.clickListener.accountItem.getContext());
				User.setUserInfo(loginInfo.userId, loginInfo.icon, loginInfo.nickname);
				Event.sendEvent(EventId.LOGIN_CHANAGE_FINISH);
		    	NoReplyReminder.clearAllSendTime();
		    	Main.getInstance().onLogin();
		    	
				msg = loginInfo.msg;
				if (null != msg && msg.length() > 0) {
					Toast.makeText(switchTask.clickListener.accountItem.getContext(), msg, Toast.LENGTH_SHORT).show();
				}
				switchTask.clickListener.accountItem.page.getServiceType();
			} else {
				// The failure toast prefers the server message and falls back to the row's
				// errorMessages[1].
				msg = switchTask.clickListener.accountItem.errorMessages[1];
				final String m = loginInfo.msg;
				if (null != m && m.length() > 0) {
					msg = m;
				}
				Toast.makeText(switchTask.clickListener.accountItem.getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		} else {
			if (null != switchTask.clickListener.accountItem.page.progressDialog) {
				switchTask.clickListener.accountItem.page.progressDialog.dismiss();
				switchTask.clickListener.accountItem.page.progressDialog = null;
			}
			Toast.makeText(switchTask.clickListener.accountItem.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}
}
