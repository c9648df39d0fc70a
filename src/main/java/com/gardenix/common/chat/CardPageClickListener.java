package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.Yue.Main;

/**
 * The back button closes the card page.
 */
class CardPageClickListener implements View.OnClickListener {
	final ChatCardPage page;

	CardPageClickListener(ChatCardPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton)
			Main.getInstance().closePopupPage(page);
	}
}
