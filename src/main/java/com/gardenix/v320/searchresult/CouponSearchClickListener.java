/*
 * Handles taps on the coupon page's back button and search box. Back goes to the host activity's
 * back handling. The search box opens the popup search page preset with the current text, a fixed
 * buyer search type, its type switch hidden and the page's type id. It also gives that page a
 * listener that applies the chosen keyword.
 */
package com.gardenix.v320.searchresult;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class CouponSearchClickListener implements View.OnClickListener {
	final CouponSearchListPage couponPage;

	CouponSearchClickListener(CouponSearchListPage page) {
		couponPage = page;
	}

	@Override
	public void onClick(View view) {
		if (view == couponPage.backButton) {
			Context context = couponPage.getContext();
			// The page's context must be an Activity, or this cast throws ClassCastException.
			Activity activity = (Activity) context;
			activity.onBackPressed();
		} else if (view == couponPage.searchInput) {
			IPage search = PageLoader.loadPage(PageLoader.PAGE_SEARCH2, couponPage.getContext());
			search.callMethod("setDefaultKey", couponPage.searchInput.getText().toString());
			search.callMethod("setSearchType", "buyer");
			search.callMethod("setChangeSearchTypeVisiable", false);
			search.callMethod("setTypeId", couponPage.typeId);
			search.callMethod("setOnSearchListener", new CouponSearchKeywordListener(this, search));
			Main.getInstance().popupPage(search);
		}
	}
}
