/*
 * Applies the result of a follow or unfollow request to the service detail page, reached through
 * the owning task. On success it flips followCode, refreshes the favorite state and broadcasts a
 * finish event with the goods id and direction. In every case it shows a toast and dismisses the
 * page's wait dialog.
 */
package com.gardenix.v300.sellercard;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

import java.util.HashMap;

class FollowResultRunnable implements Runnable{
	final FollowOperateTask owner;
	private final ResultMessage message;
	FollowResultRunnable(FollowOperateTask owner,  ResultMessage message){
		this.owner = owner;
		this.message = message;
	}
	public void run() {
		if(message != null){
			if(message.code == ResultMessage.CODE_SUCCESS){
				// Any value other than 1 becomes 1, so 1 goes to 0 and 0 goes to 1.
				owner.owner.goodsPageInfo.followCode = owner.owner.goodsPageInfo.followCode == 1 ? 0 : 1;
				owner.owner.updateFavoriteState(owner.owner.goodsPageInfo.followCode, true);
				
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("id", owner.owner.goodsPageInfo.goodsId);
				params.put("type", owner.owner.goodsPageInfo.followCode == 1 ? "follow" : "unfollow");
				Event.sendEvent(EventId.POST_FAVORITE_SERVICE_FINISH, params);
			}
			Toast.makeText(owner.owner.getContext(), message.msg, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(owner.owner.getContext(), "访问异常", Toast.LENGTH_SHORT).show();
		}
		
		owner.owner.waitDialog.dismiss();
	}
}
