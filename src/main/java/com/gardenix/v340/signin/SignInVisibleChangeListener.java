/*
 * Shows either the page's scroll view or its status tips, never both: the scroll view goes GONE
 * while the tips are visible and comes back when they hide.
 */
package com.gardenix.v340.signin;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class SignInVisibleChangeListener implements StatusTips.OnVisibleChangeListener {
    final SignInPage page;

    SignInVisibleChangeListener(SignInPage page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
