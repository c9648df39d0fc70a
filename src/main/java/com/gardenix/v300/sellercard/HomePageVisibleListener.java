/*
 * Keeps the status tips and the page content mutually exclusive: while the tips are visible, the
 * scroll view and avatar are hidden, and they are shown again when the tips hide.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class HomePageVisibleListener implements StatusTips.OnVisibleChangeListener{
    final HomePage page;
    HomePageVisibleListener(HomePage page){
        this.page = page;
    }
    @Override
    public void onVisibleChanged(boolean visible) {
        page.scrollView.setVisibility(visible?View.GONE:View.VISIBLE);
        page.avatarImage.setVisibility(visible?View.GONE:View.VISIBLE);
    }
}
