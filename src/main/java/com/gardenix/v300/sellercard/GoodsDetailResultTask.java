/*
 * Applies a goods detail response on the handler side. It hides the status tips, picks one page
 * state from the response code and the goods id, and passes any statistics info on to the page
 * with a fixed pid.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;

class GoodsDetailResultTask implements Runnable {
	private final PageDataInfo.GoodsPageInfo goodsPageInfo;
	private final PageDataInfo.CouponPageInfo couponInfo;
	final GoodsDetailLoader owner;

	GoodsDetailResultTask(GoodsDetailLoader owner, PageDataInfo.GoodsPageInfo goodsPageInfo,
	                      PageDataInfo.CouponPageInfo couponInfo) {
		this.owner = owner;
		this.goodsPageInfo = goodsPageInfo;
		this.couponInfo = couponInfo;
	}

	@Override
	public void run() {
		owner.owner.statusTips.hide();
		if(goodsPageInfo != null) {
			// Codes -3 and -4 are checked before the goods id, so they take priority even when an
			// id is present; a null or empty id falls through to the no-content message.
			if(goodsPageInfo.code == -3) {
				owner.owner.showWaitingState(goodsPageInfo.msg);
			}else if(goodsPageInfo.code == -4) {
				owner.owner.showNoContentState(goodsPageInfo.msg);
			}else if(goodsPageInfo.goodsId != null && goodsPageInfo.goodsId.length() > 0) {
				owner.owner.bindGoodsPageInfo(goodsPageInfo, couponInfo);
				owner.owner.goodsLayout.setVisibility(View.VISIBLE);
				owner.owner.showContentState();
			}else {
				owner.owner.showNoContentState("没有该商品信息");
			}
			if(goodsPageInfo.mTongjiInfo != null) {
				TongjiModeInfo info = goodsPageInfo.mTongjiInfo;
				// Replaces the pid that came from the server before the info is handed to the
				// page.
				info.pid = "1250007";
				owner.owner.setTongJiInfo(info);
			}
		}else {
			// A null response means the request itself failed, which is handled apart from an
			// empty goods result.
			owner.owner.statusTips.showAccessFail();
		}
	}
}
