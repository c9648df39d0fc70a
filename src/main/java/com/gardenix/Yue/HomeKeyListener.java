package com.gardenix.Yue;

import android.view.KeyEvent;

import com.gardenix.framework.HomeWatcher.OnHomePressedListener;

class HomeKeyListener implements OnHomePressedListener {
	final Main main;

	HomeKeyListener(Main main) {
		this.main = main;
	}
	@Override
	public void onHomeLongPressed() {
		Configure.saveConfig(main.getContext());
	}
	
	@Override
	public void onHomePressed() {
		PLog.out("onHomePressed");
		main.loginPending = true;
		main.handler.postDelayed(main.loginPageTask, 1800 * 1000);
		if (main.currentPage != null) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME);
			main.currentPage.onActivityKeyDown(KeyEvent.KEYCODE_HOME, event);
		}
		Configure.saveConfig(main.getContext());
	}
}
