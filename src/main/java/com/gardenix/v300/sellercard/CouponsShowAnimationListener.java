package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the coupon panel visible when its slide-in starts; it stays invisible until then.
 */
class CouponsShowAnimationListener implements Animation.AnimationListener {
    final CouponsListPage owner;

    CouponsShowAnimationListener(CouponsListPage owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.couponListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.couponListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
