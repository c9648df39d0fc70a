/*
 * Applies a location chosen from an AlertPage popup. It saves the id and name in Configure, shows
 * the name in the index header, reloads data and closes the popup. Unlike ChooseCityListener, it
 * reloads even when the location is unchanged.
 */
package com.gardenix.v310.indexpage;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;

class LocationInfoClickListener implements View.OnClickListener {

    final IndexPage310 page;
    private final AlertPage popupPage;
    private final ServiceUtils.LocationInfo locationInfo;

    LocationInfoClickListener(IndexPage310 page, ServiceUtils.LocationInfo locationInfo, AlertPage popupPage) {
        this.page = page;
        this.locationInfo = locationInfo;
        this.popupPage = popupPage;
    }

    @Override
    public void onClick(View v) {
        // locationInfo is used without a null check, so it must be set at construction.
        Configure.setLocationId(locationInfo.LocationId);
        Configure.setLocationName(locationInfo.name);
        Configure.saveConfig(page.getContext());
        page.locationNameView.setText(Configure.getLocationName());
        page.updataData(false);
        Main.getInstance().closePopupPage(popupPage);
    }
}
