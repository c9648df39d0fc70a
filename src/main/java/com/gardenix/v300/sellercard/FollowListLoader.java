/*
 * Background job that requests one page of followed sellers and hands the result to the owner's
 * handler. The request carries the login data, the type id and sort given at construction, and the
 * owner's offset and pageSize. The reply is stored in the owner's followPage before
 * FollowListUpdateRunnable is posted. cancel() sets a volatile flag that is checked before the
 * request and again after it, so a cancelled job neither replaces followPage nor posts an update.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class FollowListLoader
    implements Runnable
{

    private volatile boolean cancelled;
    final FavoriteSellerList owner;
    private String typeId;
    private String sortBy;

    FollowListLoader(FavoriteSellerList favoritesellerlist, String s, String s1)
    {
        super();
        owner = favoritesellerlist;
        typeId = s;
        sortBy = s1;
    }

    public void cancel()
    {
        cancelled = true;
    }

    @Override
    public void run()
    {
        if(!cancelled)
        {
            // The wait animation runs only when hasMore was set, and hasMore is then cleared
            // before the request.
            if(owner.hasMore)
                Utils.waitAnimation(owner);
            owner.hasMore = false;
            JSONObject jsonobject = new JSONObject();
            try
            {
                // Without config info the request goes out as an empty JSON object.
                if(Configure.getConfigInfo(false) != null)
                {
                    jsonobject.put("access_token", Configure.getLoginToken());
                    jsonobject.put("user_id", Configure.getLoginUid());
                    jsonobject.put("target_type", "seller");
                    // Paging as "offset,count"
                    jsonobject.put("limit", (new StringBuilder(String.valueOf(owner.offset))).append(",").append(owner.pageSize).toString());
                    jsonobject.put("type_id", typeId);
                    jsonobject.put("sort_by", sortBy);
                }
            }
            catch (JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
            owner.followPage = unlessCancelled(ServiceUtils.getFollowList(jsonobject), owner.followPage);
            if(!cancelled)
                owner.handler.postRunnable(new FollowListUpdateRunnable(this));
        }
    }

    private <T> T unlessCancelled(T loaded, T current)
    {
        return cancelled ? current : loaded;
    }
}
