/*
 * Serves the order list page's prebuilt views as pager pages. The page's own list is the single
 * source for both the count and the views.
 */
package com.gardenix.v340.deal;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class OrderPagerAdapter3 extends PagerAdapter {
    final OrderListPage page;

    OrderPagerAdapter3(OrderListPage page) {
        super();
        this.page = page;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) page.pages.get(position));
    }

    @Override
    public int getCount() {
        return page.pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) page.pages.get(position), 0);
        return page.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check matches this key, because instantiateItem returns the view itself.
        return (view == object);
    }
}
