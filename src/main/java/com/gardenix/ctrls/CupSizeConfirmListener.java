/*
 * Confirms the cup popup by copying the chosen size and cup from the choice page into the bar's
 * model info, then shows them joined on the bar.
 */
package com.gardenix.ctrls;

import android.view.View;

import com.gardenix.Yue.Main;

class CupSizeConfirmListener implements View.OnClickListener {
	final MixedModelAttributeBar bar;
	private final ChoicePage page;
	private final String[] sizes;

	CupSizeConfirmListener(MixedModelAttributeBar bar, ChoicePage choicePage, String[] title) {
		this.bar = bar;
		this.page = choicePage;
		this.sizes = title;
	}

	@Override
	public void onClick(View v) {
		// Item text that still equals its title entry counts as no choice, so that field keeps its
		// old value.
		if(!page.getItemText(0).equals(sizes[0]))
		{
			bar.modelInfo.cup_size = page.getItemText(0);
		}
		if(!page.getItemText(1).equals(sizes[1]))
		{
			bar.modelInfo.cup = page.getItemText(1);
		}
		// For example, size 75 and cup B are shown as 75B.
		bar.setCup(String.valueOf(bar.modelInfo.cup_size) + bar.modelInfo.cup);
		Main.getInstance().closePopupPage(page);
	}
}
