/*
 * Parses a binary history response on a worker thread and passes each frame's messages to the
 * connection's receiveListener. A frame is 1 command byte, an 8-byte sequence, a 4-byte length,
 * then that many bytes unpacked by ZipHelper.unZipByte. The unpacked block is a 4-byte count
 * followed by that many entries, each a 4-byte length plus its bytes. Any length that does not fit
 * returns at once and drops the rest of the buffer. Frames already delivered stay delivered.
 * Nothing runs if there is no receiveListener.
 */
package com.gardenix.common.mqttchat;

import com.gardenix.Yue.PLog;

class HistoryParseRunnable implements Runnable {
    private final byte[] data;
    final MQTTConnection connection;

    HistoryParseRunnable(MQTTConnection connection, byte[] reData) {
        this.connection = connection;
        this.data = reData;
    }

    public void run() {
        if (this.connection.receiveListener != null) {
            int startPosition = 0;
            int unReadCount = 0;
            int zlibLength = 0;
            long maxSeq = 0;
            byte[] zlibByte = null;
            // The loop requires at least 13 bytes from startPosition, the size of a frame header.
            // For example, a 13-byte buffer enters once at position 0.
            while (startPosition + 12 < this.data.length) {
                // command byte, read but not used
                byte[] cmdByte = new byte[1];
                cmdByte[0] = this.data[0];
                startPosition += 1;
                byte[] seqByte = new byte[8];
                System.arraycopy(this.data, startPosition, seqByte, 0, 8);
                startPosition += 8;
                // Overwritten for each frame, so each listener call reports its own frame's
                // sequence.
                maxSeq = MQTTConnection.byteToLong(seqByte);
                byte[] lengthByte = new byte[4];
                System.arraycopy(this.data, startPosition, lengthByte, 0, 4);
                startPosition += 4;
                zlibLength = MQTTConnection.byteToInt(lengthByte);
                // Rejects negative lengths and lengths past the buffer end before the arraycopy.
                if (zlibLength < 0 || zlibLength > this.data.length - startPosition) {
                    return;
                }
                zlibByte = new byte[zlibLength];
                System.arraycopy(this.data, startPosition, zlibByte, 0, zlibLength);
                startPosition += zlibLength;
                PLog.out("*** subscribeComplete zlibLength = " + zlibLength);
                // A zero-length frame is consumed without calling the listener.
                if (zlibLength > 0) {
                    byte[] historyData = ZipHelper.unZipByte(zlibByte);
                    if (historyData == null || historyData.length < 4) {
                        return;
                    }
                    byte[] cByte2 = new byte[4];
                    System.arraycopy(historyData, 0, cByte2, 0, 4);
                    unReadCount = MQTTConnection.byteToInt(cByte2);
                    PLog.out("*** subscribeComplete unReadCount = " + unReadCount);
                    // Each entry needs at least its 4 length bytes. A 24-byte block therefore
                    // allows a count of at most (24-4)/4 = 5.
                    if (unReadCount < 0 || unReadCount > (historyData.length - 4) / 4) {
                        return;
                    }
                    int offset = 4;
                    byte[][] historyArray = new byte[unReadCount][];
                    for (int j = 0; j < unReadCount; j++) {
                        // Makes sure 4 length bytes remain before reading the entry length.
                        if (offset > historyData.length - 4) {
                            return;
                        }
                        cByte2 = new byte[4];
                        System.arraycopy(historyData, offset, cByte2, 0, 4);
                        int msgLength = MQTTConnection.byteToInt(cByte2);
                        offset += 4;
                        // Checks the entry length against the bytes left after its length field.
                        if (msgLength < 0 || msgLength > historyData.length - offset) {
                            return;
                        }
                        byte[] msgByte = new byte[msgLength];
                        System.arraycopy(historyData, offset, msgByte, 0, msgLength);
                        offset += msgLength;
                        historyArray[j] = msgByte;
                        PLog.out("*** msgByte = " + new String(msgByte));
                    }
                    // Called once per non-empty frame, with every entry parsed.
                    this.connection.receiveListener.onReceiveHistoryMsg(historyArray, maxSeq);
                }
            }
        }
    }
}
