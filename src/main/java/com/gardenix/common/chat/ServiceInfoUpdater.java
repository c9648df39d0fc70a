package com.gardenix.common.chat;

import com.gardenix.common.serverapi.PageDataInfo.ChatServiceInfo;

/**
 * Applies fetched service info to the service bar.
 */
class ServiceInfoUpdater implements Runnable {
	final FetchServiceInfoTask listener;
	private final ChatServiceInfo chatServiceInfo;
	ServiceInfoUpdater(FetchServiceInfoTask listener,
			ChatServiceInfo chatServiceInfo) {
		super();
		this.listener = listener;
		this.chatServiceInfo = chatServiceInfo;
	}

	@Override
	public void run() {
		listener.page.setCustomerServicBarState(chatServiceInfo);
	}
	
}
