/*
 * A Runnable that fetches a goods page through ServiceUtils.getGoodsPageInfo and asks the page for
 * its coupon list. It then hands both results to a GoodsInfoUpdater posted through
 * page.handlerHelper.
 */
package com.gardenix.v330.actlist;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.CouponPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsPageInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsInfoLoader implements Runnable {
	final ActivityDetailPage page;
	private final String goodsId;
	private final String source;

	GoodsInfoLoader(ActivityDetailPage activityDetailPage, String _goodsId, String fromSource) {
		page = activityDetailPage;
		goodsId = _goodsId;
		source = fromSource;
	}

	@Override
	public void run() {
		Utils.waitAnimation(page);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("user_id", Configure.getLoginUid());
			requestObject.put("goods_id", goodsId);
			requestObject.put("from", source);
			requestObject.put("access_token", Configure.getLoginToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		PageDataInfo.GoodsPageInfo goodsPageInfo = ServiceUtils.getGoodsPageInfo(requestObject);

		PageDataInfo.CouponPageInfo couponPageInfo = page.getCouponListInfo();

		page.handlerHelper.postRunnable(new GoodsInfoUpdater(this, goodsPageInfo, couponPageInfo));
		// isRequesting is cleared only after both requests have returned and the updater has been
		// posted.
		page.isRequesting = false;
	}
}
