/*
 * Fetches one page of followed goods off the UI thread and hands the outcome to
 * LoadGoodsResultTask through the list's handler. The request carries login credentials, the
 * target type, a limit of "offset,pageSize" and the chosen type and sort. The parsed response is
 * written into serviceList.result, which the posted task then reads.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class LoadGoodsListTask implements Runnable {
    final FavoriteServiceList serviceList;
    private boolean cancelled;
    private String typeId;
    private String sortBy;

    LoadGoodsListTask(FavoriteServiceList list, String typeId, String sortBy) {
        serviceList = list;
        this.typeId = typeId;
        this.sortBy = sortBy;
    }

    /**
     * The flag is checked before the request starts and again after it returns; a request already
     * in flight still completes and overwrites result, but no result task is posted.
     */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        // the wait animation is only played on the first load
        if (serviceList.loading) {
            Utils.waitAnimation(serviceList);
        }
        // Clearing the flag right after the first check is what limits the wait animation to the
        // first run.
        serviceList.loading = false;
        JSONObject json = new JSONObject();
        try {
            // Without config info no fields are added, and the empty JSON object is still sent.
            if (Configure.getConfigInfo(false) != null) {
                json.put("access_token", Configure.getLoginToken());
                json.put("user_id", Configure.getLoginUid());
                json.put("target_type", "goods");
                // For example, offset 20 and pageSize 10 produce the string "20,10".
                json.put("limit", serviceList.offset + "," + serviceList.pageSize);
                json.put("type_id", typeId);
                json.put("sort_by", sortBy);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        serviceList.result = ServiceUtils.getFollowGoodsList(json);
        if (cancelled) {
            return;
        }
        serviceList.handler.postRunnable(new LoadGoodsResultTask(this));
    }
}
