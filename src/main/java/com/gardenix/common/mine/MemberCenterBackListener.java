/*
 * Click handler for the member centre page that sends a back press to the hosting Activity.
 */
package com.gardenix.common.mine;

import android.app.Activity;
import android.view.View;

class MemberCenterBackListener implements View.OnClickListener {
	final MemberCenterPage page;
	MemberCenterBackListener(MemberCenterPage memberCenterPage) {
		page=memberCenterPage;
	}

	@Override
	public void onClick(View v) {
		// Other views sharing this listener are ignored.
		if(v == page.backButton) {
			((Activity)page.getContext()).onBackPressed();
		}
	}
}
