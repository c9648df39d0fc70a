/*
 * Hides the comment page's list while its status tips are showing and shows it again once they are
 * hidden.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class CommentPageVisibilityListener implements StatusTips.OnVisibleChangeListener {
    final CommentPage page;

    CommentPageVisibilityListener(CommentPage page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // The value 8 is View.GONE, so the list takes no space rather than staying invisible.
        this.page.listView.setVisibility(isVisible?8:View.VISIBLE);
    }
}
