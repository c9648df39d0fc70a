/*
 * Handles taps on the city buttons built by CityGroupView. The LocationInfo stored as the button's
 * tag becomes the saved current location, written through Configure, and is then reported to the
 * page's choose-city listener.
 */
package com.gardenix.v300.hot;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.ServiceUtils.LocationInfo;
import com.gardenix.ctrls.LineEdgingButton;

class CityButtonClickListener implements View.OnClickListener {
    final CityGroupView group;

    CityButtonClickListener(CityGroupView group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof LineEdgingButton) {
            LocationInfo location = (LocationInfo) v.getTag();
            // Buttons without a tag do nothing. The page's chooseCityListener is called directly,
            // so it must be set before any tagged button can be tapped.
            if (location != null) {
                Configure.setLocationId(location.LocationId);
                Configure.setLocationName(location.name);
                Configure.saveConfig(this.group.getContext());
                this.group.page.chooseCityListener.OnChooseCity(location);
            }
        }

    }
}
