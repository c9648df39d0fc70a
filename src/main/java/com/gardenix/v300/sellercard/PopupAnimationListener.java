/*
 * Drives the closing animation of the coupon panel. When the animation starts, the panel is hidden
 * and its page is shut down; when it ends, the main instance closes the popup page.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.animation.Animation;

import com.gardenix.Yue.Main;

class PopupAnimationListener implements Animation.AnimationListener {
    final CouponPanel owner;

    PopupAnimationListener(CouponPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Main.getInstance().closePopupPage(owner.page);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.setVisibility(View.GONE);
        owner.page.shutdown();
    }
}
