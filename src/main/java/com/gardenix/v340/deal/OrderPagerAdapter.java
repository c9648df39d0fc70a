/*
 * Serves the page's pageViews to a ViewPager. Each position maps to the view at that index, which
 * is added to the container when instantiated and removed when destroyed. The view itself is the
 * key object, so isViewFromObject compares by identity.
 */
package com.gardenix.v340.deal;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class OrderPagerAdapter extends PagerAdapter {
    final ActOrderListPage page;

    OrderPagerAdapter(ActOrderListPage page2) {
        this.page = page2;
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.page.pageViews.get(position));
    }

    public int getCount() {
        // A null pageViews list gives zero pages.
        if (this.page.pageViews != null) {
            return this.page.pageViews.size();
        }
        return 0;
    }

    /**
     * The view is inserted at child index 0, and that same view is returned as the page key.
     */
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.page.pageViews.get(position), 0);
        return this.page.pageViews.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
