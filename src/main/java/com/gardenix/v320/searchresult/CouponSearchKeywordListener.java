/*
 * Receives the keyword from the popup search page. It passes the keyword to the coupon page with
 * that page's current type id, then closes that popup.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.v320.search.ISearchListener;

class CouponSearchKeywordListener implements ISearchListener {
	final CouponSearchClickListener clickListener;
	private final IPage popupPage;

	CouponSearchKeywordListener(CouponSearchClickListener listener, IPage page) {
		clickListener = listener;
		popupPage = page;
	}

	@Override
	public void onSearch(String s) {
		// The type id goes back unchanged, so only the keyword differs.
		clickListener.couponPage.setKeyword(s, clickListener.couponPage.typeId);
		Main.getInstance().closePopupPage(popupPage);
	}
}
