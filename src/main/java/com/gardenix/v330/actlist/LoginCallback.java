/*
 * After a login, marks the page as loading and requests the goods data again with the same goods
 * id and source. It then closes the popup it was given and notifies Main of the login.
 */
package com.gardenix.v330.actlist;

import com.gardenix.Yue.Main;
import com.gardenix.common.login.OnLoginListener;
import com.gardenix.framework.IPage;

/**
 * 处理登陆完成后的重新请求
 */
class LoginCallback implements OnLoginListener {
	final ActivityDetailPage page;
	private final IPage popupPage;

	LoginCallback(ActivityDetailPage owner, IPage iPage) {
		this.page = owner;
		this.popupPage = iPage;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onLogin() {
		page.shareHidden = true;
		page.isLoading = true;
		page.getGoodsPageInfo(page.goodsId, page.fromSource);
		Main.getInstance().closePopupPage(popupPage);
		Main.getInstance().onLogin();
	}
}
