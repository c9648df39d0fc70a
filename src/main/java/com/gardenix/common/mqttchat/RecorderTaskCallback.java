/*
 * On task completion, calls the recorder's notifyWaiters; the result object is ignored.
 */
package com.gardenix.common.mqttchat;

import com.gardenix.audio.TaskCallback;

class RecorderTaskCallback implements TaskCallback {
    final Recorder recorder;

    RecorderTaskCallback(Recorder recorder) {
        this.recorder = recorder;
    }

    public void callback(Object obj) {
        this.recorder.notifyWaiters();
    }
}
