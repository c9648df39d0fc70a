/*
 * Keeps the category list and the status tips from showing together. When the tips become visible
 * the list is set to GONE, and when they hide the list becomes visible again.
 */
package com.gardenix.v310.indexpage;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class CategoryVisibleListener implements StatusTips.OnVisibleChangeListener {

    final CategoryListPage page;

    CategoryVisibleListener(CategoryListPage page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        page.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
