package com.gardenix.Yue;

class IntroHelpFlagTask implements Runnable {
	final Main main;

	IntroHelpFlagTask(Main main) {
		this.main = main;
	}
	@Override
	public void run() {
		main.popPopupPage();
		Configure.clearHelpFlag("intropage_index_4.3.20");
	}
}
