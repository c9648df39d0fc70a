/*
 * Runs a worker loop that subscribes to "$READPOINT/"-prefixed topics one per pass until the chat
 * is closing. addTopics keys each topic by its text before the last ":", so a newer topic with the
 * same prefix replaces one still pending. run sleeps 3000 ms while nothing is pending. Otherwise
 * it takes one entry, removes it if it is unchanged, and subscribes. isFinished turns true once
 * the loop has ended.
 */
package com.gardenix.common.mqttchat;

import android.text.TextUtils;

import com.gardenix.Yue.PLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ReadPointRunnable implements Runnable {
    private volatile boolean finished = false;
    private ConcurrentHashMap pendingTopics;
    final MQTTChat chat;

    ReadPointRunnable(MQTTChat chat) {
        this.chat = chat;
        this.pendingTopics = new ConcurrentHashMap();
    }

    /**
     * Example: "a:b:7" gives "a:b". Text that is empty or has no colon is returned unchanged.
     */
    private String stripSuffix(String topic) {
        if (!TextUtils.isEmpty(topic) && topic.contains(":")) {
            return topic.substring(0, topic.lastIndexOf(":"));
        }
        return topic;
    }

    public void addTopics(String[] topics) {
        PLog.out("SetMsgSeqRunnable addTopic " + (topics != null ? Arrays.toString(topics) : "null"));
        for (String topic2 : topics) {
            // Example: adding "room:5" then "room:6" leaves the single key "room" mapped to
            // "room:6".
            this.pendingTopics.put(stripSuffix(topic2), topic2);
        }
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void run() {
        while (!this.chat.closing) {
            if (this.pendingTopics.isEmpty()) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                List<String> topicList = new ArrayList();
                Iterator it = this.pendingTopics.entrySet().iterator();
                while (it.hasNext()) {
                    topicList.add((String) ((Map.Entry) it.next()).getValue());
                    // The break takes only the first entry, so each subscribeTopics call carries
                    // one topic.
                    break;
                }
                String[] topicArray = new String[topicList.size()];
                for (int i = 0; i < topicList.size(); i++) {
                    String topic = topicList.get(i);
                    topicArray[i] = "$READPOINT/" + topic;
                    String key = stripSuffix(topic);
                    // Removes the entry only if it still holds this exact topic. If addTopics
                    // replaced it meanwhile, the newer value stays for the next pass.
                    if (this.pendingTopics.containsKey(key) && ((String) this.pendingTopics.get(key)).equals(topic)) {
                        this.pendingTopics.remove(key);
                    }
                }
                this.chat.subscribeTopics(topicArray);
            }
        }
        // Set only after closing ends the loop.
        this.finished = true;
    }
}
