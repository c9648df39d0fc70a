package com.gardenix.Yue;

import com.gardenix.common.login.LoginPage;
import com.gardenix.common.login.OnLoginListener;

import org.apache.http.util.TextUtils;

class PageLoginListener implements OnLoginListener {
	final Main main;
	private final LoginPage loginPage;
	private final String target;

	PageLoginListener(Main main, LoginPage page, String arg) {
		this.main = main;
		loginPage = page;
		target = arg;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onLogin() {
		main.closePopupPage(loginPage);
		main.onLogin();
		boolean opend = false;
		if (target != null) {
			if (target.equals("mine")) {
				opend = true;
				main.openMinePage();
			} else if (target.equals("msg")) {
				opend = true;
				main.openChatList();
			} else if (!TextUtils.isEmpty(target)) {
				opend = true;
				main.openLink(target);
			}
		}
		if (!opend)
			main.refreshPage();
	}
}
