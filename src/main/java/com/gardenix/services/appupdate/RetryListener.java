package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.Main;

/**
 * "重试" on the retry dialog of a forced update: downloads again.
 */
class RetryListener implements View.OnClickListener {
	final UpdateManager manager;
	final AlertPage page;

	RetryListener(UpdateManager manager, AlertPage page) {
		this.manager = manager;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.setOnCloseListener(null);
		Main.getInstance().closePopupPage(page);
		manager.startDownloadService(true);
		manager.showProgressDialog();
	}
}
