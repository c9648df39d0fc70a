/*
 * Handles a pick in the cup size choice popup by writing the chosen option into item 0 of the
 * choice page and then closing the popup.
 */
package com.gardenix.ctrls;

import android.view.View;

import com.gardenix.Yue.Main;

class CupSizeChoiceListener implements ChoicePage.OnChoiceClickListener {
	final MixedModelAttributeBar bar;
	private final ChoicePage page;
	private final String[] choices;
	private final ChoicePage popup;

	CupSizeChoiceListener(MixedModelAttributeBar bar, ChoicePage choicePage, String[] choices, ChoicePage popup) {
		this.bar = bar;
		this.page = choicePage;
		this.choices = choices;
		this.popup = popup;
	}

	@Override
	public void onClick(View page, int pos) {
		// pos indexes choices directly, so it must lie inside the array; CupSizeConfirmListener
		// later reads item 0 as the cup size.
		this.page.setItemText(0, choices[pos]);
		Main.getInstance().closePopupPage(popup);
	}
}
