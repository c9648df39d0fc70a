package com.gardenix.v300.hot;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.ServiceUtils;

/**
 * Header and banner taps: the banner on screen opens its link, the location opens the city
 * picker, and the two header buttons switch the role (cameraman on the right, model on the left)
 * and reload.
 */
class IndexClickListener implements View.OnClickListener {
	final IndexPage2 page;

	IndexClickListener(IndexPage2 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.bannerHolder) {
			if (page.hotBannerInfo != null && page.hotBannerInfo.mBannerInfos != null
					&& page.pageState >= 0 && page.pageState < page.hotBannerInfo.mBannerInfos.size()) {
				BannerInfo info = page.hotBannerInfo.mBannerInfos.get(page.pageState);
				if (info.link != null)
					Main.getInstance().openLink(info.link);
			}
		} else if (v == page.locationLayout) {
			final LocationPage locationPage = new LocationPage(page.getContext());
			Main.getInstance().popupPage(locationPage);
			final String lastLocationId = Configure.getLocationId();
			locationPage.setOnChooseCityListener(new LocationPage.OnChooseCityListener() {
				@Override
				public void OnChooseCity(ServiceUtils.LocationInfo location) {
					if (location != null) {
						Configure.setLocationId(location.LocationId);
						Configure.setLocationName(location.name);
						Configure.saveConfig(page.getContext());
						page.locationText.setText(Configure.getLocationName());
						if (!Configure.getLocationId().equals(lastLocationId)) {
							page.updataData(false);
						}
					}
					Main.getInstance().closePopupPage(locationPage);
				}
			});
		} else if (v == page.menuButton) {
			Configure.setLoginRole(MQTTChatUser.ROLE_CAMERAMAN);
			page.updataData(false);
		} else if (v == page.msgButton) {
			Configure.setLoginRole(MQTTChatUser.ROLE_MODEL);
			page.updataData(false);
		}
	}
}
