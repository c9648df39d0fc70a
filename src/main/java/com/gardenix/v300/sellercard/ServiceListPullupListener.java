/*
 * Loads the next page on pull-up with the current type and sort, but only when some goods are
 * already listed; otherwise it just ends the refresh.
 */
package com.gardenix.v300.sellercard;

class ServiceListPullupListener implements PullupSwipeListview.PullupRefreshListener {
    final FavoriteServiceList serviceList;

    ServiceListPullupListener(FavoriteServiceList list) {
        serviceList = list;
    }

    @Override
    public void onPullupRefresh() {
        if (serviceList.goodsList.size() > 0) {
            serviceList.loadGoods(serviceList.typeId, serviceList.sortBy);
        } else {
            serviceList.listView.refreshFinish();
        }
    }
}
