/*
 * Builds the follow or unfollow request for the seller shown on a HomePage, posts it through
 * ServiceUtils, and hands the result to a FollowResultTask through the page's handler. The
 * operation comes from pageInfo.followCode: 0 sends "follow", any other value sends "unfollow".
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FollowOperationTask implements Runnable{
    final HomePage page;
    FollowOperationTask(HomePage page){
        this.page = page;
    }
    @Override
    public void run() {
        JSONObject params = new JSONObject();
        try {
            if(Configure.getConfigInfo(false)!=null){
                params.put("access_token", Configure.getLoginToken());
                params.put("user_id", Configure.getLoginUid());
                params.put("target_id", page.pageInfo.userId);
                params.put("target_type", "seller");
                params.put("operate", page.pageInfo.followCode==0?"follow":"unfollow");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageDataInfo.ResultMessage message = ServiceUtils.postFollowOperate(params);
        // The result goes to FollowResultTask even when it is null; that task shows the toast and
        // dismisses the page's progress dialog.
        page.handler.postRunnable(new FollowResultTask(this,message));

    }
}
