/*
 * Runnable that sends a follow or unfollow request for the banner's goods item and posts the
 * result to the owner's handler as a FollowResultTask, which updates the like state.
 */
package com.gardenix.common.modules;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.common.serverapi.PageDataInfo;

class FollowRequestTask implements Runnable {
   final BigPictureBannerView owner;

   FollowRequestTask(BigPictureBannerView bigPictureBannerView) {
      owner = bigPictureBannerView;
   }

   @Override
   public void run() {
      JSONObject params = new JSONObject();

      try {
         if(Configure.getConfigInfo(false) != null) {
            params.put("access_token", Configure.getLoginToken());
            params.put("user_id", Configure.getLoginUid());
            params.put("target_id", owner.banner.id);
            params.put("target_type", "goods");
            // turnValue false means not yet followed, so the request asks to follow; the state
            // itself is flipped only after a successful reply.
            params.put("operate", !owner.banner.turnValue ? "follow" : "unfollow");
         }
      } catch (JSONException e) {
         owner.enabled = true;
         e.printStackTrace();
      }

      final PageDataInfo.ResultMessage result = ServiceUtils.postFollowOperate(params);
      owner.handler.post(new FollowResultTask(this, result));
   }
}
