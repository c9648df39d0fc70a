/*
 * Opens the card's current BannerInfo link through Main when its grey content block is tapped.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class ContentClickListener implements View.OnClickListener {
    final ActOrSerCardView owner;

    ContentClickListener(ActOrSerCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActOrSerCardView adapterView = owner; {
            // Only the content block reacts; a missing info or link makes the tap do nothing.
            if (v == adapterView.contentView) {
                if (adapterView.info != null && adapterView.info.link != null)
                    Main.getInstance().openLink(adapterView.info.link);
            }
        }
    }
}
