package com.gardenix.common.chat;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;

/**
 * When the animation ends, hides the chat list and shows the collected page, the reverse of
 * HideListAnimListener. Start, cancel and repeat events are ignored.
 */
class ShowListAnimListener implements AnimatorListener {
    final ChatListPage page;

    ShowListAnimListener(ChatListPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        this.page.chatList.setVisibility(View.GONE);
        this.page.collectedPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }
}
