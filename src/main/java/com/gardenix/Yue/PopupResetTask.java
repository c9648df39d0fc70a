package com.gardenix.Yue;

class PopupResetTask implements Runnable {
	final Main main;

	PopupResetTask(Main main) {
		this.main = main;
	}
	@Override
	public void run() {
		main.popPopupPage();
		Configure.clearHelpFlag("intropage_index_4.3.20");
	}
}
