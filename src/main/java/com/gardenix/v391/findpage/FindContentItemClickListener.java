/*
 * Handles taps on views whose tag holds a banner or goods entry, opening that entry's link through
 * the main screen. For a banner that carries statistics info, its did and mid are also recorded
 * with TongJi after the link opens. Tags of any other type are ignored.
 */
package com.gardenix.v391.findpage;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;

class FindContentItemClickListener implements View.OnClickListener{

	final FindContentPage page;
	
	FindContentItemClickListener(FindContentPage page){
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof BannerInfo) {
			BannerInfo bannerInfo = (BannerInfo) tag;
			if (bannerInfo != null) {
				if (bannerInfo.link != null) {
					Main.getInstance().openLink(bannerInfo.link);
					if (bannerInfo.mTongjiInfo != null) {
						TongJi.setDMID(bannerInfo.mTongjiInfo.did);
						TongJi.setRMID(bannerInfo.mTongjiInfo.mid);
					}
				}
			}
		} else if (tag instanceof GoodsInfo) {
			GoodsInfo clickItemInfo = (GoodsInfo) tag;
			if (clickItemInfo != null) {
				if (clickItemInfo.link != null) {
					Main.getInstance().openLink(clickItemInfo.link);
				}
			}
		}
	}
}
