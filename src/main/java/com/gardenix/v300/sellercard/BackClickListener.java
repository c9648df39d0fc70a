/*
 * Turns a click into a back press on the activity that hosts the owning comment page. That page's
 * context must be an Activity, or the cast throws ClassCastException.
 */
package com.gardenix.v300.sellercard;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CurrentCommentPage owner;

    BackClickListener(CurrentCommentPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity)owner.getContext();
        activity.onBackPressed();
    }
}
