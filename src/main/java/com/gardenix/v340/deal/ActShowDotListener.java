/*
 * Relays the activity order list's dot state to the page: it stores the flag for the right badge
 * and redraws the badges.
 */
package com.gardenix.v340.deal;

class ActShowDotListener implements ActOrderListPage.OnShowDotListener {
    final OrderListPage page;

    ActShowDotListener(OrderListPage page) {
        this.page = page;
    }

    @Override
    public void onShowDot(boolean visibility) {        //右边
        page.hasRightDot = visibility;
        page.updateBadges();
    }
}
