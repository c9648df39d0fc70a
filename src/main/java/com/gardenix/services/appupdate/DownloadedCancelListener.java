package com.gardenix.services.appupdate;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.Main;

/**
 * The install offer of a forced update closed: the app closes.
 */
class DownloadedCancelListener implements AlertPage.OnCloseListener {
	final UpdateManager manager;

	DownloadedCancelListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClose() {
		Main.getInstance().exit();
	}
}
