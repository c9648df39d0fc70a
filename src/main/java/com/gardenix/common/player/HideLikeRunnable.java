/*
 * LikeClickListener posts this one second after a like, and it hides the intro view's plusOneText
 * again.
 */
package com.gardenix.common.player;

import android.view.View;

class HideLikeRunnable implements Runnable {
    final LikeClickListener likeListener;

    HideLikeRunnable(LikeClickListener listener) {
        likeListener = listener;
    }

    @Override
    public void run() {
        likeListener.introView.plusOneText.setVisibility(View.GONE);
    }
}
