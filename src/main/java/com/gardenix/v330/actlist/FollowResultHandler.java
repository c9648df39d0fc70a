/*
 * Applies a follow request's result to the page. On success it flips followCode, updates the
 * favorite icon and broadcasts the new state. In every case it shows a toast and dismisses the
 * progress dialog.
 */
package com.gardenix.v330.actlist;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

import java.util.HashMap;

class FollowResultHandler implements Runnable {
	final FollowRequest request;
	private final PageDataInfo.ResultMessage message;

	FollowResultHandler(FollowRequest owner, PageDataInfo.ResultMessage resultMessage) {
		this.request = owner;
		this.message = resultMessage;
	}

	@Override
	public void run() {
		if (message != null) {
			if (message.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
				// The flip turns 1 into 0 and any other value into 1, e.g. 0 becomes 1 after a
				// successful follow.
				request.page.goodsPageInfo.followCode = (request.page.goodsPageInfo.followCode == 1 ? 0 : 1);
				request.page.setFavoriteState(request.page.goodsPageInfo.followCode, true);

				HashMap<String, Object> followInfo = new HashMap();
				followInfo.put("id", request.page.goodsPageInfo.goodsId);
				// The type is read after the flip, so it describes the new state.
				followInfo.put("type", request.page.goodsPageInfo.followCode == 1 ? "follow" : "unfollow");
				Event.sendEvent(EventId.POST_FAVORITE_SERVICE_FINISH, followInfo);
			}
			Toast.makeText(request.page.getContext(), message.msg, Toast.LENGTH_SHORT).show();
		} else {
			// A null message means no reply was parsed, so a fixed toast is shown instead of a
			// server message.
			Toast.makeText(request.page.getContext(), "\u8bbf\u95ee\u5f02\u5e38", 0).show();
		}
		// This runs after both branches, so the dialog closes whether the request succeeded,
		// failed or returned nothing.
		request.page.progressDialog.dismiss();
	}
}
