/*
 * Nudges the centre pin down once another animation ends, as a short bounce. The listener holds
 * its SearchPositionPage and reads `centerPin` from it when the end callback fires. Only
 * `onAnimationEnd` does anything; cancel, repeat and start are left empty.
 */
package com.gardenix.common.getposition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

import com.gardenix.utils.Utils;

class AnimatorEndBounceListener implements Animator.AnimatorListener {
    final SearchPositionPage page;

    AnimatorEndBounceListener(SearchPositionPage searchpositionpage) {
        this.page = searchpositionpage;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // The move always starts from a translationY of 0, whatever the pin's current offset. It
        // goes 25 scaled pixels down over 100 ms, and DecelerateInterpolator slows it near the
        // end.
        ObjectAnimator endUpAnimator = ObjectAnimator.ofFloat(this.page.centerPin, "translationY", new float[]{0.0f, Utils.getRealPixel2(25)}).setDuration(100L);
        endUpAnimator.setInterpolator(new DecelerateInterpolator());
        endUpAnimator.start();
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
    }
}
