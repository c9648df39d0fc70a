/*
 * Fetches one page of comments for a goods item and seller. run starts the owner's wait animation,
 * builds a JSON request from the login uid and token, the ids, the owner's from and commentId
 * values and a paging limit, then calls ServiceUtils.getCommentPageInfo on whatever thread runs
 * it. The result, which may be null, is posted to the main looper as a CommentPageUpdater, so all
 * list changes happen on the main thread.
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

class CommentPageLoader implements Runnable {
    final CurrentCommentPage owner;
    private final String goodsId;
    private final String sellerUserId;

    CommentPageLoader(CurrentCommentPage owner, String goodsId, String sellerUserId) {
        this.owner = owner;
        this.goodsId = goodsId;
        this.sellerUserId = sellerUserId;
    }

    @Override
    public void run() {
        Utils.waitAnimation(this.owner);

        JSONObject jsonObject = new JSONObject();
        try {
            // The request fields are filled only when config info exists. Otherwise an empty JSON
            // object is still sent to the service.
            if(Configure.getConfigInfo(false) != null) {
                jsonObject.put("user_id", Configure.getLoginUid());
                jsonObject.put("access_token", Configure.getLoginToken());
                jsonObject.put("goods_id", this.goodsId);
                jsonObject.put("seller_user_id", this.sellerUserId);
                jsonObject.put("from", this.owner.from);
                jsonObject.put("comment_id", this.owner.commentId);
                // The limit is "offset,size" taken from the owner's paging state. For example,
                // pageIndex 20 and pageSize 10 give "20,10".
                jsonObject.put("limit", this.owner.pageIndex + "," + this.owner.pageSize);
            }
        } catch (JSONException e) {
            // A JSON error is only printed; the request still goes out with whatever fields were
            // set before it.
            e.printStackTrace();
        }

        final PageDataInfo.CommentPageInfo commentPageInfo = ServiceUtils.getCommentPageInfo(jsonObject);
        // Posting to the main looper lets CommentPageUpdater touch views no matter which thread
        // ran this loader.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CommentPageUpdater(this, commentPageInfo));
    }
}
