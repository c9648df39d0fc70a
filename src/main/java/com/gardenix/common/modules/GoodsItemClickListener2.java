/*
 * Opens the goods item's link on tap, reading the link at click time; a null link does nothing.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class GoodsItemClickListener2 implements View.OnClickListener {
    final ModuleCommendListAdapter.GoodsItem item;

    GoodsItemClickListener2(ModuleCommendListAdapter.GoodsItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.link != null) {
            Main.getInstance().openLink(item.link);
        }
    }
}
