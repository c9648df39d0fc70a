/*
 * Handles clicks on a GoodsSearchListPage. The back button acts as the activity's back press.
 * Tapping the search view opens the keyword search popup.
 */
package com.gardenix.v320.searchresult;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class GoodsSearchClickListener implements View.OnClickListener {
	final GoodsSearchListPage page;

	GoodsSearchClickListener(GoodsSearchListPage goodsSearchListPage) {
		this.page = goodsSearchListPage;
	}

	public void onClick(View v) {
		if (v == this.page.backButton) {
			((Activity) this.page.getContext()).onBackPressed();
		} else if (v == this.page.searchView) {
			// callMethod presets the popup with the search view's text, the buyer type, its type
			// switch hidden and the page's typeId. After that, popupPage displays it, and
			// KeywordSearchListener receives the submitted keyword.
			IPage popup = PageLoader.loadPage(PageLoader.PAGE_SEARCH2, this.page.getContext());
			popup.callMethod("setDefaultKey", new Object[]{this.page.searchView.getText().toString()});
			popup.callMethod("setSearchType", new Object[]{"buyer"});
			popup.callMethod("setChangeSearchTypeVisiable", new Object[]{Boolean.valueOf(false)});
			popup.callMethod("setTypeId", new Object[]{this.page.typeId});
			popup.callMethod("setOnSearchListener", new Object[]{new KeywordSearchListener(this, popup)});
			Main.getInstance().popupPage(popup);
		}
	}
}
