/*
 * Sends a click on the contacts list page's back button to the back action of the activity that
 * hosts it.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ContactsListPage page;

    BackClickListener(ContactsListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            // The page's context must be an Activity, or this cast throws.
            Activity activity = (Activity) page.getContext();
            activity.onBackPressed();
        }
    }
}
