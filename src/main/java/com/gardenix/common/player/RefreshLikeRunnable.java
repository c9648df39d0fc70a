/*
 * Runs the intro view's postFindLikeInfo; LikeClickListener starts it on a new thread after each
 * like toggle.
 */
package com.gardenix.common.player;

class RefreshLikeRunnable implements Runnable {
    final LikeClickListener likeListener;

    RefreshLikeRunnable(LikeClickListener listener) {
        likeListener = listener;
    }

    @Override
    public void run() {
        likeListener.introView.postFindLikeInfo();
    }
}
