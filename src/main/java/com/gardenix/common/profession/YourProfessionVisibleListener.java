package com.gardenix.common.profession;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * Your profession page visibility listener
 */
class YourProfessionVisibleListener implements StatusTips.OnVisibleChangeListener {
    final YourProfessionPage page;

    YourProfessionVisibleListener(YourProfessionPage page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // The content is hidden while the status tips are visible, so only one of them shows at a
        // time.
        page.contentLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
