/*
 * Keeps the refresh view and the status tips from showing together: the refresh view is hidden
 * while the tips are visible and shown again once they are hidden.
 */
package com.gardenix.v391.findpage;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class FindPageVisibleChangeListener implements StatusTips.OnVisibleChangeListener {
    final FindPage page;

    FindPageVisibleChangeListener(FindPage findpage) {
        page = findpage;
    }

    public void onVisibleChanged(boolean flag) {
        page.refreshView.setVisibility(flag ? View.GONE : View.VISIBLE);
    }
}
