/*
 * Passes a click on the guess-you-like switch button to the adapter's listener as clickSwicthBtn,
 * with an empty button name.
 */
package com.gardenix.v310.indexpage;

import android.view.View;

class GuessSwitchClickListener implements View.OnClickListener {

    final GuessYouLikeAdapter.GuessItem item;

    GuessSwitchClickListener(GuessYouLikeAdapter.GuessItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.getAdapter().listener.clickSwicthBtn("");
    }
}
