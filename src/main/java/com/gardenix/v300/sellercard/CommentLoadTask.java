/*
 * Builds the comment-list request from the login state and the CommentPage's paging fields,
 * fetches it through ServiceUtils, then posts a CommentPageUpdateTask with the result to the main
 * looper.
 */
package com.gardenix.v300.sellercard;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class CommentLoadTask implements Runnable{
	final CommentPage page;
	private final String goodsId;
	private final String sellerUserId;
	
	CommentLoadTask(CommentPage commentPage, String goodsId, String sellerUserId) {
		this.page = commentPage;
		this.goodsId = goodsId;
		this.sellerUserId = sellerUserId;
	}
	@Override
	public void run() {
		Utils.waitAnimation(page);
		JSONObject params = new JSONObject();
		try {
			// When getConfigInfo(false) returns null, no fields are put and the request goes out
			// with an empty params object.
			if (Configure.getConfigInfo(false) != null) {
				params.put("user_id", Configure.getLoginUid());
				params.put("access_token", Configure.getLoginToken());
				params.put("goods_id", goodsId);
				params.put("seller_user_id", sellerUserId);
				params.put("from", page.from);
				params.put("comment_id", page.commentId);
				// limit is sent as "currentPage,pageSize"; page 2 with a size of 10 gives "2,10".
				params.put("limit", page.currentPage + "," + page.pageSize);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		PageDataInfo.CommentPageInfo pageInfo = ServiceUtils.getCommentPageInfo(params);
		
		// Posting to the main looper makes CommentPageUpdateTask run on the UI thread, whichever
		// thread ran this task.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new CommentPageUpdateTask(this, pageInfo));
		
	}
	
}
