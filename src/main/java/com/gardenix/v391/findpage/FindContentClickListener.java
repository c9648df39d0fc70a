/*
 * Handles the back and share buttons of FindContentPage. Back goes through the activity's
 * onBackPressed. Share loads the share card page, passes it the login uid and six fields from
 * detailInfo.shareInfo by method name, then pops it up.
 */
package com.gardenix.v391.findpage;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class FindContentClickListener implements View.OnClickListener {
    final FindContentPage page;

    FindContentClickListener(FindContentPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if(v == this.page.backButton) {
            ((Activity)this.page.getContext()).onBackPressed();
        } else if(v == this.page.shareButton && this.page.detailInfo.shareInfo != null) {
            // Share does nothing while detailInfo.shareInfo is null. The share page is driven by
            // string method names, so the argument order here has to match setShareParams.
            IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, this.page.getContext());
            sharePage.callMethod("setUserId", new Object[]{Configure.getLoginUid()});
            sharePage.callMethod("setShareParams", new Object[]{this.page.detailInfo.shareInfo.title, this.page.detailInfo.shareInfo.content, this.page.detailInfo.shareInfo.sinaContent, this.page.detailInfo.shareInfo.imgurl, this.page.detailInfo.shareInfo.linkurl, this.page.detailInfo.shareInfo.qrcodeUrl});
            Main.getInstance().popupPage(sharePage);
        }

    }
}
