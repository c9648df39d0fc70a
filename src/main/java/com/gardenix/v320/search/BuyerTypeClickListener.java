/*
 * Dismisses the page's popup menu if it is showing, then, only once tags have been loaded,
 * switches the page to buyer search and redraws its history and tags.
 */
package com.gardenix.v320.search;

import android.view.View;

class BuyerTypeClickListener implements View.OnClickListener {
    final SearchPageV2 page;


    BuyerTypeClickListener(SearchPageV2 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.popupWindow != null) {
            page.popupWindow.dismiss();
        }
        if (page.searchTagInfo != null) {
            page.setSearchType("buyer");
            page.showSearchHistory(page.searchType, page.typeId);
            page.showSearchTags(page.searchTagInfo);
        }
    }
}
