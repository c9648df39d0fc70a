/*
 * Polls NoReplyReminder.remindMap every 10 seconds. For each key that needs a reminder, it sends a
 * CHAT_REPLY_TIPS event and starts a ChatTriggerTask on a new thread. It keeps looping while any
 * key longer than 5 characters is still waiting, then sets the owner's running flag back to true.
 */
package com.gardenix.common.mqttchat;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

import java.util.Map;
import java.util.Set;

class ReplyReminderTask implements Runnable {
    final ReminderThrottle owner;

    ReplyReminderTask(ReminderThrottle reminderThrottle) {
        this.owner = reminderThrottle;
    }

    @Override
    public void run() {
        boolean done = false;
        while(!done) {
            try {
                Thread.sleep(10 * 1000);     // 每隔10秒检查一次
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Assume this pass is the last unless a still-pending key is found below.
            done = true;
            Set<Map.Entry> set = (Set<Map.Entry>) NoReplyReminder.remindMap.entrySet();
            for(Map.Entry item : set) {
                String key = (String) item.getKey();
                if (NoReplyReminder.needRemind(key)) {
                    Event.sendEvent(EventId.CHAT_REPLY_TIPS, key);
                    Thread t = new Thread(new ChatTriggerTask(this, key));
                    t.start();
                } else {
                    // Example: a not-yet-due key "123456" (6 chars) keeps the loop alive, while
                    // "12345" does not.
                    if(key != null && key.length() > 5)
                        done = false;
                }
            }
        }
        // Restores the flag that startCheck cleared.
        owner.running = true;
    }
}
