package com.gardenix.v300.hot;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows the "updating" dialog for a reload without cache, replacing an earlier one.
 */
class RefreshStartRunnable implements Runnable {
	final IndexPage2 page;

	RefreshStartRunnable(IndexPage2 page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.progressDialog != null) {
			page.progressDialog.dismiss();
		}
		if (((Activity) page.getContext()).isFinishing())
			return;
		page.progressDialog = ProgressDialog.show(page.getContext(), "", "正在更新数据...", true, true);
	}
}
