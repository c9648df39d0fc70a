/*
 * Serves as the negative-button handler of the mobile-data prompt that PlayClickListener2 builds,
 * and keeps a reference to that listener.
 */
package com.gardenix.common.player;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PlayClickListener2 playClickListener;

    CancelClickListener(PlayClickListener2 listener) {
        this.playClickListener = listener;
    }

    @Override
    public void onClick(View view) {
    }
}
