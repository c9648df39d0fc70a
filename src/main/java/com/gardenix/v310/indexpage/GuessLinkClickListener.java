/*
 * Opens the goods link of a guess-you-like item through Main when it is clicked. It does nothing
 * while the item has no link.
 */
package com.gardenix.v310.indexpage;

import android.view.View;

import com.gardenix.Yue.Main;

class GuessLinkClickListener implements View.OnClickListener {

    final GuessYouLikeAdapter.GuessItem item;

    GuessLinkClickListener(GuessYouLikeAdapter.GuessItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.goodsInfo.link != null)
            Main.getInstance().openLink(item.goodsInfo.link);
    }
}
