/*
 * Reacts to the outcome of the login popup shown over the chat page.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.login.OnLoginListener;
import com.gardenix.framework.IPage;

class LoginCallback implements OnLoginListener {

	private final IPage mLoginPage;
	final ChatPage page;
	private final String mReceiverId;
	private final String mReceiverName;
	LoginCallback(ChatPage page, IPage mLoginPage, String mReceiverId,
			String mReceiverName) {
		super();
		this.page = page;
		this.mLoginPage = mLoginPage;
		this.mReceiverId = mReceiverId;
		this.mReceiverName = mReceiverName;
	}

	@Override
	public void onCancel() {
		// Cancelling the login closes the chat page popup.
		Main.getInstance().closePopupPage(page);
	}

	@Override
	public void onLogin() {
		Main.getInstance().closePopupPage(mLoginPage);
		Main.getInstance().onLogin();
		// Runs after Main.onLogin, so Configure already returns the new user's id and nickname.
		// These become the local side of the conversation with the stored receiver.
		page.setUserId(mReceiverId, Configure.getLoginUid(), mReceiverName, Configure.getNickname());
	}
	
}
