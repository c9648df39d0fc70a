/*
 * Click handler bound to a single index page item, fixed at construction. Each click opens that
 * item's mLink through the Main singleton, and a null link makes the click a no-op.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class MineIndexItemClickListener implements View.OnClickListener {
    final MineIndexAdapter adapter;
    private final PageDataInfo.IndexPageItem item;

    MineIndexItemClickListener(MineIndexAdapter adapter, PageDataInfo.IndexPageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item.mLink != null) {
            Main.getInstance().openLink(item.mLink);
        }
    }
}
