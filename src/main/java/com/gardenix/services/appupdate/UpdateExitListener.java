package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.Yue.Main;

/**
 * "退出" on the offer of a forced update: the app closes.
 */
class UpdateExitListener implements View.OnClickListener {
	final UpdateManager manager;

	UpdateExitListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().exit();
	}
}
