/*
 * Applies a follow request's reply on the owner's handler: on success it flips turnValue,
 * refreshes the like button, animating it only when the item became followed, and broadcasts the
 * finished operation. enabled is set back to true on every path, so the button accepts a new tap
 * whether the reply succeeded, carried another code, or was null.
 */
package com.gardenix.common.modules;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

import java.util.HashMap;
import com.gardenix.common.serverapi.PageDataInfo;

class FollowResultTask implements Runnable {
   final FollowRequestTask owner;

   private final PageDataInfo.ResultMessage result;

   FollowResultTask(FollowRequestTask requestTask, PageDataInfo.ResultMessage msg) {
      this.owner = requestTask;
      this.result = msg;
   }

   @Override
   public void run() {
      if(result != null) {
         if(result.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
            owner.owner.banner.turnValue = !owner.owner.banner.turnValue;
            if(owner.owner.banner.turnValue) {
               owner.owner.updateLikeButton(1);
               owner.owner.likeButton.startAnimation(owner.owner.animSet);
            } else {
               owner.owner.updateLikeButton(0);
            }

            HashMap map = new HashMap();
            map.put("id", owner.owner.banner.id);
            // Sent after the flip, so the new state names the operation that was requested.
            map.put("type", owner.owner.banner.turnValue ? "follow" : "unfollow");
            Event.sendEvent(EventId.POST_FAVORITE_SERVICE_FINISH, map);
         }

         owner.owner.enabled = true;
      } else {
         owner.owner.enabled = true;
         // A null result is the only case that shows a toast; a non-success code just re-enables
         // the button.
         Toast.makeText(owner.owner.getContext(), "访问异常", Toast.LENGTH_SHORT).show();
      }

   }
}
