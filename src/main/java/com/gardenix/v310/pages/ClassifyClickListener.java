/*
 * Handles clicks in the classify page's title bar. The back button forwards to the hosting
 * Activity's back handling, and the search button opens the Link stored as its tag.
 */
package com.gardenix.v310.pages;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;

class ClassifyClickListener implements View.OnClickListener {
	final ClassifyPage page;
	
	ClassifyClickListener(final ClassifyPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity)page.getContext()).onBackPressed();
		} else if (v == page.searchButton) {
			// A search button with no tag does nothing, and the tag must be a Link for the cast to
			// succeed.
			if (page.searchButton.getTag() != null) {
				Link link = (Link)page.searchButton.getTag();
				Main.getInstance().openLink(link);
			}
		}
	}
}
