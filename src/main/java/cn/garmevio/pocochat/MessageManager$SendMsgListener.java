package cn.garmevio.pocochat;

import cn.garmevio.MQTTChat.MQTTChatMsg;

/**
 * Progress and completion callbacks for a message being sent.
 */
public interface MessageManager$SendMsgListener {

	public void onWriteProgress(MQTTChatMsg msg, int progress, int max);
	public void onReadProgress(MQTTChatMsg msg, int progress, int max);
	public void finish(MQTTChatMsg msg, boolean bSuccess);
}
