/*
 * Handles a city picked on a LocationPage opened from the index header. It saves the new location
 * id and name to Configure and shows the name in the header. It reloads index data only when the
 * id differs from the one captured before the picker opened, and closes the picker in every case.
 */
package com.gardenix.v310.indexpage;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.v300.hot.LocationPage;

class ChooseCityListener implements LocationPage.OnChooseCityListener {

    final HeaderClickListener owner;
    /**
     * Captured by HeaderClickListener when the popup opens, so picking the same city again skips
     * the reload.
     */
    private final String previousLocationId;
    private final LocationPage locationPage;

    ChooseCityListener(HeaderClickListener owner, String previousLocationId, LocationPage locationPage) {
        this.owner = owner;
        this.previousLocationId = previousLocationId;
        this.locationPage = locationPage;
    }

    @Override
    public void OnChooseCity(ServiceUtils.LocationInfo location) {
        if (location != null) {
            Configure.setLocationId(location.LocationId);
            Configure.setLocationName(location.name);
            Configure.saveConfig(owner.page.getContext());
            owner.page.locationNameView.setText(Configure.getLocationName());
            // getLocationId now returns the id just saved, so this compares the new id with the
            // old one.
            if(!Configure.getLocationId().equals(previousLocationId)) {
                owner.page.updataData(false);
            }
        }
        // Runs for a null location too, so the popup closes even when no city comes back.
        Main.getInstance().closePopupPage(locationPage);
    }
}
