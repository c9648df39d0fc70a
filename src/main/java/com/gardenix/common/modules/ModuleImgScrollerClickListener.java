/*
 * On a tap, opens the link of the banner at the holder's currentIndex, and passes its did and mid
 * to TongJi when it has TongJi info.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.serverapi.BannerInfo;

class ModuleImgScrollerClickListener implements View.OnClickListener {
	final ModuleImgScrollerHolderView view;
	
	ModuleImgScrollerClickListener(ModuleImgScrollerHolderView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		// An index outside banners, whether negative or past the end, makes the tap do nothing.
		if (view.currentIndex >= 0 && view.currentIndex < view.banners.size()) {
			BannerInfo banner = view.banners.get(view.currentIndex);
			Main.getInstance().openLink(banner.link);
			if (banner.mTongjiInfo != null) {
				TongJi.setDMID(banner.mTongjiInfo.did);
				TongJi.setRMID(banner.mTongjiInfo.mid);
			}
		}
	}
}
