package com.gardenix.Yue;

import com.gardenix.common.login.LoginPage;
import com.gardenix.common.login.OnLoginListener;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class LinkLoginListener implements OnLoginListener {
	final Main main;
	private final LoginPage page;
	private final int pageId;
	private final Link link;

	LinkLoginListener(Main main, LoginPage page, int pageId, Link link) {
		this.main = main;
		this.page = page;
		this.pageId = pageId;
		this.link = link;
	}
	@Override
	public void onCancel() {
	}

	@Override
	public void onLogin() {
		main.closePopupPage(page);
		main.onLogin();
		IPage p = PageLoader.loadPage(pageId, main.getContext());
		if (p != null) {
			p.callMethod("setParams", link.values);
			main.popupPage(p, pageId != PageLoader.PAGE_VIDEO);
		}
	}
}
