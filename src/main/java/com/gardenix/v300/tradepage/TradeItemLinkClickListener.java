/*
 * Row click handler that opens the clicked row's link. It casts the view to TradeItemView and does
 * nothing when the row has no info or link.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

import com.gardenix.Yue.Main;

class TradeItemLinkClickListener implements View.OnClickListener {
    final TradePage page;

    TradeItemLinkClickListener(TradePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        TradeItemView itemView = (TradeItemView) v;
        TradeItemInfo info = itemView.getInfo();
        if (info != null && info.link != null) {
            Main.getInstance().openLink(info.link);
        }
    }
}
