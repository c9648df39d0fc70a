/*
 * Is a ViewPager that never intercepts touch events, so child views get every gesture first.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

class NoInterceptViewPager extends ViewPager {

    final OrderListPage page;

    NoInterceptViewPager(OrderListPage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

}
