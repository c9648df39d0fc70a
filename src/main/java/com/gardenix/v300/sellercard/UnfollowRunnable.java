/*
 * Background job that asks the server to unfollow one seller. It then posts
 * UnfollowResultRunnable, with the reply and the same StoreInfo, through the owner's handler.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo.StoreInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UnfollowRunnable
    implements Runnable
{

    final FavoriteSellerList owner;
    private final StoreInfo storeInfo;

    UnfollowRunnable(FavoriteSellerList favoritesellerlist, StoreInfo storeinfo)
    {
        super();
        owner = favoritesellerlist;
        storeInfo = storeinfo;
    }

    @Override
    public void run()
    {
        JSONObject jsonobject = new JSONObject();
        try
        {
            // Without config info an empty request is sent. A JSON error is only printed, so the
            // request still goes out with the fields added so far.
            if(Configure.getConfigInfo(false) != null)
            {
                jsonobject.put("access_token", Configure.getLoginToken());
                jsonobject.put("user_id", Configure.getLoginUid());
                jsonobject.put("target_id", storeInfo.sellerId);
                jsonobject.put("target_type", "seller");
                jsonobject.put("operate", "unfollow");
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        ResultMessage resultmessage = ServiceUtils.postFollowOperate(jsonobject);
        // The StoreInfo is passed on so that the result step removes the very object that was
        // unfollowed.
        owner.handler.postRunnable(new UnfollowResultRunnable(this, resultmessage, storeInfo));
    }
}
