/*
 * Opens the item link of the ad card's current info when the card is tapped; nothing happens if no
 * info is bound or the info has no link.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class FindADImageClickListener implements View.OnClickListener {
    final FindADImageView adView;

    FindADImageClickListener(FindADImageView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        if (adView.info != null && adView.info != null) {
            if (adView.info.itemLink != null) {
                Main.getInstance().openLink(adView.info.itemLink);
            }
        }
    }

}
