/*
 * Applies a city-picker choice to the information item. Row 1 shows "province city", while the
 * user info stores only the picked id. The area is unused, and cancel does nothing.
 */
package com.gardenix.v300.edit;

import com.gardenix.ctrls.ChooseCityPage;

class CityChooseListener implements ChooseCityPage.OnChooseCityListener {

    final InformationItem item;

    CityChooseListener(InformationItem item) {
        this.item = item;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onChoose(String province, String city, String area, String id) {
        item.itemViews[1].setValue(province + " " + city);
        item.userInfo.location = id;
    }
}
