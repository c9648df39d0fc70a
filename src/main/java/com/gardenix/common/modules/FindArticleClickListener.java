/*
 * Opens an article item's link through Main when its card is clicked; an item without a link
 * ignores the click. The item info is fixed when the listener is created.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class FindArticleClickListener implements View.OnClickListener {

    final FindArticleItemView item;
    private final PageDataInfo.BaseItemInfo info;

    FindArticleClickListener(FindArticleItemView item, PageDataInfo.BaseItemInfo info) {
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info.itemLink != null) {
            Link goodsLink = info.itemLink;
            if (goodsLink != null) {
                Main.getInstance().openLink(goodsLink);
            }
        }
    }
}
