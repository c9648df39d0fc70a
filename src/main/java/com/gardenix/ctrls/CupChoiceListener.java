/*
 * Handles a pick in the cup choice popup by writing the chosen option into item 1 of the choice
 * page and then closing the popup.
 */
package com.gardenix.ctrls;

import android.view.View;

import com.gardenix.Yue.Main;

class CupChoiceListener implements ChoicePage.OnChoiceClickListener {
	final MixedModelAttributeBar bar;
	private final ChoicePage page;
	private final String[] choices;
	private final ChoicePage popup;

	CupChoiceListener(MixedModelAttributeBar bar, ChoicePage choicePage, String[] choices, ChoicePage popup) {
		this.bar = bar;
		this.page = choicePage;
		this.choices = choices;
		this.popup = popup;
	}

	@Override
	public void onClick(View page, int pos) {
		// pos indexes choices directly, so it must lie inside the array; CupSizeConfirmListener
		// later reads item 1 as the cup value.
		this.page.setItemText(1, choices[pos]);
		Main.getInstance().closePopupPage(popup);
	}
}
