/*
 * When the tab-switch animation ends, hides the seller list (GONE) and shows the service list
 * (VISIBLE). The start, repeat and cancel callbacks do nothing.
 */
package com.gardenix.v300.sellercard;

import android.animation.Animator;

class ListHiddenAnimatorListener
    implements android.animation.Animator.AnimatorListener
{

    final FavoritePage owner;

    ListHiddenAnimatorListener(FavoritePage favoritepage)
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
        owner.sellerList.setVisibility(8);
        owner.serviceList.setVisibility(0);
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
