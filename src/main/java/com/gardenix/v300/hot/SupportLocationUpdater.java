/*
 * Applies the supported-location result to the page and dismisses the loading dialog unless the
 * activity is finishing, then calls getLongLat on the page.
 */
package com.gardenix.v300.hot;

import android.app.Activity;

import com.gardenix.common.serverapi.PageDataInfo.SuportLocationPageInfo;

class SupportLocationUpdater implements Runnable {
	final SupportLocationLoader loader;
	private final SuportLocationPageInfo info;
	
	SupportLocationUpdater(SupportLocationLoader loader, SuportLocationPageInfo info) {
		this.loader = loader;
		this.info = info;
	}

	@Override
	public void run() {
		// A null result leaves the previous list and info in place.
		if (info != null) {
			loader.page.suportLocationInfo = info;
			loader.page.setCityList(loader.page.suportLocationInfo);
		}
		
		if (loader.page.progressDialog != null && !((Activity)loader.page.getContext()).isFinishing())
			loader.page.progressDialog.dismiss();
		// This runs whether or not the fetch succeeded.
		loader.page.getLongLat();
	}
}
