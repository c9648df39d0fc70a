/*
 * Shows the list only while the status tips are hidden: visible tips, whether loading or failure,
 * set the list to GONE, and hidden tips make it VISIBLE.
 */
package com.gardenix.v300.index;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class VisibleChangeListener implements OnVisibleChangeListener {
    final CategoryPage page;

    VisibleChangeListener(CategoryPage page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean visibility) {
        page.listView.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }
}
