/*
 * Links the SearchPage popup back to the SearchPositionPage that opened it. A chosen POI closes
 * the popup and moves the map camera to it. A keyword runs the main page's search while the popup
 * stays open, and close only dismisses the popup.
 */
package com.gardenix.common.getposition;

import com.amap.api.services.core.PoiItem;
import com.gardenix.Yue.Main;

class SearchPageListener implements SearchPage.OnSearchListener {
    final PositionPageClickListener clickListener;

    SearchPageListener(PositionPageClickListener positionpageclicklistener) {
        this.clickListener = positionpageclicklistener;
    }

    @Override // com.gardenix.common.getposition.SearchPage.OnSearchListener
    public void OnChoose(PoiItem poiItem) {
        // The popup is closed before the camera moves, so the map is on view when it animates.
        if (this.clickListener.page.searchPage != null) {
            Main.getInstance().closePopupPage(this.clickListener.page.searchPage);
        }
        if (poiItem != null) {
            this.clickListener.page.moveCameraToPoi(poiItem);
        }
    }

    @Override // com.gardenix.common.getposition.SearchPage.OnSearchListener
    public void OnClose() {
        if (this.clickListener.page.searchPage != null) {
            Main.getInstance().closePopupPage(this.clickListener.page.searchPage);
        }
    }

    @Override // com.gardenix.common.getposition.SearchPage.OnSearchListener
    public void OnSearch(String s) {
        // Results come back to the popup through `setData` in the keyword search listener.
        this.clickListener.page.searchKeyword(s);
    }
}
