package com.gardenix.Yue;

import android.content.DialogInterface;

/**
 * Closes all popups, returns to the home page and opens the login page.
 */
class MainDialogOkListener implements DialogInterface.OnClickListener {
	final Main main;
	MainDialogOkListener(Main outerInstance)
	{
		this.main = outerInstance;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		main.closeAllPopupPage();
		main.openYuePage();
		main.openLoginPage(null);
	}
}
