/*
 * Requests a verification code for the binding page's phone through ServiceUtils.getVerityCode
 * with a fixed reset value, and posts the reply to VerifyCodeResultTask on the page's handler.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeRequest implements Runnable {
    final NoRegisterBindingPage page;

    private final String phone;

    VerifyCodeRequest(NoRegisterBindingPage page, String phone) {
        this.page = page;
        this.phone = phone;
    }

    @Override
    public void run() {
        JSONObject p = new JSONObject();
        try {
            p.put("phone", this.phone);
            p.put("reset", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageDataInfo.ResultMessage result = ServiceUtils.getVerityCode(p);
        // A null reply is posted as well, and the result task uses it to reopen the get-code gate.
        page.handler.post(new VerifyCodeResultTask(this, result));

    }
}
