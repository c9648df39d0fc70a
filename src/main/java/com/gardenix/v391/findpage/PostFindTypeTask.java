/*
 * Sends a chosen article type to the server through ServiceUtils.postFindTypeInfo, together with
 * the location id and login uid from Configure.
 */
package com.gardenix.v391.findpage;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PostFindTypeTask implements Runnable {
    final FindPager pager;
    private final String articleTypeId;

    PostFindTypeTask(FindPager pager, String articleTypeId) {
        this.pager = pager;
        this.articleTypeId = articleTypeId;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();

        // A JSONException is only printed. The request is still posted with the keys added before
        // the failure.
        try {
            params.put("location_id", Configure.getLocationId());
            params.put("user_id", Configure.getLoginUid());
            params.put("article_type_id", this.articleTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceUtils.postFindTypeInfo(params);
    }
}
