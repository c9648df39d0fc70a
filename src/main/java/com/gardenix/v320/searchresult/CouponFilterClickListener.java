/*
 * Routes taps on the coupon page's three-button filter bar to its one shared options view. An
 * inactive event hides that view. Otherwise button 0, 1 or 2 loads the page's type, filter or sort
 * info into the view, attaches that button's select listener and shows it. A button whose info is
 * null does nothing.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.ctrls.SeekBar;

class CouponFilterClickListener implements SeekBar.OnBtnClickListener {
	final CouponSearchListPage couponPage;

	CouponFilterClickListener(CouponSearchListPage page) {
		couponPage = page;
	}

	@Override
	public void onClick(int index, int event) {
		// This is checked before the index, so an inactive event hides the view whichever button
		// sent it.
		if (event == SeekBar.STATUS_INACTIVE) {
			couponPage.optsView.hide();
		} else if (index == 0) {
			if (couponPage.typeInfo != null) {
				couponPage.optsView.setOnSelectListener(new CouponFilterFirstSelectListener(this));
				couponPage.optsView.setOptions(couponPage.typeInfo);
				couponPage.optsView.show();
			}
		} else if (index == 1) {
			if (couponPage.filterInfo != null) {
				couponPage.optsView.setOnSelectListener(new CouponFilterSecondSelectListener(this));
				couponPage.optsView.setOptions(couponPage.filterInfo);
				couponPage.optsView.show();
			}
		} else if (index == 2) {
			if (couponPage.sortInfo != null) {
				couponPage.optsView.setOnSelectListener(new CouponFilterThirdSelectListener(this));
				couponPage.optsView.setOptions(couponPage.sortInfo);
				couponPage.optsView.show();
			}
		}
	}
}
