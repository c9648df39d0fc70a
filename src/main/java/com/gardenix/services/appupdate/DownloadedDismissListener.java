package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.Main;

/**
 * "取消" on the install offer of a downloaded update.
 */
class DownloadedDismissListener implements View.OnClickListener {
	final UpdateManager manager;
	final AlertPage page;

	DownloadedDismissListener(UpdateManager manager, AlertPage page) {
		this.manager = manager;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(page);
	}
}
