/*
 * Makes a tapped view act like the system back key by calling onBackPressed on the page's context.
 */
package com.gardenix.v340.deal;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AllOrderListPage page;

    BackClickListener(AllOrderListPage page2) {
        this.page = page2;
    }

    public void onClick(View v) {
        // The page's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) this.page.getContext();
        activity.onBackPressed();
    }
}
