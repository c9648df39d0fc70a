/*
 * Runs the controller's timed work on this handler's thread. Message 1 hides the controls. Message
 * 2 refreshes the progress and reschedules itself while the controls are showing and no seek drag
 * is active.
 */
package com.gardenix.common.player;

import android.os.Handler;
import android.os.Message;

/**
 * @do 控制条消息处理：1隐藏控制条，2刷新进度
 */
class ControlHandler extends Handler{
    final PlayerController controller;

    ControlHandler(PlayerController playerController) {
        this.controller = playerController;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                controller.hide();
                break;
            case 2:
                long pos = controller.updateProgress();
                // The loop stops while dragging or while hidden. ProgressSeekListener queues
                // message 2 again when a drag ends.
                if (!(controller.seeking || !controller.showing)) {
                    msg = obtainMessage(2);
                    // The delay lines the next refresh up with the next whole second of pos: at
                    // pos 3250 it waits 1000 - 250 = 750.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
                break;
        }
    }
}
