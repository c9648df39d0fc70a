package com.gardenix.v300.hot;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.framework.module.PageLoader;

/**
 * Title bar and popup menu taps: the switch buttons change the pager page, the location opens the
 * city picker, the search button opens the menu, and the menu entries open the scanner or the
 * search page.
 */
class YueClickListener implements View.OnClickListener {
	final YuePage page;

	YueClickListener(YuePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.yueSwitchButton) {
			page.setActivePage(2);
		} else if (v == page.findSwitchButton) {
			page.setActivePage(1);
		} else if (v == page.searchButton) {
			page.showPopup(page.popupLayout.getVisibility() != View.VISIBLE);
		} else if (v == page.popupLayout) {
			page.showPopup(false);
		} else if (v == page.scanMenuButton) {
			page.showPopup(false);
			Main.getInstance().openQRCodeScanPage(new OnHandleDecodeResultListener() {
				@Override
				public void onHandleDecodeResult(String url) {
					if (url != null)
						Main.getInstance().parseQRCode(url);
				}
			});
		} else if (v == page.searchMenuButton) {
			page.showPopup(false);
			Main.getInstance().popupPage(PageLoader.loadPage(PageLoader.PAGE_SEARCH, page.getContext()));
		} else if (v == page.locationLayout) {
			final LocationPage locationPage = new LocationPage(page.getContext());
			Main.getInstance().popupPage(locationPage);
			locationPage.setOnChooseCityListener(new LocationPage.OnChooseCityListener() {
				@Override
				public void OnChooseCity(ServiceUtils.LocationInfo location) {
					if (location != null) {
						Configure.setLocationId(location.LocationId);
						Configure.setLocationName(location.name);
						Configure.saveConfig(page.getContext());
						page.locationText.setText(Configure.getLocationName());
					}
					Main.getInstance().closePopupPage(locationPage);
				}
			});
		}
	}
}
