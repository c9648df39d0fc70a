package com.gardenix.v300.card;

import android.view.View;

import com.gardenix.Yue.Main;

/**
 * The close button under the question panel closes the page through the Main popup stack.
 */
class QandABackListener implements View.OnClickListener {
	final QandAPage page;

	QandABackListener(QandAPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(page);
	}

}
