package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.Main;

/**
 * "取消" on the install dialog after a download.
 */
class InstallCancelListener implements View.OnClickListener {
	final UpdateManager manager;
	final AlertPage page;

	InstallCancelListener(UpdateManager manager, AlertPage page) {
		this.manager = manager;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(page);
	}
}
