/*
 * Each change to the comment text makes the page recheck whether submitting is allowed and refresh
 * its tip text.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.ctrls.CountableEditText.TextWatcherLiseter;

class CommentTextWatcher implements TextWatcherLiseter {
	final OrderEvaluatePage page;

	CommentTextWatcher(OrderEvaluatePage p) {
		page = p;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		page.refreshSubmitState();
		page.refreshTipsText();
	}
}
