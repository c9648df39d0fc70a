package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.Main;

import java.io.File;

/**
 * "安装" on the install dialog after a download.
 */
class InstallListener implements View.OnClickListener {
	final UpdateManager manager;
	final String apkPath;
	final AlertPage page;

	InstallListener(UpdateManager manager, String apkPath, AlertPage page) {
		this.manager = manager;
		this.apkPath = apkPath;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(page);
		manager.installApk(new File(apkPath));
	}
}
