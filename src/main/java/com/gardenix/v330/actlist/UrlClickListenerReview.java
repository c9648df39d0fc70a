package com.gardenix.v330.actlist;

import com.gardenix.Yue.Main;
import com.gardenix.common.richtextview.RichTextView;

/**
 * Any url tapped in rich text is opened through Main; the page reference is not used.
 */
class UrlClickListenerReview implements RichTextView.URLClickListener {
	final ActivityDetailPage page;

	UrlClickListenerReview(ActivityDetailPage activityDetailPage) {
		this.page = activityDetailPage;
	}

	@Override
	public void onClickUrl(String url) {
		Main.getInstance().openLink(url);
	}
}
