/*
 * Fetches the seller's home page data using the login token, the login uid and the page's
 * sellerUserId. It then posts a HomePageUpdater with the result through the page's handler.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家主页数据加载任务
 */
class HomePageLoader2 implements Runnable {
	final HomePage page;

	HomePageLoader2(HomePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		// infoLoaded stays true for the whole fetch and is cleared once the update has been
		// posted, not once it has run.
		page.infoLoaded = true;
		Utils.waitAnimation(page);
		
		JSONObject params = new JSONObject();
		try {
			params.put("access_token", Configure.getLoginToken());
			params.put("user_id", Configure.getLoginUid());
			params.put("seller_user_id", page.sellerUserId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.HomePageInfo info = ServiceUtils.getHomePageInfo(params);
		page.handler.postRunnable(new HomePageUpdater(this, info));
		page.infoLoaded = false;
	}
}
