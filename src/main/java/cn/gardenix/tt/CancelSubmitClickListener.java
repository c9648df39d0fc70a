package cn.gardenix.tt;

import android.view.View;

/**
 * The cancel button asks for confirmation once a valid reason is chosen.
 */
class CancelSubmitClickListener implements View.OnClickListener {
	final CancelOrdelPage page;

	CancelSubmitClickListener(CancelOrdelPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.isReasonValid()) {
			page.showCancelConfirm();
		}
	}
}
