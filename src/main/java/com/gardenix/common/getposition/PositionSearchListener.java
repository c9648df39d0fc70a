package com.gardenix.common.getposition;

import com.amap.api.services.core.PoiItem;
import com.gardenix.Yue.Main;

/**
 * Bridges the keyword SearchPage to PositionPage. A chosen result closes the SearchPage and moves
 * the map there, which searches around it.
 */
class PositionSearchListener implements SearchPage.OnSearchListener {
    final PositionPage page;

    PositionSearchListener(PositionPage page) {
        this.page = page;
    }

    @Override
    public void OnChoose(PoiItem poiItem) {
        if (this.page.searchPage != null) {
            Main.getInstance().closePopupPage(this.page.searchPage);
        }
        if (poiItem != null) {
            this.page.moveCameraTo(poiItem);
        }
    }

    @Override
    public void OnClose() {
        if (this.page.searchPage != null) {
            Main.getInstance().closePopupPage(this.page.searchPage);
        }
    }

    @Override
    public void OnSearch(String keyword) {
        // Results reach the open SearchPage through KeywordSearchListener.
        this.page.searchByKeyword(keyword);
    }
}
