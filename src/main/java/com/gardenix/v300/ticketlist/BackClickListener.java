/*
 * Handles the back button of the ticket list by hiding the soft keyboard first and then letting
 * the hosting Activity handle a back press.
 */
package com.gardenix.v300.ticketlist;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class BackClickListener implements View.OnClickListener {
    final TicketListPage page;

    BackClickListener(final TicketListPage owner) {
        page = owner;
    }

    @Override
    public void onClick(View v) {
        // The page's context must be an Activity, or both casts fail.
        Utils.hideInput((Activity)page.getContext());
        ((Activity)page.getContext()).onBackPressed();
    }
}
