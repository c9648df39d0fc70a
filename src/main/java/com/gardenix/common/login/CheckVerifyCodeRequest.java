/*
 * Sends the registration page's phone and verification code to ServiceUtils.checkVerityCode and
 * posts the reply, with the same phone and code, to CheckVerifyCodeResultTask on the page's
 * handler.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CheckVerifyCodeRequest implements Runnable {
    final RegisterPage page;

    private final String phone;
    private final String verifyCode;

    CheckVerifyCodeRequest(RegisterPage page, String phone, String verifyCode) {
        this.page = page;
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        JSONObject p = new JSONObject();
        try {
            p.put("phone", this.phone);
            p.put("verify_code", this.verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageDataInfo.ResultMessage result = ServiceUtils.checkVerityCode(p);

        // phone and verifyCode are passed along so the result task stores exactly the values that
        // were checked, even if the input fields change meanwhile.
        page.handler.post(new CheckVerifyCodeResultTask(this, result, phone, verifyCode));
    }
}
