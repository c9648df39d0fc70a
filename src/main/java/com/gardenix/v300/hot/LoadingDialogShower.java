/*
 * Shows a loading dialog on the location page that spins with no progress and cannot be cancelled.
 * Any dialog already stored on the page is dismissed first, and no new one is shown if the
 * activity is finishing.
 */
package com.gardenix.v300.hot;

import android.app.Activity;
import android.app.ProgressDialog;

class LoadingDialogShower implements Runnable {
	final SupportLocationLoader loader;
	
	LoadingDialogShower(SupportLocationLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		if (loader.page.progressDialog != null)
			loader.page.progressDialog.dismiss();
		// The old dialog is dismissed even when the activity is finishing, but no dialog is
		// created for it.
		if (((Activity)loader.page.getContext()).isFinishing())
			return;
		loader.page.progressDialog = ProgressDialog.show(loader.page.getContext(), "", "正在读取数据...", true, false);
	}
}
