/*
 * Retries loading goods with the list's current type and sort when the status tip's retry action
 * fires.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class StatusTipsRetryListener implements OnRetryListener {
    final FavoriteServiceList serviceList;

    StatusTipsRetryListener(FavoriteServiceList list) {
        serviceList = list;
    }

    @Override
    public void onRetry() {
        serviceList.loadGoods(serviceList.typeId, serviceList.sortBy);
    }
}
