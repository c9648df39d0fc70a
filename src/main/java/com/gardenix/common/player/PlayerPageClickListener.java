/*
 * Handles the player page's header clicks: the left button triggers the activity's back handling,
 * and the share button opens a share-card page filled from page.shareInfo. Clicks on any other
 * view do nothing.
 */
package com.gardenix.common.player;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class PlayerPageClickListener implements View.OnClickListener
{
final PlayerPage page;

    PlayerPageClickListener(PlayerPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if(view == page.leftButton) { ((Activity)page.getContext()).onBackPressed(); }
        else if(view == page.shareButton)
        {
            // Without share info there is nothing to pass, so the click is dropped.
            if(page.shareInfo == null)
                return;
            IPage shareSelectPage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
            // Arguments are passed by method name through callMethod, so the names and the
            // six-value order must match what the share-card page expects.
            shareSelectPage.callMethod("setUserId", new Object[]{Configure.getLoginUid()});
            shareSelectPage.callMethod("setShareParams", new Object[]{page.shareInfo.title, page.shareInfo.content, page.shareInfo.sinaContent, page.shareInfo.imgurl, page.shareInfo.linkurl, page.shareInfo.qrcodeUrl});
            Main.getInstance().popupPage(shareSelectPage);
        }
    }

}
