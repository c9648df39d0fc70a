package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.Main;

import java.io.File;

/**
 * "安装" on the offer of an update downloaded before; a forced offer stays open.
 */
class InstallDownloadedListener implements View.OnClickListener {
	final UpdateManager manager;
	final boolean isForce;
	final AlertPage page;

	InstallDownloadedListener(UpdateManager manager, boolean isForce, AlertPage page) {
		this.manager = manager;
		this.isForce = isForce;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (!isForce) {
			Main.getInstance().closePopupPage(page);
		}
		manager.installApk(new File(manager.options.getApkDir(), manager.options.getApkName()));
	}
}
