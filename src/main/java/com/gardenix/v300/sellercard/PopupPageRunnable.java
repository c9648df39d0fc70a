/*
 * Deferred action that, when run, shows the given page as a popup through the Main singleton.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;

class PopupPageRunnable implements Runnable {
	final ServiceDetailPage page;
	private final IPage popupPage;
	PopupPageRunnable(ServiceDetailPage page, IPage popupPage){
		this.page = page;
		this.popupPage = popupPage;
	}
	@Override
	public void run() {
		Main.getInstance().popupPage(popupPage);
	}
}
