/*
 * Login callback for a popup opened from the detail page. Cancel does nothing, while a successful
 * login hides sharing, reloads goods info, closes the popup and notifies Main.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Main;
import com.gardenix.common.login.OnLoginListener;
import com.gardenix.framework.IPage;

class ServiceLoginListener implements OnLoginListener{
	final ServiceDetailPage page;
	private final IPage popupPage;
	ServiceLoginListener(ServiceDetailPage page, IPage popupPage){
		this.page = page;
		this.popupPage = popupPage;
	}
	@Override
	public void onCancel() {
	}

	@Override
	public void onLogin() {
		page.isShareHidden = true;
		page.isLoading = true;
		page.getGoodsPageInfo(page.goodsId, page.fromSource);
		Main.getInstance().closePopupPage(popupPage);
		Main.getInstance().onLogin();
	}
}
