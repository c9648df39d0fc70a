package com.gardenix.Yue;

class OpenLoginTask implements Runnable {
	final Main main;

	OpenLoginTask(Main main) {
		this.main = main;
	}
	@Override
	public void run() {
		main.openLoginPage(null);
	}
}
