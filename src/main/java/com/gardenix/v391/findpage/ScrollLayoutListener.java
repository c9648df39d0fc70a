/*
 * After each global layout, calls the page's onScroll with the scroll view's current scrollY. This
 * recomputes scroll-dependent state even when the layout changes without any scrolling.
 */
package com.gardenix.v391.findpage;

import android.view.ViewTreeObserver;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FindTypeSelectPage1 page;

    ScrollLayoutListener(FindTypeSelectPage1 page) {
        this.page = page;
    }

    @Override
    public void onGlobalLayout() {
        this.page.onScroll(this.page.scrollView.getScrollY());
    }
}
