package com.gardenix.common.getposition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

import com.gardenix.utils.Utils;

/**
 * Second half of the PositionPage pin bounce: once the pin has risen, it drops back to its place
 * over 100 ms.
 */
class PinAnimationListener implements Animator.AnimatorListener {
    final PositionPage page;

    PinAnimationListener(PositionPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ObjectAnimator down = ObjectAnimator.ofFloat(this.page.centerPin, "translationY", new float[]{-Utils.getRealPixel2(25), 0.0f}).setDuration(100L);
        down.setInterpolator(new DecelerateInterpolator());
        down.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
