/*
 * Downloads the voice file of a chat message on a worker thread, measures its length, and saves
 * the local path back into the message and the message database. While the task runs, the message
 * id sits in the loader's historyIds. At the end, the loader's sound listener, if one is set,
 * learns whether the load worked. The remote path comes from msg.sound, and the result goes out
 * through onDelayLoadSoundFinish.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.Configure;
import com.gardenix.audio.SpeexPlayer;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;

import java.io.File;

class DelaySoundLoadTask implements Runnable {
    public DelaySoundLoadTask(FileLoader loader, MQTTChatMsg msg) {
        this.loader = loader;
        this.msg = msg;
    }

    final FileLoader loader;
    private MQTTChatMsg msg;
    @Override
    public void run() {
        loader.historyIds.add(msg.id);
        String path = null;
        String fileFullPath = loader.downloadFile(msg, msg.sound, null);
        // downloadFile may return null; speexFile is then null and the load counts as failed.
        File speexFile = fileFullPath == null ? null : new File(fileFullPath);
        // An empty file counts as a failed load and is deleted.
        if (speexFile != null && speexFile.exists() && speexFile.length() >= 1) {
            path = fileFullPath;
        } else {
            if (speexFile != null && speexFile.exists()) {
                speexFile.delete();
            }
        }
        if (path != null) {
            SpeexPlayer player = new SpeexPlayer();
            player.setSpxFile(path);
            // The duration is divided by 1000 with integer division and raised to at least 1: 2500
            // gives 2, and 400 gives 1.
            int soundDuration = player.getDuration();
            soundDuration /= 1000;
            if (soundDuration <= 0)
                soundDuration = 1;
            msg.soundLength = soundDuration;
            loader.putLocalPath(msg.sound, path);
        }
        if (loader.historyIds.contains(msg.id))
            loader.historyIds.remove(msg.id);
        if (path != null) {
            // msg.sound is overwritten only after putLocalPath has used it as the remote key
            // above.
            msg.sound = path;
            MQTTChatMsgDb.update(new MQTTChatMsg[]{msg}, Utils.buildDbDir(Configure.getLoginUid()));
        }
        if (loader.soundFinishListener != null)
            loader.soundFinishListener.onDelayLoadSoundFinish(msg, path != null);
    }
}
