package com.gardenix.v300.card;

import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows the card's user, or unfollows a followed one, on a worker thread. On the UI thread the
 * wait dialog goes away, the server message shows, and on success the owner is asked to reload
 * the card so the follow state is fresh.
 */
class FollowTask implements Runnable {
	final CameramanCardPage page;

	FollowTask(CameramanCardPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		PageDataInfo.UserItemInfo user = page.cardPageInfo != null ? page.cardPageInfo.mUserInfo : null;
		JSONObject params = new JSONObject();
		try {
			params.put("access_token", Configure.getLoginToken());
			params.put("user_id", Configure.getLoginUid());
			params.put("target_id", page.uid);
			params.put("target_type", "user");
			// isFollow 0 means not followed yet
			params.put("operate", user == null || user.isFollow == 0 ? "follow" : "unfollow");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final PageDataInfo.ResultMessage result = ServiceUtils.postFollowOperate(params);
		page.post(new Runnable() {

			@Override
			public void run() {
				page.posting = false;
				if (page.progressDialog != null) {
					page.progressDialog.dismiss();
				}
				if (result != null) {
					Toast.makeText(page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
					if (result.code == PageDataInfo.ResultMessage.CODE_SUCCESS && page.onUpdateListener != null) {
						page.onUpdateListener.onUpdate();
					}
				}
				else {
					Toast.makeText(page.getContext(), "访问异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
