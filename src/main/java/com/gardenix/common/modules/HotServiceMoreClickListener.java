/*
 * Opens the strip's more link through Main when the trailing more tile is clicked. moreLink is
 * read at click time, so it follows the latest setBlockInfo.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class HotServiceMoreClickListener implements View.OnClickListener {

    final HotServiceView holder;

    HotServiceMoreClickListener(HotServiceView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.moreLink != null) {
            Main.getInstance().openLink(holder.moreLink);
        }
    }
}
