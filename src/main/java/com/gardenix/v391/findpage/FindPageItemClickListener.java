package com.gardenix.v391.findpage;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Clicks on the item's modules; the view's tag decides the action and any other tag type is
 * ignored.
 */
class FindPageItemClickListener implements View.OnClickListener {
	final FindPageItem item;

	FindPageItemClickListener(FindPageItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Object obj = view.getTag();
		if (obj instanceof BannerInfo) {
			BannerInfo info = (BannerInfo) obj;
			// Only banners with a link open it, and tracking ids are set only after the link is
			// opened.
			if (info.link != null) {
				Main.getInstance().openLink(info.link);
				if (info.mTongjiInfo != null) {
					TongJi.setDMID(info.mTongjiInfo.did);
					TongJi.setRMID(info.mTongjiInfo.mid);
				}
			}
		} else if (obj instanceof PageDataInfo.GoodsInfo) {
			PageDataInfo.GoodsInfo info = (PageDataInfo.GoodsInfo) obj;
			if (info.link != null) {
				Main.getInstance().openLink(info.link);
			}
		}
	}
}
