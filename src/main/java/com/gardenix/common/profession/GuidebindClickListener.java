/*
 * Handles the guide page's back and bind buttons. Binding needs a logged-in user: it opens the
 * bind-phone page and closes this guide, and otherwise opens the login page.
 */
package com.gardenix.common.profession;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class GuidebindClickListener implements View.OnClickListener {
    final GuidebindPage page;

    GuidebindClickListener(GuidebindPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            Activity activity = ((Activity) page.getContext());
            activity.onBackPressed();
        } else if (v == page.bindButton) {
            if (Configure.isLogin()) {
                int pageId = PageLoader.PAGE_BIND_PHONE;

                // This local page shadows the field, so the guide page is reached through
                // this.page below.
                IPage page = PageLoader.loadPage(pageId, this.page.getContext());
                Main.getInstance().popupPage(page);
                // The guide is closed only after the bind-phone page has been popped up on top.
                Main.getInstance().closePopupPage(this.page);
            } else {
                Main.getInstance().openLoginPage(null);
            }
        }
    }
}
