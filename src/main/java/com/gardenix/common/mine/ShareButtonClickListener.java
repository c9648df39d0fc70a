/*
 * Opens the share card page when the info carries share data. The page is loaded through
 * PageLoader and given the logged-in user id. It then gets six share fields in the order title,
 * content, sinaContent, imgurl, linkurl, qrcodeUrl, and is shown with popupPage.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class ShareButtonClickListener
    implements android.view.View.OnClickListener
{

    private final PageDataInfo.MemberCenterInfo info;
    private final MemberCenterPage page;

    ShareButtonClickListener(MemberCenterPage memberCenterpage, PageDataInfo.MemberCenterInfo memberCenterinfo)
    {
        page = memberCenterpage;
        info = memberCenterinfo;
    }

    public void onClick(View view)
    {
        // Without share info the click does nothing.
        if (info.mShareInfo != null)
        {
            IPage v = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
            v.callMethod("setUserId", new Object[] {
                Configure.getLoginUid()
            });
            v.callMethod("setShareParams", new Object[] {
                info.mShareInfo.title, info.mShareInfo.content, info.mShareInfo.sinaContent, info.mShareInfo.imgurl, info.mShareInfo.linkurl, info.mShareInfo.qrcodeUrl
            });
            Main.getInstance().popupPage(v);
        }
    }
}
