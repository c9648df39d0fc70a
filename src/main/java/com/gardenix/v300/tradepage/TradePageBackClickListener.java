/*
 * Back button handler that calls the hosting activity's onBackPressed. The page's context must be
 * an Activity, since the cast throws otherwise.
 */
package com.gardenix.v300.tradepage;

import android.app.Activity;
import android.view.View;

class TradePageBackClickListener implements View.OnClickListener {
    final TradePage page;

    TradePageBackClickListener(TradePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            Activity activity = (Activity) page.getContext();
            activity.onBackPressed();
        }
    }
}
