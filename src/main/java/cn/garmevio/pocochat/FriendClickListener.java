package cn.garmevio.pocochat;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;

/**
 * The back button closes the friend list.
 */
class FriendClickListener implements View.OnClickListener {
	final FriendListPage page;

	FriendClickListener(FriendListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			page.onBack();
			Main.getInstance().closePopupPage(PageFrame.of(page));
		}
	}
}
