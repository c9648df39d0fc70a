/*
 * Handles clicks on the index header by comparing the clicked view with the page's scan button,
 * search box and location area. Scanning requires login, and search needs loaded index info that
 * has a search link. The location area pops up a LocationPage, whose choice ChooseCityListener
 * handles.
 */
package com.gardenix.v310.indexpage;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.v300.hot.LocationPage;

class HeaderClickListener implements View.OnClickListener {

    final IndexPage310 page;

    HeaderClickListener(IndexPage310 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.scanButton) {
            // A user who is not logged in is sent to the login page instead of the scanner.
            if (Configure.isLogin()) {
                Main.getInstance().openQRCodeScanPage(new QRDecodeResultListener(this));
            } else {
                Main.getInstance().openLoginPage(null);
            }
        } else if (v == page.searchView) {
            if (page.indexPageInfo != null && page.indexPageInfo.mSearchLink != null)
                Main.getInstance().openLink(page.indexPageInfo.mSearchLink);
        } else if (v == page.locationLayout) {
            LocationPage locationPage = new LocationPage(page.getContext());
            Main.getInstance().popupPage(locationPage);
            // Read before any choice is made, so ChooseCityListener can tell whether the city
            // actually changed.
            final String lastLoactionId = Configure.getLocationId();
            locationPage.setOnChooseCityListener(new ChooseCityListener(this, lastLoactionId, locationPage));
        }
    }
}
