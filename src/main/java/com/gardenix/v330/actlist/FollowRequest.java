/*
 * Builds a follow or unfollow request for the page's goods and posts it to the server. It then
 * hands the server's reply to a FollowResultHandler through the page's handler helper. The
 * direction comes from the current followCode: 0 sends "follow", and any other value sends
 * "unfollow".
 */
package com.gardenix.v330.actlist;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.Yue.ConfigInfo;

/**
 * 提交收藏/取消收藏请求，并把结果交给界面线程处理
 */
class FollowRequest implements Runnable {
	final ActivityDetailPage page;

	FollowRequest(ActivityDetailPage owner) {
		this.page = owner;
	}

	@Override
	public void run() {
		final JSONObject obj = new JSONObject();
		try {
			// If no config info is available, the object stays empty but is still posted.
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if (configInfo != null) {
				obj.put("access_token", Configure.getLoginToken());
				obj.put("user_id", Configure.getLoginUid());
				obj.put("target_id", page.goodsPageInfo.goodsId);
				obj.put("target_type", "goods");
				obj.put("operate", page.goodsPageInfo.followCode == 0 ? "follow" : "unfollow");
			}
		} catch (JSONException e) {
			// A JSON failure is only logged, and whatever fields were already put are still sent.
			e.printStackTrace();
		}
		// The reply may be null; FollowResultHandler shows a fallback toast in that case.
		PageDataInfo.ResultMessage resultMessage = ServiceUtils.postFollowOperate(obj);
		page.handlerHelper.postRunnable(new FollowResultHandler(this, resultMessage));
	}
}
