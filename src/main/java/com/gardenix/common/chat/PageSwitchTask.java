/*
 * Runs on its own thread and sends message 2 to the emoji page handler, asking it to build the
 * page after the given position (arg1 = position + 1).
 */
package com.gardenix.common.chat;

import android.os.Message;

class PageSwitchTask implements Runnable {
    final EmojiPageChangeListener listener;

    PageSwitchTask(EmojiPageChangeListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    private final int position;

    @Override
    public void run() {
        Message msg = listener.page.handler.obtainMessage();
        msg.what = 2;
        msg.arg1 = position + 1;
        msg.sendToTarget();
    }
}
