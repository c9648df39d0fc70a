package com.gardenix.v310.pages;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;

/**
 * Routes a tap by the tapped view's tag: banners and goods open their link, other tags are
 * ignored.
 */
class ClassifyItemClickListener implements View.OnClickListener {
	final ClassifyPageItem item;
	ClassifyItemClickListener(ClassifyPageItem item) {
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		Object tmpInfo = v.getTag();
		if(tmpInfo instanceof BannerInfo) {
			BannerInfo banners = (BannerInfo) tmpInfo;
			if(banners != null && banners.link != null) {
				Main.getInstance().openLink(banners.link);
				// Stats ids are set only when a banner link is opened.
				if(banners.mTongjiInfo != null) {
					TongJi.setDMID(banners.mTongjiInfo.did);
					TongJi.setRMID(banners.mTongjiInfo.mid);
				}
			}
		} else if(tmpInfo instanceof GoodsInfo) {
			GoodsInfo recomment = (GoodsInfo) tmpInfo;
			if(recomment != null && recomment.link != null) {
				Main.getInstance().openLink(recomment.link);
			}
		}
	}
}
