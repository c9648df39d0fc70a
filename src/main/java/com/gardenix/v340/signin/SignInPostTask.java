/*
 * Background job that submits a sign-in request for the logged-in user and then fetches the page
 * data again. It posts both results to the UI handler as a SignInResultHandler. The page data is
 * requested only after the sign-in post has returned.
 */
package com.gardenix.v340.signin;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.SigninInfo;
import com.gardenix.common.serverapi.PageDataInfo.SigninPageInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SignInPostTask implements Runnable {
    final SignInPage page;

    SignInPostTask(SignInPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();

        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("access_token", Configure.getLoginToken());
            params.put("operate", "signin");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PageDataInfo.SigninInfo signinInfo = ServiceUtils.postSignin(params);
        PageDataInfo.SigninPageInfo pageInfo = page.requestPageInfo();
        page.uiHandler.post(new SignInResultHandler(this, signinInfo, pageInfo));
    }
}
