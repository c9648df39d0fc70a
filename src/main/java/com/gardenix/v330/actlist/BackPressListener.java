/*
 * Forwards a click on the page's backButton to the host Activity's onBackPressed and ignores
 * clicks from other views; the page's context must be an Activity.
 */
package com.gardenix.v330.actlist;

import android.app.Activity;
import android.view.View;

class BackPressListener implements View.OnClickListener {
	final ACTAttendUserListPage page;

	BackPressListener(ACTAttendUserListPage p) {
		page = p;
	}

	@Override
	public void onClick(View v) {
		if(v==page.backButton) {
			((Activity)page.getContext()).onBackPressed();
		}
	}
	
}
