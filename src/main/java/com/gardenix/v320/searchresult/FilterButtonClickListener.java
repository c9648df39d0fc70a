/*
 * Drives the goods page's option panel from its three seek bar buttons. An inactive status hides
 * the panel. Otherwise button 0, 1 or 2 loads typeInfo, filterInfo or sortInfo with its matching
 * select listener and shows the panel.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.ctrls.SeekBar;
import com.gardenix.ctrls.SeekBar.OnBtnClickListener;

class FilterButtonClickListener implements OnBtnClickListener {
	final GoodsSearchListPage page;

	FilterButtonClickListener(GoodsSearchListPage goodsSearchListPage) {
		this.page = goodsSearchListPage;
	}

	public void onClick(int id, int status) {
		// Any button turning inactive hides the panel, whatever its id. When the chosen option
		// data is null, the tap changes nothing.
		if (status == SeekBar.STATUS_INACTIVE) {
			this.page.optsView.hide();
		} else if (id == 0) {
			if (this.page.typeInfo != null) {
				this.page.optsView.setOnSelectListener(new PrimaryOptionSelectListener(this));
				this.page.optsView.setOptions(this.page.typeInfo);
				this.page.optsView.show();
			}
		} else if (id == 1) {
			if (this.page.filterInfo != null) {
				this.page.optsView.setOnSelectListener(new CombinedOptionSelectListener(this));
				this.page.optsView.setOptions(this.page.filterInfo);
				this.page.optsView.show();
			}
		} else if (id == 2 && this.page.sortInfo != null) {
			this.page.optsView.setOnSelectListener(new SecondaryOptionSelectListener(this));
			this.page.optsView.setOptions(this.page.sortInfo);
			this.page.optsView.show();
		}
	}
}
