package com.gardenix.v330.actlist;

import android.text.TextUtils;

import com.gardenix.v300.sellercard.StandardChoosePage;

class StandardCallBack implements StandardChoosePage.OnStandardCallBack {
	final ActivityDetailPage page;

	StandardCallBack(ActivityDetailPage owner) {
		this.page = owner;
	}

	@Override
	public void callback(final String standardId, final String partId) {
	}

	@Override
	public void onEnableOrder() {
		// Clears the flag that blocks a second buy popup while the choose page is open.
		page.isLoaded = false;
	}

	@Override
	public void onOrderedSuccess() { //下单成功后回调

		// After ordering, the quantity resets to 1; the chosen standard and part are also cleared
		// unless the page is refreshing.
		if (!page.isRefreshing) {
			page.standardInfo.setNumber("1");
			page.standardInfo.setStandardId("");
			page.standardInfo.setPartId("");
		} else {
			page.standardInfo.setNumber("1");
		}

	}

	@Override
	public void onSaveStandard(final String goodsId, final String partId, final String standardId, final String number) {
		// Empty values are skipped so a partial save keeps earlier choices.
		if (page.standardInfo != null) {
			if (!TextUtils.isEmpty(goodsId)) {
				page.standardInfo.setGoodsId(goodsId);
			}
			if (!TextUtils.isEmpty(partId)) {
				page.standardInfo.setPartId(partId);
			}

			if (!TextUtils.isEmpty(standardId)) {
				page.standardInfo.setStandardId(standardId);
			}

			if (!TextUtils.isEmpty(number)) {
				page.standardInfo.setNumber(number);
			}
		}
	}
}
