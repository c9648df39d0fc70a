/*
 * Click handler for the select-account page that acts as back only when the clicked view is the
 * page's done view; other views are ignored.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class SelectAccountBackClick implements OnClickListener {
	final SelectAccountPage page;

	SelectAccountBackClick(SelectAccountPage selectAccountPage) {
		this.page = selectAccountPage;
	}

	@Override
	public void onClick(View v) {
		if (v == page.doneView) {
			((Activity) page.getContext()).onBackPressed();
		}
	}
}
