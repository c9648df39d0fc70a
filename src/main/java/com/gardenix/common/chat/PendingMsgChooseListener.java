/*
 * Handles a pick in the pending-message dialog. The dialog is always dismissed, and the link is
 * opened only when the message and its link are non-null.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.Main;
import com.gardenix.common.chat.NotificationListDialog.OnListItemChooseListener;
import com.gardenix.common.serverapi.ServiceUtils.PendingMsg;

class PendingMsgChooseListener implements OnListItemChooseListener {

	final ChatPage page;
	PendingMsgChooseListener(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public void OnListItemChoose(PendingMsg pendingMsg) {
		page.mNotifyDialog.dismiss();
		if(pendingMsg != null && pendingMsg.link != null)
			Main.getInstance().openLink(pendingMsg.link);
	}
	
}
