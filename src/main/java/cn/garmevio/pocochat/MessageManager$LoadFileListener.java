package cn.garmevio.pocochat;

import cn.garmevio.MQTTChat.MQTTChat$OnDownloadListener;

/**
 * Called when a file download finishes for a user.
 */
public interface MessageManager$LoadFileListener {
	public String onLoadFileFinish(String userInfoId, String filePath, MQTTChat$OnDownloadListener data);
}
