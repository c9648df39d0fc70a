package com.gardenix.Yue;

class DelayedLoginTask implements Runnable {
	final Main main;

	DelayedLoginTask(Main main) {
		this.main = main;
	}
	@Override
	public void run() {
		main.openLoginPage(null);
	}
}
