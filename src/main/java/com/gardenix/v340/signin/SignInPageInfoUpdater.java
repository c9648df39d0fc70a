/*
 * Runs on the UI handler after SignInInfoLoader finishes and passes the fetched page data
 * unchanged to the page's setPageInfo.
 */
package com.gardenix.v340.signin;

import com.gardenix.common.serverapi.PageDataInfo.SigninPageInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class SignInPageInfoUpdater implements Runnable {
    final SignInInfoLoader loader;
    private final PageDataInfo.SigninPageInfo info;

    SignInPageInfoUpdater(SignInInfoLoader loader, PageDataInfo.SigninPageInfo info) {
        this.loader = loader;
        this.info = info;
    }

    @Override
    public void run() {
        loader.page.setPageInfo(info);
    }
}
