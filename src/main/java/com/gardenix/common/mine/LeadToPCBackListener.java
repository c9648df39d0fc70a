/*
 * Click handler that sends a back press to the Activity hosting the LeadToPC page, whatever view
 * was clicked.
 */
package com.gardenix.common.mine;

import android.app.Activity;
import android.view.View;

class LeadToPCBackListener implements View.OnClickListener {
	final LeadToPC page;
	LeadToPCBackListener(LeadToPC leadToPC) {
		page=leadToPC;
	}

	@Override
	public void onClick(View v) {
		((Activity)page.getContext()).onBackPressed();
	}
}
