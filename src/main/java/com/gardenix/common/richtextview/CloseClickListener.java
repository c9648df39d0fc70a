package com.gardenix.common.richtextview;

import android.view.ViewTreeObserver;

/**
 * Registered on the window's view tree: when anything on screen scrolls, the rich text view
 * loads the images that came into sight and releases the ones that left it.
 */
class CloseClickListener implements ViewTreeObserver.OnScrollChangedListener {
	final RichTextView view;

	CloseClickListener(RichTextView view) {
		this.view = view;
	}

	@Override
	public void onScrollChanged() {
		view.updateImageVisibility(view.getScrollY());
	}

}
