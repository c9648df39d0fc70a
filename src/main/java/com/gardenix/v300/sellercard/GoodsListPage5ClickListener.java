/*
 * Handles the back and share buttons of GoodsListPage5. Back goes to the hosting activity, and
 * share opens a share card page that it fills with the list's share info.
 */
package com.gardenix.v300.sellercard;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class GoodsListPage5ClickListener implements View.OnClickListener {
    final GoodsListPage5 page;

    GoodsListPage5ClickListener(GoodsListPage5 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if(v == this.page.backButton) {
            // The page's context is cast to Activity, so the page must be hosted directly in an
            // activity.
            Activity activity = (Activity)this.page.getContext();
            activity.onBackPressed();
        } else if(v == this.page.shareButton) {
            // Sharing only does something after list info with share data has been loaded.
            if(this.page.listInfo != null && this.page.listInfo.mShareInfo != null) {
                IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, this.page.getContext());
                // If the share page cannot be loaded, the tap is ignored.
                if (sharePage == null) {
                    return;
                }
                // The share page is set up through named method calls, so these names and the
                // order of their arguments must match what that page accepts: title, content, sina
                // content, image URL, link URL and QR code URL.
                sharePage.callMethod("setUserId", new Object[]{Configure.getLoginUid()});
                sharePage.callMethod("setShareParams", new Object[]{this.page.listInfo.mShareInfo.title, this.page.listInfo.mShareInfo.content, this.page.listInfo.mShareInfo.sinaContent, this.page.listInfo.mShareInfo.imgurl, this.page.listInfo.mShareInfo.linkurl, this.page.listInfo.mShareInfo.qrcodeUrl});
                Main main = Main.getInstance();
                main.popupPage(sharePage);
            }
        }

    }
}
