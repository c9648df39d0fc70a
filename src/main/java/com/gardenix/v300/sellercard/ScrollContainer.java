/*
 * Adapts the page's root layout and scroll view to GoodsLayout.GoodsContainer. It answers whether
 * the scroll view is at its top or bottom, and can scroll it back to the top.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.GoodsLayout;
import com.gardenix.v300.card.ScrollView;

class ScrollContainer implements GoodsLayout.GoodsContainer {
    final ServiceDetailPage page;
    private RelativeLayout rootView;
    private ScrollView scrollView;

    public ScrollContainer(ServiceDetailPage page, RelativeLayout rootView, ScrollView scrollView) {
        super();
        this.page = page;
        this.rootView = rootView;
        this.scrollView = scrollView;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void gotoTop() {
        // scrollTo moves to the top in one step, without animation.
        scrollView.scrollTo(0, 0);
    }

    @Override
    public boolean isAtBottom() {
        // At bottom when the first child's measured height fits within the scroll offset plus the
        // visible height. Example: child 2000, view height 800, scrollY 1200 gives 2000 <= 2000,
        // so true. The scroll view must have a child at index 0.
        boolean atBottom = false;
        int childHeight = scrollView.getChildAt(0).getMeasuredHeight();
        if (childHeight <= scrollView.getScrollY() + scrollView.getHeight()) {
            atBottom = true;
        }
        return atBottom;
    }

    @Override
    public boolean isAtTop() {
        // Any offset of zero or less counts as the top.
        if (scrollView.getScrollY() <= 0) {
            return true;
        }
        return false;
    }
}
