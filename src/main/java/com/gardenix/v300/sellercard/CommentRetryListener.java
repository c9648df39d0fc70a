/*
 * The status tip's retry action calls the comment page's reload, so a failed load can be repeated
 * on request.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class CommentRetryListener implements OnRetryListener {
    final CurrentCommentPage owner;

    CommentRetryListener(CurrentCommentPage owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        this.owner.reload();
    }
}
