/*
 * When run, shows the given page as a popup through Main.
 */
package com.gardenix.v330.actlist;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;

class PopupPageRunner implements Runnable {
	final ActivityDetailPage page;
	private final IPage popupPage;

	PopupPageRunner(ActivityDetailPage owner, IPage iPage) {
		this.page = owner;
		this.popupPage = iPage;
	}

	@Override
	public void run() {
		Main.getInstance().popupPage(popupPage);
	}
}
