/*
 * Opens a URL tapped inside rich chat text through Main's openLink, ignoring null or empty
 * strings.
 */
package com.gardenix.common.chat;

import android.text.TextUtils;

import com.gardenix.Yue.Main;
import com.gardenix.common.richtextview.RichTextView;

class UrlClickListener implements RichTextView.URLClickListener {
	final RichTextAction owner;
	UrlClickListener(RichTextAction owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClickUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			Main.getInstance().openLink(url);
		}
	}
}
