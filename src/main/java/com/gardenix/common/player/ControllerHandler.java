/*
 * Runs the media controller's timers on this handler's thread: message 1 hides the controls, and
 * message 2 refreshes progress and re-posts itself while the controls are showing and no drag is
 * in progress.
 */
package com.gardenix.common.player;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler
{

    final VideoMediaController controller;

    ControllerHandler(final VideoMediaController videoMediaController) {
        controller = videoMediaController;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 1: // hide the controls
                controller.hide();
                break;
            case 2: // refresh progress and schedule the next refresh
                long pos = controller.updateProgress();
                if (!controller.seeking && controller.showing)
                {
                    msg = obtainMessage(2);
                    // The delay lands the next refresh on the next whole second of playback, e.g.
                    // position 12345 ms waits 1000 - 345 = 655 ms.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
            default:
                break;
        }
    }
}
