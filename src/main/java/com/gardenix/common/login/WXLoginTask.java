/*
 * Exchanges a WeChat authorization code for a login result through ServiceUtils.loginByWX. It then
 * posts that result, wrapped in ThirdLoginResultTask, to the page's handler.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WXLoginTask implements Runnable
{
    final LoginPage    page;
    private final String code;
    
    WXLoginTask(LoginPage loginpage, String s)
    {
        page = loginpage;
        code = s;
    }
    
    public void run()
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("code", code);
        }
        catch (JSONException e)
        {
            // A failed put is only logged, and the request is still sent.
            e.printStackTrace();
        }
        PageDataInfo.LoginInfo info = ServiceUtils.loginByWX(params);
        page.handler.post(new ThirdLoginResultTask(this, info));
    }
}
