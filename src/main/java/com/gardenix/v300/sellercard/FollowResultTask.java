/*
 * Applies the outcome of a follow request to the HomePage. On success it flips followCode, updates
 * the favorite button and broadcasts POST_FAVORITE_SELLER_FINISH. It then toasts the server
 * message, or a fixed error text when no message came back, and dismisses the progress dialog in
 * every case.
 */
package com.gardenix.v300.sellercard;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

import java.util.HashMap;

class FollowResultTask implements Runnable{
    final FollowOperationTask task;
    private final PageDataInfo.ResultMessage message;
    FollowResultTask(FollowOperationTask task,PageDataInfo.ResultMessage message){
        this.task = task;
        this.message = message;
    }
    @Override
    public void run() {
        if(message!=null){
            if(message.code==PageDataInfo.ResultMessage.CODE_SUCCESS){
                // Toggles between 1 and 0. For example, followCode 0 sent "follow"; on success it
                // becomes 1, so the event type below is also "follow".
                task.page.pageInfo.followCode = task.page.pageInfo.followCode==1?0:1;
                task.page.setFavoriteState(task.page.pageInfo.followCode);
                HashMap<String,Object>params = new HashMap<String,Object>();
                params.put("id", task.page.pageInfo.userId);
                params.put("type", task.page.pageInfo.followCode==1?"follow":"unfollow");
                Event.sendEvent(EventId.POST_FAVORITE_SELLER_FINISH, params);
            }
            Toast.makeText(task.page.getContext(), message.msg, Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(task.page.getContext(), "访问异常", Toast.LENGTH_SHORT).show();
        }
        task.page.progressDialog.dismiss();
    }
}
