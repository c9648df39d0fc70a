/*
 * Applies loaded goods and coupon data to the detail page. It picks one of four outcomes: a wait
 * message, an empty-content message, a full bind, or an access-failure state.
 */
package com.gardenix.v330.actlist;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;

/**
 * 根据数据请求的结果来更新界面
 */
class GoodsInfoUpdater implements Runnable{
	final GoodsInfoLoader parent;
	private final PageDataInfo.GoodsPageInfo goodsInfo;
	private final PageDataInfo.CouponPageInfo couponInfo;
	GoodsInfoUpdater(GoodsInfoLoader parent, PageDataInfo.GoodsPageInfo goodsInfo, PageDataInfo.CouponPageInfo couInfo){
		this.parent = parent;
		this.goodsInfo = goodsInfo;
		this.couponInfo = couInfo;
	}

	@Override
	public void run() {
		if(goodsInfo != null){
			// Code -3 shows the server's own message instead of content.
			if(goodsInfo.code == -3){
				parent.page.showWaitTips(goodsInfo.msg);
			}else if(goodsInfo.goodsId == null || goodsInfo.goodsId.length() <= 0){
				parent.page.showNoContentTips("\u6ca1\u6709\u8be5\u5546\u54c1\u4fe1\u606f");
			}else {
				parent.page.bindPageData(goodsInfo, couponInfo);
				// goodsLayout is made visible only on this path.
				parent.page.goodsLayout.setVisibility(View.VISIBLE);
				parent.page.showContent();
			}

			// Statistics info is passed on for every non-null result, including the wait and empty
			// cases.
			if(goodsInfo.mTongjiInfo != null){
				TongjiModeInfo tongjiInfo = goodsInfo.mTongjiInfo;
				parent.page.setTongJiInfo(tongjiInfo);
			}
		}else{
			// A null result means the load failed.
			parent.page.statusTips.showAccessFail();
		}
	}
}
