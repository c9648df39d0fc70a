/*
 * On the location page, the back button acts as a system back press. A city item marks itself
 * checked, saves its location id and name to the configuration and notifies the page's city
 * listener.
 */
package com.gardenix.v300.hot;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Configure;

class LocationClickListener implements View.OnClickListener {
	final LocationPage page;

	LocationClickListener(LocationPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		} else if (v instanceof CityItemView) {
			CityItemView button = (CityItemView) v;
			// The item is checked even with no location attached, but saving and notifying only
			// happen when one is.
			button.setChecked(true);
			
			if (button.location != null) {
				Configure.setLocationId(button.location.LocationId);
				Configure.setLocationName(button.location.name);
				Configure.saveConfig(page.getContext());
				page.chooseCityListener.OnChooseCity(button.location);
			}
		}
	}
}
