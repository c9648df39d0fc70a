package cn.garmevio.pocochat;

import cn.garmevio.ServiceUtils.ServiceUtils$PendingMsg;

/**
 * Receives the pending message of the chosen row.
 */
public interface NotificationListDialog$OnListItemChooseListener {
	public void OnListItemChoose(ServiceUtils$PendingMsg info);
}
