/*
 * Handles taps on a video card's container: reads a pid from the bound item's link values, then
 * either pops up the video content page directly or hands the link to the generic link opener.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class VideoCardClickListener implements View.OnClickListener {
    final VideoCardView owner;

    VideoCardClickListener(VideoCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.container) {
            if (owner.item != null) {
                if (owner.item.itemLink != null) {
                    // -1 stays when the link has no values, no pid key or a null pid, which sends
                    // the click to openLink below.
                    int pid = -1;
                    if (owner.item.itemLink.values != null) {
                        if (owner.item.itemLink.values.containsKey("pid")) {
                            String pidStr = (String) owner.item.itemLink.values.get("pid");
                            if (pidStr != null) {
                                // Example: values {pid: "12"} gives 12; a non-numeric string makes
                                // parseInt throw NumberFormatException, which nothing here
                                // catches.
                                pid = Integer.parseInt(pidStr);
                            }
                        }
                    }

                    // Only a pid equal to PAGE_CONTENTPAGE_VIDEO takes this path; the page
                    // receives the full link values and the item's share info before it is shown.
                    if(pid==PageLoader.PAGE_CONTENTPAGE_VIDEO){
                        IPage page = PageLoader.loadPage(PageLoader.PAGE_CONTENTPAGE_VIDEO, owner.getContext());
                        page.callMethod("setParams", owner.item.itemLink.values);
                        page.callMethod("setShareInfo", owner.item.shareInfo);
                        Main.getInstance().popupPage(page);
                    }else {
                        Main.getInstance().openLink(owner.item.itemLink);
                    }
                }
            }
        }
    }
}
