package cn.gardenix.tt;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

/**
 * "取消" in the confirmation closes the dialog and keeps the order.
 */
class ReasonDialogCancelListener implements View.OnClickListener {
	final CancelOrdelPage page;
	private final AlertPage alertPage;

	ReasonDialogCancelListener(CancelOrdelPage page, AlertPage alertPage) {
		this.page = page;
		this.alertPage = alertPage;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(alertPage);
	}
}
