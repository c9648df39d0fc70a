/*
 * Background job that fetches a seller's home page content for the detail page, using the login
 * token, the user id and the page's sellerUserId.
 */
package com.gardenix.v300.sellercard;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageLoader
    implements Runnable
{

    final DetailPage owner;

    HomePageLoader(DetailPage detailpage)
    {
        super();
        owner = detailpage;
    }

    @Override
    public void run()
    {
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put("access_token", Configure.getLoginToken());
            jsonobject.put("user_id", Configure.getLoginUid());
            jsonobject.put("seller_user_id", owner.sellerUserId);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        // The result goes through a Handler on the main looper because HomePageShowRunnable
        // changes views.
        String s = ServiceUtils.getHomePageDetail(jsonobject);
        (new Handler(Looper.getMainLooper())).post(new HomePageShowRunnable(this, s));
    }
}
