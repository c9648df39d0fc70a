/*
 * Opens any URL clicked in the detail rich text through Main.openLink, passing it on unchanged.
 */
package com.gardenix.v330.actlist;

import com.gardenix.Yue.Main;
import com.gardenix.common.richtextview.RichTextView;

class UrlClickListener implements RichTextView.URLClickListener {
	final ActivityDetailPage page;

	UrlClickListener(ActivityDetailPage owner) {
		this.page = owner;
	}

	@Override
	public void onClickUrl(String url) {
		Main.getInstance().openLink(url);
	}
}
