/*
 * Fetches a goods detail page and then the coupon list from the owner, and posts both to
 * GoodsDetailResultTask through the page's handler so the views are updated there.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsDetailLoader implements Runnable {
	private final String goodsId;
	private final String from;
	final ServiceDetailPage owner;
	
	GoodsDetailLoader(ServiceDetailPage owner, String id, String from) {
		this.owner = owner;
		goodsId = id;
		this.from = from;
	}
	
	@Override
	public void run() {
		// Called on the owner before the two blocking server requests below.
		Utils.waitAnimation(owner);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", Configure.getLoginUid());
			jsonObject.put("goods_id", goodsId);
			jsonObject.put("from", from);
			jsonObject.put("access_token", Configure.getLoginToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		PageDataInfo.GoodsPageInfo goodsPageInfo = ServiceUtils.getGoodsPageInfo(jsonObject);
		
		PageDataInfo.CouponPageInfo couponInfo = owner.getCouponListInfo();
		
		owner.handlerHelper.postRunnable(new GoodsDetailResultTask(this, goodsPageInfo, couponInfo));
		// Cleared only after the result task has been queued, so the flag stays set during both
		// server calls.
		owner.isRequesting = false;
	}
}
