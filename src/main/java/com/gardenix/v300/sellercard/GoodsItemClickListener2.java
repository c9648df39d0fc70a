/*
 * Opens the link of one goods entry when the user taps that entry's item view.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class GoodsItemClickListener2 implements View.OnClickListener {
    final GoodsListPage4.GoodsItem item;
    private final PageDataInfo.GoodsInfo info;

    GoodsItemClickListener2(GoodsListPage4.GoodsItem item, PageDataInfo.GoodsInfo info) {
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Entries without a link do nothing on a tap, so openLink is never handed a null link.
        if(this.info.link != null) {
            Main.getInstance().openLink(this.info.link);
        }

    }
}
