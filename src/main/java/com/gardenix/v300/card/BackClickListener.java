/*
 * Forwards a click on the comment page's back button to the activity's back handling; the page's
 * context must be an Activity, or the cast throws.
 */
package com.gardenix.v300.card;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CommentPage page;

	BackClickListener(CommentPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		}
	}

}
