package com.gardenix.v340.deal;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pager adapter whose pages are the views in the page's pageViews list; each page's key object is
 * its view, so isViewFromObject compares by identity. A null pageViews gives zero pages.
 */
class OrderPagerAdapter2 extends PagerAdapter {
    final GoodsOrderListPage page;

    OrderPagerAdapter2(GoodsOrderListPage pageSeller1) {
        page = pageSeller1;
    }

    @Override
    public int getCount() {
        if (page.pageViews != null) {
            return page.pageViews.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) page.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) page.pageViews.get(position), 0);
        // The returned view is the key that destroyItem and isViewFromObject later receive.
        return page.pageViews.get(position);
    }
}
