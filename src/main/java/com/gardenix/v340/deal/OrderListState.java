/*
 * Holds paging and order-type fields for an order list, bound to its page.
 */
package com.gardenix.v340.deal;

class OrderListState {
    int pageNo;
    int pageSize;
    final GoodsOrderListPage page;
    String orderType;

    OrderListState(GoodsOrderListPage pageSeller1) {
        page = pageSeller1;
    }
}
