/*
 * When the list's scroll state changes, gives the list a 20-unit bottom margin while its last row
 * is visible and no margin otherwise.
 */
package com.gardenix.common.profession;

import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

class SelectProfessionScrollListener implements AbsListView.OnScrollListener {
    final SelectProfessionPage page;

    SelectProfessionScrollListener(SelectProfessionPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 10 rows, a last visible position of 9 adds the margin, and 8 removes it.
        if (page.listView.getLastVisiblePosition() == page.listView.getCount() - 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) page.listView.getLayoutParams();
            params.setMargins(0, 0, 0, Utils.getRealPixel2(20));
            // The params are set back on the list so the changed margin is applied.
            page.listView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) page.listView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            page.listView.setLayoutParams(params);
        }
    }

    /**
     * Left empty. The margin is only updated when the scroll state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
