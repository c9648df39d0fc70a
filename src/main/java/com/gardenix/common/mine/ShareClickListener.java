/*
 * Opens the share card page for the member center info's share data when it is present. The page
 * comes from PageLoader with the page's context and is filled through callMethod. It is then shown
 * as a popup by the main instance.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class ShareClickListener
    implements android.view.View.OnClickListener
{

    private final PageDataInfo.MemberCenterInfo info;
    private final MemberCenterPage page;

    ShareClickListener(MemberCenterPage memberCenterPage, PageDataInfo.MemberCenterInfo memberCenterinfo)
    {
        page = memberCenterPage;
        info = memberCenterinfo;
    }

    public void onClick(View view)
    {
        if (info.mShareInfo != null)
        {
            // setUserId and then setShareParams run before popupPage, so the card has its data
            // when it appears. The share fields are passed in the fixed positional order that
            // setShareParams receives.
            IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
            sharePage.callMethod("setUserId", new Object[] {
                Configure.getLoginUid()
            });
            sharePage.callMethod("setShareParams", new Object[] {
                info.mShareInfo.title, info.mShareInfo.content, info.mShareInfo.sinaContent, info.mShareInfo.imgurl, info.mShareInfo.linkurl, info.mShareInfo.qrcodeUrl
            });
            Main.getInstance().popupPage(sharePage);
        }
    }
}
