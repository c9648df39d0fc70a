/*
 * Opens, through Main, the Link stored as the clicked view's tag, and ignores a view without a
 * tag. The tag is cast directly, so it must be a Link or null.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;

class FindLableClickListener implements View.OnClickListener {

    final FindLableItem item;

    FindLableClickListener(FindLableItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Link itemLink = (Link) v.getTag();
        if (itemLink != null) {
            Main.getInstance().openLink(itemLink);
        }
    }
}
