/*
 * Routes every click on SearchPositionPage to its action by comparing the clicked view with the
 * page's fields. Both back buttons close the page. The search button runs a keyword search, and
 * the confirm button confirms the selected POI. The location bar opens a SearchPage popup, the
 * centre pin shows the user window, and the info window opens navigation to the selected marker.
 */
package com.gardenix.common.getposition;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;

class PositionPageClickListener implements View.OnClickListener {
    final SearchPositionPage page;

    PositionPageClickListener(SearchPositionPage searchpositionpage) {
        this.page = searchpositionpage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Back and panel-back share one branch that closes this popup page.
        if (view != this.page.backButton && view != this.page.panelBackButton) {
            if (view == this.page.searchButton) {
                String keyword = this.page.searchEditText.getText().toString();
                // `toString` on the editor text does not return null, so in effect only an empty
                // keyword is rejected. It gets a short toast (length 0) instead of a search.
                if (keyword != null && keyword.length() > 0) {
                    // The map is set to 580 scaled pixels high, the result container is shown and
                    // the keyboard is hidden, all before the search starts.
                    this.page.unusedFlag = true;
                    this.page.centerPin.setVisibility(0);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.page.mapView.getLayoutParams();
                    params.height = Utils.getRealPixel2(580);
                    this.page.mapView.setLayoutParams(params);
                    this.page.resultContainer.setVisibility(0);
                    Utils.hideInput((Activity) this.page.getContext());
                    this.page.searchKeyword(keyword);
                    return;
                }
                Toast.makeText(this.page.getContext(), "请输入搜索信息", 0).show();
            } else if (view == this.page.confirmButton) {
                // Confirming needs a selected POI and no search in progress; otherwise the tap
                // does nothing.
                if (this.page.selectedPoi != null && !this.page.searchRunning) {
                    this.page.confirmSelection();
                }
            } else if (view == this.page.searchLocationBar) {
                // A new SearchPage is made on every tap and stored on the page. The keyword
                // listener can then push results into it via `setData`.
                this.page.searchPage = new SearchPage(this.page.getContext());
                this.page.searchPage.setOnSearchListener(new SearchPageListener(this));
                Main.getInstance().popupPage(this.page.searchPage);
            } else if (view == this.page.centerPin) {
                // Showing the pin's own window goes with hiding the last marker's info window. The
                // marker click listener does the reverse.
                this.page.setUserWindowVisibility(0);
                if (this.page.lastMarker != null) {
                    this.page.lastMarker.hideInfoWindow();
                }
            } else if (view == this.page.infoWindow) {
                // Navigation runs from the map's current my-location to `selectedMarker`.
                this.page.showNavigationChooser(this.page.aMap.getMyLocation(), this.page.selectedMarker);
            }
        } else {
            Main.getInstance().closePopupPage(this.page);
        }
    }
}
