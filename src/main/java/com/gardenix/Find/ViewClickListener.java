package com.gardenix.Find;

import android.view.View;

import cn.garmevio.ServiceUtils.ServiceUtils.ListPageUser;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.IconButton;

/**
 * Clicks on the views StylePage's overlay and recommend panel build. A tap on the dimmed area
 * folds the options up. An option row carries its index as tag: the first option clears the
 * button's filter, any other becomes the filter, the button shows the option and the search runs
 * again from the first page. A recommended user carries the user as tag and opens that user's page.
 */
class ViewClickListener implements View.OnClickListener {
	final StylePage page;

	ViewClickListener(StylePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (v == page.resultOverlay) {
			page.resultOverlay.hide();
		} else if (tag instanceof Integer) {
			int index = (Integer) tag;
			IconButton button = page.resultOverlay.button;
			String[] options = page.resultOverlay.options;
			String filter = index == 0 ? null : options[index];
			if (button == page.priceButton) {
				page.priceFilter = filter;
			} else if (button == page.timeButton) {
				page.hourFilter = filter;
			} else if (button == page.orderButton) {
				page.orderFilter = filter;
			}
			button.setText(options[index]);
			page.resultOverlay.hide();
			page.refreshData();
		} else if (tag instanceof ListPageUser) {
			ListPageUser user = (ListPageUser) tag;
			String url = user.userInfoUrl;
			if (url != null && url.length() > 0) {
				Main.getInstance().openLink(url);
			}
		}
	}
}
