/*
 * Opens the owning scroll module's "more" link when the header link is tapped; the link is read at
 * click time, so it follows the latest bind.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class MoreLinkClickListener2 implements View.OnClickListener{

    final ThreeImgScrollView owner;

    MoreLinkClickListener2(ThreeImgScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.moreLink != null)
            Main.getInstance().openLink(owner.moreLink);
    }

}
