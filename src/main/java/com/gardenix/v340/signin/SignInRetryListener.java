/*
 * Retry callback for the status tips view that reloads the sign-in page through refreshPage.
 */
package com.gardenix.v340.signin;

import com.gardenix.ctrls.StatusTips;

class SignInRetryListener implements StatusTips.OnRetryListener {
    final SignInPage page;

    SignInRetryListener(SignInPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.refreshPage();
    }
}
