package cn.gardenix.tt;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

/**
 * "确定" in the confirmation closes the dialog and sends the cancel request.
 */
class ReasonDialogConfirmListener implements View.OnClickListener {
	final CancelOrdelPage page;
	private final AlertPage alertPage;

	ReasonDialogConfirmListener(CancelOrdelPage page, AlertPage alertPage) {
		this.page = page;
		this.alertPage = alertPage;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(alertPage);
		page.progressBar.setVisibility(View.VISIBLE);
		page.startCancel();
	}
}
