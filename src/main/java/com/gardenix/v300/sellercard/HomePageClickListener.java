/*
 * Handles clicks on a HomePage's header, info rows and action buttons, and tells them apart by
 * comparing the clicked view with the page's fields. The branches that open a pageInfo link check
 * pageInfo first and do nothing while it is null. Share and credit push a new page through Main,
 * and the favorite button calls requestData on the page.
 */
package com.gardenix.v300.sellercard;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class HomePageClickListener implements View.OnClickListener{
    final HomePage page;
    HomePageClickListener(HomePage page){
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        // Goes through the Activity's back handling, so the page's context must be an Activity for
        // this cast.
        if (v == page.backButton) {
            ((Activity) page.getContext()).onBackPressed();
        } else if (v == page.ratingRow) {
            if(page.pageInfo!=null&&page.pageInfo.mSellerLevel!=null){
                // Requires mSellerLevel as well as pageInfo before it reads the trade count link.
                Main.getInstance().openLink(page.pageInfo.mSellerLevel.tradeNum.link);
            }

        } else if (v == page.introRow) {
            if(page.pageInfo!=null)
            {
                Main.getInstance().openLink(page.pageInfo.mDetailLink);
            }
        } else if (v == page.shareButton){
            if(page.pageInfo!=null&&page.pageInfo.mShareInfo!=null){
                IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD,page.getContext());
                // If PageLoader cannot supply the share page, the click does nothing.
                if (sharePage == null) {
                    return;
                }
                sharePage.callMethod("setUserId",Configure.getLoginUid());
                // The share fields are passed by position, so their order must match what the
                // share page's setShareParams expects.
                sharePage.callMethod("setShareParams",
                        page.pageInfo.mShareInfo.title,
                        page.pageInfo.mShareInfo.content,
                        page.pageInfo.mShareInfo.sinaContent,
                        page.pageInfo.mShareInfo.imgurl,
                        page.pageInfo.mShareInfo.linkurl,
                        page.pageInfo.mShareInfo.qrcodeUrl);
                Main.getInstance().popupPage(sharePage);
            }
        }else if(v == page.favoriteButton){
            page.requestData();
        }else if (v == page.chatButton) {
            if(page.pageInfo!=null){
                Main.getInstance().openLink(page.pageInfo.consultLink);
            }
        } else if (v == page.phoneButton) {
            Main.getInstance().openYuePage();
        } else if (v == page.creditRow) {
            SesameCreditPage creditPage = new SesameCreditPage(page.getContext());
            creditPage.setSesameVaule(page.pageInfo.creditScore);
            Main.getInstance().popupPage(creditPage);
        }
    }
}
