/*
 * Is a Runnable that asks the activity order list page to fetch its order list wherever it is run.
 */
package com.gardenix.v340.deal;

class OrderListLoader implements Runnable {
    final ActOrderListPage page;

    OrderListLoader(ActOrderListPage page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        page.getOrderList();
    }
}
