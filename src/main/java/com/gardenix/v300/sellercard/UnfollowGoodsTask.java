/*
 * Sends an unfollow request for one goods item from a worker thread and posts the response to
 * UnfollowResultTask through the list's handler. The request names the goods by goodsId with
 * target type goods and operate unfollow, plus login credentials, when config info exists;
 * otherwise an empty JSON object is sent. A null response is passed on unchanged for the result
 * task to handle.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UnfollowGoodsTask implements Runnable {
    final FavoriteServiceList serviceList;
    private final PageDataInfo.GoodsInfo goods;

    UnfollowGoodsTask(FavoriteServiceList list, PageDataInfo.GoodsInfo info) {
        serviceList = list;
        goods = info;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            if (Configure.getConfigInfo(false) != null) {
                json.put("access_token", Configure.getLoginToken());
                json.put("user_id", Configure.getLoginUid());
                json.put("target_id", goods.goodsId);
                json.put("target_type", "goods");
                json.put("operate", "unfollow");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageDataInfo.ResultMessage result = ServiceUtils.postFollowOperate(json);
        serviceList.handler.postRunnable(new UnfollowResultTask(this, result, goods));
    }
}
