package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.Main;

/**
 * "跳过此版本": the offered version is not offered again by an automatic check.
 */
class SkipVersionListener implements View.OnClickListener {
	final UpdateManager manager;
	final AlertPage page;

	SkipVersionListener(UpdateManager manager, AlertPage page) {
		this.manager = manager;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		SharedPreferencesUtils.setPrefString(manager.context, "skipVersion", manager.downloadVersion);
		Main.getInstance().closePopupPage(page);
	}
}
