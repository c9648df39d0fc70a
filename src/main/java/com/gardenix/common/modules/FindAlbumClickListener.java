/*
 * Handles taps on an album card. When the card has an item link, the link is opened. Otherwise, if
 * the card has images, each entry's image, thumb, title and describe are copied into a new
 * CtrImageInfo array. The image browser page is then opened on the first image, with the download
 * directory, any ad items and the share info, and popped up.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.v391.findpage.ImageBrowserPage;

class FindAlbumClickListener implements View.OnClickListener {

    final FindAlbumView albumView;

    FindAlbumClickListener(FindAlbumView albumView) {
        this.albumView = albumView;
    }

    @Override
    public void onClick(View v) {
        if (albumView.info != null) {
            if (albumView.info.itemLink != null) {
                Main.getInstance().openLink(albumView.info.itemLink);
            } else if (albumView.info.imgItems != null && albumView.info.imgItems.size() > 0) {
                // The copies are new objects, so the browser page doesn't share the card's
                // entries. Each list element must be a CtrImageInfo for the casts to succeed.
                PageDataInfo.CtrImageInfo images[] = new PageDataInfo.CtrImageInfo[albumView.info.imgItems.size()];
                for (int i = 0; i < albumView.info.imgItems.size(); i++) {
                    images[i] = new PageDataInfo.CtrImageInfo();
                    images[i].image = ((PageDataInfo.CtrImageInfo) albumView.info.imgItems.get(i)).image;
                    images[i].thumb = ((PageDataInfo.CtrImageInfo) albumView.info.imgItems.get(i)).thumb;
                    images[i].title = ((PageDataInfo.CtrImageInfo) albumView.info.imgItems.get(i)).title;
                    images[i].describe = ((PageDataInfo.CtrImageInfo) albumView.info.imgItems.get(i)).describe;
                }

                // The page is fully configured before popupPage shows it.
                ImageBrowserPage imagePage = (ImageBrowserPage) PageLoader.loadPage(PageLoader.PAGE_IMAGES_BROWSER, albumView.getContext());
                imagePage.setDownloadDir(Utils.getSdcardPath() + "/YueYue/appdata/webimgcache");
                imagePage.setImages(images, 0);
                // Ad items are set only when present, while share info is passed even when it is
                // null.
                if (albumView.info.mADItems != null)
                    imagePage.setAdPageInfo(albumView.info.mADItems);
                imagePage.setShareInfo(albumView.info.shareInfo);
                Main.getInstance().popupPage(imagePage);
            }
        }
    }
}
