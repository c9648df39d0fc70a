/*
 * Toggles the follow state of the current goods in the background. It builds a request from the
 * login data and goodsId, choosing "follow" when followCode is 0 and "unfollow" otherwise, sends
 * it, and hands the result to FollowResultRunnable on the page's handler.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FollowOperateTask implements Runnable {
	final ServiceDetailPage owner;

	FollowOperateTask(ServiceDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		JSONObject jsonObject = new JSONObject();
		try {
			// When getConfigInfo(false) returns null, no fields are added and the empty object is
			// still sent.
			if(Configure.getConfigInfo(false) != null) {
				jsonObject.put("access_token", Configure.getLoginToken());
				jsonObject.put("user_id", Configure.getLoginUid());
				jsonObject.put("target_id", owner.goodsPageInfo.goodsId);
				jsonObject.put("target_type", "goods");
				jsonObject.put("operate", owner.goodsPageInfo.followCode == 0? "follow" : "unfollow");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.ResultMessage resultMessage = ServiceUtils.postFollowOperate(jsonObject);
		
		owner.handlerHelper.postRunnable(new FollowResultRunnable(this, resultMessage));
	}
}
