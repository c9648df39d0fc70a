/*
 * Starts an account switch when the set-as-common button of an AccountItemView is tapped. It
 * replaces any open progress dialog on the page with a spinner, then runs SwitchAccountTask on a
 * new thread. SwitchAccountResultHandler later dismisses that dialog.
 */
package com.gardenix.common.login;

import android.app.ProgressDialog;
import android.view.View;

class SwitchAccountClickListener implements View.OnClickListener {
	final AccountItemView accountItem;

	SwitchAccountClickListener(AccountItemView accountItem) {
		this.accountItem = accountItem;
	}

	@Override
	public void onClick(View v) {
		if (v == accountItem.setCommonButton) {
			// Any dialog already open is dismissed first, so only one progress dialog is tracked
			// in page.progressDialog.
			if (accountItem.page.progressDialog != null) {
				accountItem.page.progressDialog.dismiss();
				accountItem.page.progressDialog = null;
			}
			accountItem.page.progressDialog = ProgressDialog.show(accountItem.getContext(), "", "正在切换...");
			accountItem.page.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			accountItem.page.progressDialog.show();
			
			new Thread(new SwitchAccountTask(this)).start();
		}

	}
}
