/*
 * Forwards taps on notification rows to the dialog's choose listener, passing the row's pending
 * message.
 */
package com.gardenix.common.chat;

import android.view.View;

class NotificationItemClickListener implements View.OnClickListener
{
	final NotificationListDialog dialog;

	NotificationItemClickListener(NotificationListDialog d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		// Views other than NotificationListItemView are ignored, as are all taps when the dialog
		// has no listener.
		if (v instanceof NotificationListItemView){
			NotificationListItemView choiseView = (NotificationListItemView)v;
			if (dialog.onListItemChooseListener != null){
				dialog.onListItemChooseListener.OnListItemChoose(choiseView.msg);
			}
		}
	}
}
