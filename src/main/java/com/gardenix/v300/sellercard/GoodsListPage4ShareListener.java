package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

/**
 * Opens the share page, but only when the loaded list carries share info.
 */
class GoodsListPage4ShareListener implements View.OnClickListener {
    final GoodsListPage4 page;

    GoodsListPage4ShareListener(GoodsListPage4 page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if(view == this.page.shareButton) {
            // Before the first load, or when the response has no share info, the tap does nothing.
            if(this.page.listInfo != null && this.page.listInfo.mShareInfo != null) {
                IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, this.page.getContext());
                if (sharePage == null) {
                    return;
                }
                sharePage.callMethod("setUserId", new Object[]{Configure.getLoginUid()});
                // The six share values are passed in this order: title, content, sinaContent,
                // imgurl, linkurl, qrcodeUrl.
                sharePage.callMethod("setShareParams", new Object[]{this.page.listInfo.mShareInfo.title, this.page.listInfo.mShareInfo.content, this.page.listInfo.mShareInfo.sinaContent, this.page.listInfo.mShareInfo.imgurl, this.page.listInfo.mShareInfo.linkurl, this.page.listInfo.mShareInfo.qrcodeUrl});
                Main main = Main.getInstance();
                main.popupPage(sharePage);
            }

        }
    }
}
