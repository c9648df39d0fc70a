/*
 * Restyles the two order list tab buttons to match the selected pager page. It refreshes the dot
 * badges after every page selection.
 */
package com.gardenix.v340.deal;

import android.support.v4.view.ViewPager;

class PageChangeListener2 implements ViewPager.OnPageChangeListener {
    final OrderListPage page;

    PageChangeListener2(OrderListPage page) {
        this.page = page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Pages 0 and 1 swap the image pairs so that the selected side looks active. Any other
        // position keeps the current images, but the badges are still updated.
        switch (position) {
            case 0:
                page.leftButton.setButtonImage(2130837732, 2130837731);
                page.rightButton.setButtonImage(2130837702, 2130837701);
                break;
            case 1:
                page.leftButton.setButtonImage(2130837734, 2130837733);
                page.rightButton.setButtonImage(2130837700, 2130837699);
                break;

            default:
                break;
        }
        page.updateBadges();
    }
}
