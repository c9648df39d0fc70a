package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.Yue.Main;

/**
 * "退出" on the retry dialog of a forced update: the app closes.
 */
class RetryExitListener implements View.OnClickListener {
	final UpdateManager manager;

	RetryExitListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().exit();
	}
}
