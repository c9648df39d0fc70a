/*
 * Relays the goods order list's dot state to the page: it stores the flag for the left badge and
 * then redraws the badges.
 */
package com.gardenix.v340.deal;

class GoodsShowDotListener implements GoodsOrderListPage.OnShowDotListener {
    final OrderListPage page;

    GoodsShowDotListener(OrderListPage page) {
        this.page = page;
    }

    @Override
    public void onShowDot(boolean visibility) {        //左边
        page.hasLeftDot = visibility;
        page.updateBadges();
    }
}
