package com.gardenix.common.mqttchat;

class ReminderThrottle {
    /**
     * startCheck clears this flag and a ReplyReminderTask sets it back to true when its loop ends.
     * It is volatile because that other thread writes it.
     */
    volatile boolean running = true;

    public boolean isRunning() {
        return running;
    }

    public void startCheck() {
        running = false;
        Thread t = new Thread(new ReplyReminderTask(this));
        t.start();
    }
}
