/*
 * Runs on a worker thread to request the switch through AccountItemView.switchAccount, then posts
 * the result to the page handler as a SwitchAccountResultHandler.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo;

class SwitchAccountTask implements Runnable {
	final SwitchAccountClickListener clickListener;
	
	SwitchAccountTask(SwitchAccountClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void run() {
		// The literal 1 equals AccountItemView.ACCOUNT_SWITCH_ACTION. Any other value would return
		// null.
		final PageDataInfo.LoginInfo info = clickListener.accountItem.switchAccount(1);
		clickListener.accountItem.page.handler.post(new SwitchAccountResultHandler(this, info));
	}
}
