/*
 * Keeps the tab indicator in step with the pager while it scrolls, and switches the current tab
 * and fetches its orders when a page is selected.
 */
package com.gardenix.v340.deal;

import android.support.v4.view.ViewPager;

class OrderTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActOrderListPage page;

    OrderTabPageChangeListener(ActOrderListPage actOrderListPage) {
        page = actOrderListPage;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        page.indicator.updatePosition(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Order matters: the cache is cleared and the new tab's index is reset to 0 before
        // getOrderList, so the fetch sees the new tab's state.
        page.cache.clear();
        page.currentTab = page.tabs[position];
        page.currentTab.index = 0;
        page.indicator.setCurItem(position);
        page.getOrderList();
    }
}
