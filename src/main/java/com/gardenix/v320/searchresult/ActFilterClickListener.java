/*
 * Routes taps on the page's three-button filter bar to its one shared options view. An inactive
 * event hides that view. Otherwise button 0, 1 or 2 loads the page's type, filter or sort options
 * into the view, attaches that button's select listener and shows it. A button whose options are
 * null does nothing.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.ctrls.SeekBar;

class ActFilterClickListener implements SeekBar.OnBtnClickListener {
	final ActSearchListPage actPage;

	ActFilterClickListener(ActSearchListPage page) {
		actPage = page;
	}

	@Override
	public void onClick(int index, int event) {
		// This is checked before the index, so an inactive event hides the view whichever button
		// sent it.
		if (event == SeekBar.STATUS_INACTIVE) {
			actPage.optsView.hide();
		} else if (index == 0) {
			if (actPage.typeOption != null) {
				actPage.optsView.setOnSelectListener(new ActFilterFirstSelectListener(this));
				actPage.optsView.setOptions(actPage.typeOption);
				actPage.optsView.show();
			}
		} else if (index == 1) {
			if (actPage.filterOption != null) {
				actPage.optsView.setOnSelectListener(new ActFilterSecondSelectListener(this));
				actPage.optsView.setOptions(actPage.filterOption);
				actPage.optsView.show();
			}
		} else if (index == 2) {
			if (actPage.sortOption != null) {
				actPage.optsView.setOnSelectListener(new ActFilterThirdSelectListener(this));
				actPage.optsView.setOptions(actPage.sortOption);
				actPage.optsView.show();
			}
		}
	}
}
