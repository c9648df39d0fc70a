/*
 * Handles clicks on an ActSearchListPage. The back button triggers the activity's back press. The
 * search input opens the keyword search popup, preset from the page.
 */
package com.gardenix.v320.searchresult;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class ActSearchListClickListener implements View.OnClickListener {
	final ActSearchListPage page;

	ActSearchListClickListener(ActSearchListPage actSearchListPage) {
		this.page = actSearchListPage;
	}

	public void onClick(View v) {
		if (v == this.page.backButton) {
			((Activity) this.page.getContext()).onBackPressed();
		} else if (v == this.page.searchInput) {
			// The popup is set up through named callMethod calls before popupPage shows it. It
			// opens with the current input text, the buyer search type, its type switch hidden and
			// the page's typeId.
			IPage popup = PageLoader.loadPage(PageLoader.PAGE_SEARCH2, this.page.getContext());
			popup.callMethod("setDefaultKey", new Object[]{this.page.searchInput.getText().toString()});
			popup.callMethod("setSearchType", new Object[]{"buyer"});
			popup.callMethod("setChangeSearchTypeVisiable", new Object[]{Boolean.valueOf(false)});
			popup.callMethod("setTypeId", new Object[]{this.page.typeId});
			popup.callMethod("setOnSearchListener", new Object[]{new ActSearchKeywordListener(this, popup)});
			Main.getInstance().popupPage(popup);
		}
	}
}
