/*
 * Turns raw MQTT payloads for one MQTTChat into MQTTChatMsg objects, acknowledges their sequence
 * numbers, stores the new ones and hands them to listeners. Live messages arrive one at a time
 * through onReceiveMsg, and history batches arrive through onReceiveHistoryMsg. Both paths skip
 * any id already in MQTTChatMsgDb and write to it only when the chat is not in offline mode.
 * Parsing and storage run on the calling thread. Listener delivery is posted to the main looper,
 * so dispatchers run on the UI thread after storage has finished.
 */
package com.gardenix.common.mqttchat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.Yue.PLog;

import java.util.ArrayList;
import java.util.Iterator;

class ChatReceiveListener2 implements MQTTConnection.ReceiveListener {
    final MQTTChat chat;

    ChatReceiveListener2(MQTTChat chat) {
        this.chat = chat;
    }

    public void onReceiveMsg(byte[] payload) {
        // Decoded with the platform default charset, the same way as the history entries.
        String msgStr = new String(payload);
        PLog.out("onReceiveMsg = " + msgStr);
        try {
            MQTTChatMsg msg = this.chat.stringToMsg(msgStr);
            if (msg != null) {
                // The sequence is acknowledged before any other check, so force_offline messages
                // and duplicates still advance it.
                this.chat.subscribeSeq(msg.msgDst, this.chat.sender, msg.msgSeq);
                if ("force_offline".equals(msg.mediaType)) {
                    this.chat.close();
                } else if (!MQTTChatMsgDb.exist(this.chat.dbDir, msg.id)) {
                    if (!this.chat.offlineMode) {
                        MQTTChatMsgDb.add(msg, this.chat.dbDir);
                    }
                    if (msg.mediaType != null && (msg.mediaType.equals("card") || msg.mediaType.equals("rich_text"))) {
                        // Only card and rich_text messages start the pending-message update, each
                        // on its own new thread.
                        new Thread(new PendingMsgUpdater(this)).start();
                    }
                    new Handler(Looper.getMainLooper()).post(new ReceivedMsgDispatcher(this, msg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onReceiveHistoryMsg(byte[][] payload, long maxSeq) {
        if (payload != null) {
            // Collects messages that are new both within this batch and against the database. For
            // a repeated id, only the first one is kept.
            ArrayList<MQTTChatMsg> tmpList2 = new ArrayList();
            long msg_seq = 0;
            for (byte[] bytes : payload) {
                MQTTChatMsg msg = this.chat.stringToMsg(new String(bytes));
                if (msg != null) {
                    // Tracks the largest sequence among parsed messages: seqs 5, 9, 7 give 9. If
                    // nothing parses, it stays 0.
                    if (msg.msgSeq > msg_seq) {
                        msg_seq = msg.msgSeq;
                    }
                    boolean exist = false;
                    Iterator it = tmpList2.iterator();
                    while (it.hasNext()) {
                        if (((MQTTChatMsg) it.next()).id.equals(msg.id)) {
                            exist = true;
                            break;
                        }
                    }
                    if (MQTTChatMsgDb.exist(this.chat.dbDir, msg.id)) {
                        exist = true;
                    }
                    if (!exist) {
                        tmpList2.add(msg);
                    }
                }
            }
            this.chat.recentPeerSeqs.clear();
            // Acknowledges the batch's own maximum, not the maxSeq argument, after recentPeerSeqs
            // is emptied.
            this.chat.subscribeSeq("client", this.chat.sender, msg_seq);
            PLog.out("im2.0", "historyMsgCount:" + payload.length + ",maxSeq:" + msg_seq);
            if (tmpList2.size() != 0) {
                MQTTChatMsg[] subMsgs = tmpList2.toArray(new MQTTChatMsg[tmpList2.size()]);
                if (!this.chat.offlineMode) {
                    MQTTChatMsgDb.add(subMsgs, this.chat.dbDir);
                }
                // tmpList2 is passed as well so the dispatcher can strike out messages claimed by
                // uid-specific listeners.
                new Handler(Looper.getMainLooper()).post(new HistoryMsgDispatcher(this, subMsgs, tmpList2));
            }
            return;
        }
        // With no payload, only the caller's maxSeq is acknowledged.
        this.chat.subscribeSeq("client", this.chat.sender, maxSeq);
    }
}
