/*
 * Shows loaded account data on the select-account page's thread in one of three states: access
 * failure for a null result, a no-content notice when the account list is null, and otherwise the
 * filled list.
 */
package com.gardenix.common.login;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.ManageAccountInfo;

class SelectAccountDisplayTask implements Runnable {
	final SelectAccountLoadTask task;
	private final ManageAccountInfo info;

	SelectAccountDisplayTask(SelectAccountLoadTask loadTask, ManageAccountInfo accountInfo) {
		this.task = loadTask;
		this.info = accountInfo;
	}

	@Override
	public void run() {
		if (info == null) {
			// In the failure state both containers keep their current visibility.
			task.page.statusTips.showAccessFail();
		} else if (info.accounts == null) {
			task.page.descContainer.setVisibility(View.GONE);
			task.page.accountListContainer.setVisibility(View.GONE);
			task.page.statusTips.showNoContent("暂无内容");
		} else {
			task.page.descContainer.setVisibility(View.VISIBLE);
			task.page.accountListContainer.setVisibility(View.VISIBLE);
			task.page.setPageInfo(info);
			task.page.statusTips.hide();
		}

	}

}
