/*
 * Keeps the comment list and the status tip from showing together: the list is hidden while the
 * tip is visible and shown again when the tip hides.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class CommentVisibleChangeListener implements OnVisibleChangeListener {

    final CurrentCommentPage owner;

    CommentVisibleChangeListener(CurrentCommentPage owner) {
        this.owner = owner;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        this.owner.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
