package com.gardenix.common.chat;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;

/**
 * When the animation ends, shows the chat list and hides the collected page, the reverse of
 * ShowListAnimListener. Only the end event is handled.
 */
class HideListAnimListener implements AnimatorListener {
    final ChatListPage page;

    HideListAnimListener(ChatListPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.page.chatList.setVisibility(View.VISIBLE);
        this.page.collectedPage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
