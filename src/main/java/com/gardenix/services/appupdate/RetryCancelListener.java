package com.gardenix.services.appupdate;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.Main;

/**
 * The retry dialog of a forced update closed otherwise than by "重试": the app closes.
 */
class RetryCancelListener implements AlertPage.OnCloseListener {
	final UpdateManager manager;

	RetryCancelListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClose() {
		Main.getInstance().exit();
	}
}
