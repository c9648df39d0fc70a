/*
 * Handles each picture path whose file exists. It ensures the cache folders exist, builds a
 * compressed copy and a thumbnail, and moves the thumbnail into the chatrec folder under a
 * timestamp prefix. It then builds an outgoing image message, sends it and may show it. Missing
 * files are skipped silently. The message carries the original path as image, the compressed path
 * as smallImage and the moved thumbnail as thumb.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.PLog;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class SaveImagesRunnable implements Runnable {
	final ChatPage page;
	private final String[] paths;

	SaveImagesRunnable(ChatPage chatPage, String[] paths) {
		this.page = chatPage;
		this.paths = paths;
	}

	public void run() {
		for (String path : paths) {
			File file = new File(path);
			if (file.exists()) {
				String cacheDir = Utils.getSdcardPath() + "/YueYue/appdata/imageCahe";
				File cacheFile = new File(cacheDir);
				if (!cacheFile.exists()) {
					cacheFile.mkdirs();
				}

				String recDir = Utils.getSdcardPath() + "/YueYue/appdata/chatrec";
				File f = new File(recDir);
				if (!f.exists()) {
					f.mkdirs();
				}

				// The result becomes smallImage and is checked for null before the message is
				// shown.
				String compressPath = page.getImagePath(path, 960);

				ImageStore.ImageInfo imgInfo = new ImageStore.ImageInfo();
				imgInfo.image = path;
				imgInfo.fileSize = new File(imgInfo.image).length();
				ImageStore.getThumbnail(page.getContext(), imgInfo);
				String cacheThumb = ImageStore.getThumbFile(imgInfo);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				File cacheThumbFile = cacheThumb != null ? new File(cacheThumb) : null;
				// The new name is the cached thumbnail's file name with a 14-digit timestamp to
				// the second in front. A null thumbnail leaves newThumb null and skips the rename
				// loop.
				String newThumb = cacheThumbFile != null ? recDir + File.separator + sdf.format(new Date()) + cacheThumbFile.getName() : null;
				int count = 0;
				boolean hasThe = cacheThumbFile == null;
				// retry the rename a few times, falling back to the cached thumbnail path
				while (!hasThe) {
					hasThe = cacheThumbFile.renameTo(new File(newThumb));
					if (hasThe) {
						PLog.out("reName cacheThumb success");
					} else {
						PLog.out("reName cacheThumb fail");
					}
					count++;
					// The rename is tried up to four times. After the fourth failure the message
					// keeps the original cached thumbnail path.
					if (count <= 3) {

					} else {
						if (!hasThe) {
							PLog.out("reName cacheThumb fail:跳出");
							newThumb = cacheThumb;
						}
						break;
					}

				}
				MQTTChatMsg msg = new MQTTChatMsg();
				msg.type = MQTTChatMsg.TYPE_SEND;
				msg.uid = page.mPeerId;
				msg.id = MQTTChat.getInstance().buildMsgId();
				msg.status = MQTTChatMsg.STATUS_READED;
				msg.mediaType = "image";
				msg.time = System.currentTimeMillis() / 1000;
				msg.image = path;
				msg.smallImage = compressPath;
				msg.thumb = newThumb;
				// The message is always sent, but it is added to the visible list only when both a
				// thumbnail and a compressed copy exist.
				page.sendMsg(msg);
				if (cacheThumb != null && compressPath != null) {
					page.addMsg(msg, true);
				}
				PLog.out("compressPath == " + compressPath);
			}
		}
	}
}
