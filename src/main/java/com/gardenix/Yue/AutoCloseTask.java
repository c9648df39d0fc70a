package com.gardenix.Yue;

class AutoCloseTask implements Runnable {
	final Main main;

	AutoCloseTask(Main main) {
		this.main = main;
	}
	@Override
	public void run() {
		if (main.loginPending) {
			PLog.out("app auto close");
			main.exit();
		}
	}
}
