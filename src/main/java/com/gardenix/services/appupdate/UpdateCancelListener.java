package com.gardenix.services.appupdate;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.Main;

/**
 * The offer of a forced update closed otherwise than by "立刻更新": the app closes.
 */
class UpdateCancelListener implements AlertPage.OnCloseListener {
	final UpdateManager manager;

	UpdateCancelListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClose() {
		Main.getInstance().exit();
	}
}
