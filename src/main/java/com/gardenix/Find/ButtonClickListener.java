package com.gardenix.Find;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;
import com.gardenix.ctrls.IconButton;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

/**
 * Title bar and filter bar clicks of StylePage: back closes the page, the search field opens the
 * search page with the current key, and each filter button drops its options down over the list
 * (a second tap on the same button folds them up again).
 */
class ButtonClickListener implements View.OnClickListener {
	final StylePage page;

	ButtonClickListener(StylePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			Main.getInstance().closePopupPage(PageFrame.of(page));
		} else if (v == page.searchInput) {
			IPage search = PageLoader.loadPage(PageLoader.PAGE_SEARCH, page.getContext());
			search.callMethod("setSearchType", "yuepai");
			search.callMethod("setDefaultKey", page.searchInput.getText().toString());
			search.callMethod("setOnSearchListener", new KeySearchListener(page, search));
			Main.getInstance().popupPage(search);
		} else if (v == page.priceButton) {
			showOptions(page.priceButton, page.priceOptions);
		} else if (v == page.timeButton) {
			showOptions(page.timeButton, page.hourOptions);
		} else if (v == page.orderButton) {
			showOptions(page.orderButton, page.orderOptions);
		}
	}

	private void showOptions(IconButton button, String[] options) {
		if (page.resultOverlay.getVisibility() == View.VISIBLE && page.resultOverlay.button == button) {
			page.resultOverlay.hide();
		} else {
			page.resultOverlay.show(button, options);
		}
	}
}
