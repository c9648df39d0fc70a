/*
 * Requests a verification code for a phone number from the server in a blocking call. It then
 * posts the result to the page's handler, so VerityCodeResultHandler runs on that handler's
 * thread.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VerityCodeFetcher implements Runnable
{
    final HaveRegisterNoBindingPage    page;
    private final String               phone;
    
    VerityCodeFetcher(HaveRegisterNoBindingPage haveregisternobindingpage, String s)
    {
        page = haveregisternobindingpage;
        phone = s;
    }
    
    public void run()
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("phone", phone);
            params.put("reset", "3");
        }
        catch (JSONException e)
        {
            // A failed put is only logged; the request is still sent with whatever parameters were
            // added.
            e.printStackTrace();
        }
        PageDataInfo.ResultMessage response = ServiceUtils.getVerityCode(params);
        page.handler.post(new VerityCodeResultHandler(this, response));
    }
}
