package com.gardenix.v300.hot;

/**
 * Shows the category name in the title bar.
 */
class HotSortNameRunnable implements Runnable {
	final HotSortListPage page;
	private final String name;

	HotSortNameRunnable(HotSortListPage page, String name) {
		this.page = page;
		this.name = name;
	}

	@Override
	public void run() {
		if (name != null)
			page.titleText.setText(name);
	}
}
