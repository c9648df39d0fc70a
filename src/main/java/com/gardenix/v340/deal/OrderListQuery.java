/*
 * Holds one tab's title, statusCode and index, tied to an ActOrderListPage.
 */
package com.gardenix.v340.deal;

class OrderListQuery {
    int index;
    final ActOrderListPage page;
    int statusCode;
    String title;

    OrderListQuery(ActOrderListPage page2) {
        this.page = page2;
    }
}
