/*
 * Keeps the list view and the status tips exclusive: the list is hidden while a tip is visible and
 * shown again once the tip hides.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class StatusTipsVisibilityListener implements OnVisibleChangeListener {
    final FavoriteServiceList serviceList;

    StatusTipsVisibilityListener(FavoriteServiceList list) {
        serviceList = list;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        serviceList.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
