/*
 * Holds the PlayClickListener that built it. onClick does nothing, so cancelling the mobile-data
 * dialog leaves the player state unchanged.
 */
package com.gardenix.common.player;

import android.view.View;

class CancelDialogListener implements View.OnClickListener{
    final PlayClickListener parent;

    CancelDialogListener(PlayClickListener parent){
        this.parent = parent;
    }

    public void onClick(View view) {
    }
}
