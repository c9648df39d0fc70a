/*
 * Receives recorded audio buffers, writes each to the first given output stream and flushes after
 * every write. The first write of either overload sets recorder.recorded and runs finishedCallback
 * once. Writes with a null or empty stream array, or a null first stream, are dropped, but the
 * flag and callback still fire. onClose wakes the recorder's waiters.
 */
package com.gardenix.common.mqttchat;

import com.gardenix.Yue.PLog;
import com.gardenix.audio.WriteListener;

import java.io.IOException;
import java.io.OutputStream;

class StreamWriteListener implements WriteListener {
    private final OutputStream[] streams;
    final Recorder recorder;

    StreamWriteListener(Recorder recorder, OutputStream[] outputStreams) {
        this.recorder = recorder;
        this.streams = outputStreams;
    }

    public void onStart() {
    }

    public void onWrite(byte[] buffer) {
        // Runs only on the first write, whichever overload is called first.
        if (!this.recorder.recorded) {
            this.recorder.recorded = true;
            if (this.recorder.finishedCallback != null) {
                this.recorder.finishedCallback.run();
                // Cleared after running so a later reset of recorded cannot run it again.
                this.recorder.finishedCallback = null;
            }
        }
        try {
            if (!(this.streams == null || this.streams.length <= 0 || this.streams[0] == null)) {
                this.streams[0].write(buffer);
                // Flushing after each buffer passes data on right away instead of holding it in a
                // buffer.
                this.streams[0].flush();
            }
            PLog.out("write");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onWrite(byte[] buffer, int offset, int len) {
        if (!this.recorder.recorded) {
            this.recorder.recorded = true;
            if (this.recorder.finishedCallback != null) {
                this.recorder.finishedCallback.run();
                this.recorder.finishedCallback = null;
            }
        }
        try {
            if (!(this.streams == null || this.streams.length <= 0 || this.streams[0] == null)) {
                // Writes only len bytes starting at offset, not the whole buffer.
                this.streams[0].write(buffer, offset, len);
                this.streams[0].flush();
            }
            PLog.out("write");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onClose() {
        this.recorder.notifyWaiters();
    }
}
