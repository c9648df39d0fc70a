/*
 * Loads account info for the select-account page, posts it to the page's handler as a
 * SelectAccountDisplayTask, then clears the page's loading flag.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo;

class SelectAccountLoadTask implements Runnable {
	final SelectAccountPage page;

	SelectAccountLoadTask(SelectAccountPage selectAccountPage) {
		this.page = selectAccountPage;
	}

	@Override
	public void run() {
		PageDataInfo.ManageAccountInfo accountInfo = page
				.getBindChangeAccountPageInfo();
		page.handler.post(new SelectAccountDisplayTask(this, accountInfo));
		page.loading = false;
	}

}
