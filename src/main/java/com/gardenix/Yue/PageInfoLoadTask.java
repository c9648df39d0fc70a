package com.gardenix.Yue;

import com.gardenix.framework.IPage;

class PageInfoLoadTask implements Runnable {
	final Main main;
	private final IPage page;

	PageInfoLoadTask(Main main, IPage page) {
		this.main = main;
		this.page = page;
	}
	@Override
	public void run() {
		main.closePopupPage(page);
		main.checkAppUpdate();
	}
}
