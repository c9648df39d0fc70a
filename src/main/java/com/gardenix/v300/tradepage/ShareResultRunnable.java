/*
 * Runs on the page's handler thread after a successful share callback. It toasts the server's
 * message, or a default success text when msg is empty, and updates the page's points only when
 * the success info carries at least one detail entry.
 */
package com.gardenix.v300.tradepage;

import android.text.TextUtils;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.CommentSuccessInfo;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;

class ShareResultRunnable implements Runnable {
	final OrderShareRunnable owner;
	private final PageDataInfo.ResultMessage message;
	private final PageDataInfo.CommentSuccessInfo info;
	ShareResultRunnable(OrderShareRunnable owner, PageDataInfo.ResultMessage message,PageDataInfo.CommentSuccessInfo info){
		this.owner = owner;
		this.message = message;
		this.info = info;
	}
	@Override
	public void run() {
		String rst = "分享成功，获得20积分";
		// TextUtils.isEmpty treats both null and "" as empty, so the default text covers both
		// cases.
		if (!TextUtils.isEmpty(message.msg)) {
			rst = message.msg;
		}
		if (info != null && info.mDetails != null && info.mDetails.size() > 0) {
			owner.page.updatePoints(info.curPoints, info.mDetails);
		}
		Toast.makeText(owner.page.getContext(), rst, Toast.LENGTH_SHORT).show();
	}
}
