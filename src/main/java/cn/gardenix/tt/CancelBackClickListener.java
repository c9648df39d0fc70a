package cn.gardenix.tt;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;
import com.gardenix.utils.Utils;

/**
 * The back button closes the cancel page without cancelling.
 */
class CancelBackClickListener implements View.OnClickListener {
	final CancelOrdelPage page;

	CancelBackClickListener(CancelOrdelPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Utils.hideInputMethod(page);
		Main.getInstance().closePopupPage(PageFrame.of(page));
	}
}
