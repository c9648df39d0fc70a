/*
 * Handles clicks on ImageBrowserPage. Back goes through the activity's onBackPressed. Share opens
 * the share card page filled from the page's shareInfo. The ad image or ad button opens the banner
 * link stored as the clicked view's tag.
 */
package com.gardenix.v391.findpage;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class ImageBrowserClickListener implements View.OnClickListener {
    final ImageBrowserPage page;

    ImageBrowserClickListener(ImageBrowserPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if(v == this.page.backButton) {
            ((Activity)this.page.getContext()).onBackPressed();
        } else if(v == this.page.shareButton) {
            // Share does nothing while shareInfo is null. The six values go to setShareParams by
            // name, in the order title, content, sinaContent, imgurl, linkurl, qrcodeUrl.
            if(this.page.shareInfo != null) {
                IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, this.page.getContext());
                sharePage.callMethod("setUserId", new Object[]{Configure.getLoginUid()});
                sharePage.callMethod("setShareParams", new Object[]{this.page.shareInfo.title, this.page.shareInfo.content, this.page.shareInfo.sinaContent, this.page.shareInfo.imgurl, this.page.shareInfo.linkurl, this.page.shareInfo.qrcodeUrl});
                Main.getInstance().popupPage(sharePage);
            }
        } else if(v == this.page.adImage || v == this.page.adButton) {
            // A BannerInfo has to be set with setTag on the ad views for a click to open anything.
            // A missing tag or a null link is ignored.
            BannerInfo bannerInfo = (BannerInfo)v.getTag();
            if(bannerInfo != null && bannerInfo.link != null) {
                Main.getInstance().openLink(bannerInfo.link);
            }
        }

    }
}
