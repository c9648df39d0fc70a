/*
 * Keeps the comment page's content and its status tips mutually exclusive: the content hides while
 * the tips show and returns when they hide.
 */
package com.gardenix.v300.card;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class VisibleChangeListener implements StatusTips.OnVisibleChangeListener {
	final CommentPage page;

	VisibleChangeListener(CommentPage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.contentView.setVisibility(visible?View.GONE:View.VISIBLE);
	}

}
