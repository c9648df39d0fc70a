/*
 * Runnable that shows the given login page as a popup through Main when it runs.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;

class PopupPageTask implements Runnable {
	final ChatPage page;
	private final IPage mLoginPage;
	PopupPageTask(ChatPage page, IPage mLoginPage) {
		super();
		this.page = page;
		this.mLoginPage = mLoginPage;
	}

	@Override
	public void run() {
		Main.getInstance().popupPage(mLoginPage);	
	}
	
}
