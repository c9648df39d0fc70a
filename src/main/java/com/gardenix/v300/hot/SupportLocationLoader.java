/*
 * Fetches the supported locations for the logged-in user and hands the result to
 * SupportLocationUpdater through the page's handler helper. The loading dialog is posted only when
 * the page has no location info yet, so a reload keeps the old list on screen without a dialog.
 */
package com.gardenix.v300.hot;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.SuportLocationPageInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SupportLocationLoader implements Runnable {
	final LocationPage page;
	
	SupportLocationLoader(LocationPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.suportLocationInfo == null) {
			page.handlerHelper.postRunnable(new LoadingDialogShower(this));
		}
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The updater treats a null result as a failed fetch and keeps the existing list.
		SuportLocationPageInfo suportLocationInfo = ServiceUtils.getSuportLocationInfo(params);
		page.handlerHelper.postRunnable(new SupportLocationUpdater(this, suportLocationInfo));
	}
}
