package com.gardenix.questionnaire;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;

/**
 * Posted by ServiceListPage when it is built without a login: the list needs the user id, so the
 * login page is opened.
 */
class LoginCheckRunnable implements Runnable {
	final ServiceListPage page;

	LoginCheckRunnable(ServiceListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (Configure.isLogin()) {
			page.loadData();
		} else {
			Main.getInstance().openLoginPage();
		}
	}
}
