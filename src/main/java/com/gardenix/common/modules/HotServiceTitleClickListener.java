/*
 * Opens the strip's more link through Main when its header or title bar is clicked, and does
 * nothing when setBlockInfo left moreLink null.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class HotServiceTitleClickListener implements View.OnClickListener {

    final HotServiceView holder;

    HotServiceTitleClickListener(HotServiceView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.moreLink != null) {
            Main.getInstance().openLink(holder.moreLink);
        }
    }
}
