/*
 * One listener for the options view: back goes up a level, done returns to the select group, and a
 * tap on the view itself hides it.
 */
package com.gardenix.ctrls;

import android.view.View;

class OptsViewClickListener implements View.OnClickListener {
	final OptsView view;

	OptsViewClickListener(OptsView view) {
		this.view = view;
	}

	@Override
	public void onClick(View view) {
		if (view == this.view.backButton)
			this.view.goBack();
		if (view == this.view.doneButton)
			this.view.popToSelectGroup();
		else if (view == this.view)
			this.view.hide();
	}
}
