/*
 * Background job that fetches the sign-in page data and posts it to the page's UI handler, where
 * SignInPageInfoUpdater applies it.
 */
package com.gardenix.v340.signin;

import com.gardenix.common.serverapi.PageDataInfo.SigninPageInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class SignInInfoLoader implements Runnable {
    final SignInPage page;

    SignInInfoLoader(SignInPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        PageDataInfo.SigninPageInfo pageInfo = page.requestPageInfo();
        page.uiHandler.post(new SignInPageInfoUpdater(this, pageInfo));
    }
}
