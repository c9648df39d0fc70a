/*
 * Item click listener for the trade list. Its handler takes no action; row taps reach the listener
 * the adapter sets on each TradeItemView.
 */
package com.gardenix.v300.tradepage;

import android.view.View;
import android.widget.AdapterView;

class TradeItemClickListener implements AdapterView.OnItemClickListener {
    final TradePage page;

    TradeItemClickListener(TradePage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
