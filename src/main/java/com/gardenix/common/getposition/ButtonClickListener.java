package com.gardenix.common.getposition;

import android.view.View;

import com.gardenix.Yue.Main;

/**
 * Clicks on PositionPage: back closes the page, send hands the chosen POI with a map snapshot to
 * the caller, the search bar opens a keyword SearchPage.
 */
class ButtonClickListener implements View.OnClickListener {
    final PositionPage page;

    ButtonClickListener(PositionPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == this.page.backButton) {
            Main.getInstance().closePopupPage(this.page);
        } else if (v == this.page.sendButton) {
            // Nothing is sent before a POI is chosen or while a search is still running.
            if (this.page.chosenItem != null && !this.page.searching && this.page.aMap != null) {
                this.page.aMap.getMapScreenShot(new MapSnapshotListener(this.page));
            }
        } else if (v == this.page.sendBar) {
            this.page.searchPage = new SearchPage(this.page.getContext());
            this.page.searchPage.setOnSearchListener(new PositionSearchListener(this.page));
            Main.getInstance().popupPage(this.page.searchPage);
        }
    }
}
