package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.Yue.Main;

/**
 * "退出" on the install offer of a forced update: the app closes.
 */
class DownloadedExitListener implements View.OnClickListener {
	final UpdateManager manager;

	DownloadedExitListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().exit();
	}
}
