/*
 * Routes clicks on the order list header. The menu button goes back, and the right and left
 * buttons select pager pages 1 and 0.
 */
package com.gardenix.v340.deal;

import android.app.Activity;
import android.view.View;

class OrderTabClickListener implements View.OnClickListener {
    final OrderListPage page;

    OrderTabClickListener(OrderListPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (view == page.menuButton) {
            ((Activity) page.getContext()).onBackPressed();
        } else if (view == page.rightButton) {
            // The page change listener restyles the buttons after this selection.
            page.pager.setCurrentItem(1);
        } else if (view == page.leftButton) {
            page.pager.setCurrentItem(0);
        }
    }
}
