/*
 * At the end of the tab-switch animation, the seller list becomes VISIBLE and the service list
 * GONE. The other animator callbacks do nothing.
 */
package com.gardenix.v300.sellercard;

import android.animation.Animator;

class ListShownAnimatorListener
    implements android.animation.Animator.AnimatorListener
{

    final FavoritePage owner;

    ListShownAnimatorListener(FavoritePage favoritepage)
    {
        super();
        owner = favoritepage;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        owner.sellerList.setVisibility(0);
        owner.serviceList.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }
}
