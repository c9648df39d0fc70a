package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.Main;

import java.io.File;

/**
 * "立刻更新": starts the download; a forced update waits for it in a progress dialog.
 */
class UpdateNowListener implements View.OnClickListener {
	final UpdateManager manager;
	final boolean isForce;
	final AlertPage page;

	UpdateNowListener(UpdateManager manager, boolean isForce, AlertPage page) {
		this.manager = manager;
		this.isForce = isForce;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.setOnCloseListener(null);
		Main.getInstance().closePopupPage(page);
		manager.startDownloadService(isForce);
		if (isForce) {
			manager.showProgressDialog();
		}
	}
}
