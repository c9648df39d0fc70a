/*
 * Indicator callback that passes the newly chosen tab index straight to
 * ActOrderListPage.selectPage.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.ViewPagerIndicator.OnChangePageListener;

class OrderListPageChangeListener implements OnChangePageListener
{
    final ActOrderListPage page;

    OrderListPageChangeListener(ActOrderListPage page) {
        this.page = page;
    }

    @Override
    public void onChange(int index) {
        page.selectPage(index);
    }
}
