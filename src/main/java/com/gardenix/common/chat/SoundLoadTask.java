/*
 * Downloads the voice file named by a FileLoadRequest, turns its length into seconds, and saves
 * the local path to the message and the message database. The remote path comes from request.path,
 * not from msg.sound. The task clears the message id from both loadingIds and historyIds, then
 * reports through onCurrentLoadSoundFinish.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.Configure;
import com.gardenix.audio.SpeexPlayer;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;

import java.io.File;

class SoundLoadTask implements Runnable {
    MQTTChatMsg msg;

    public SoundLoadTask(FileLoader loader, FileLoadRequest request, MQTTChatMsg msg) {
        this.loader = loader;
        this.request = request;
        this.msg = msg;
    }

    final FileLoader loader;
    FileLoadRequest request;
    @Override
    public void run() {
        loader.historyIds.add(msg.id);
        String path = null;
        String didPath = loader.downloadFile(msg, request.path, null);
        // A null download result skips the file checks and leaves path null, so the task reports
        // failure.
        if (didPath != null) {
            File speexFile = new File(didPath);
            if (speexFile != null && speexFile.exists() && speexFile.length() >= 1) {
                path = didPath;
            } else {
                if (speexFile != null && speexFile.exists()) {
                    speexFile.delete();
                }
            }
        }
        if (path != null) {
            SpeexPlayer player = new SpeexPlayer();
            player.setSpxFile(path);
            int soundDuration = player.getDuration();
            // Integer division with a floor of one: 1999 gives 1, and 0 also gives 1.
            soundDuration /= 1000;
            if (soundDuration <= 0)
                soundDuration = 1;
            msg.soundLength = soundDuration;
            loader.putLocalPath(request.path, path);
        }
        // loadingIds is cleared on success and on failure alike, before the listener is told.
        loader.loadingIds.remove(msg.id);
        if (loader.historyIds.contains(msg.id))
            loader.historyIds.remove(msg.id);
        if (path != null) {
            msg.sound = path;
            MQTTChatMsgDb.update(new MQTTChatMsg[]{msg}, Utils.buildDbDir(Configure.getLoginUid()));
        }
        if (loader.soundFinishListener != null)
            loader.soundFinishListener.onCurrentLoadSoundFinish(msg, path != null);
    }
}
