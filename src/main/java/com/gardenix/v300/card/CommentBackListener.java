package com.gardenix.v300.card;

import android.view.View;

import com.gardenix.Yue.Main;

/**
 * The close button under the comment panel closes the page through the Main popup stack.
 */
class CommentBackListener implements View.OnClickListener {
	final MoreCommentPage page;

	CommentBackListener(MoreCommentPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(page);
	}

}
