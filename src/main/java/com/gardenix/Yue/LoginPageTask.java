package com.gardenix.Yue;

class LoginPageTask implements Runnable {
	final Main main;

	LoginPageTask(Main main) {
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
