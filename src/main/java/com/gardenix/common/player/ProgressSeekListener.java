/*
 * Drives seeking from the controller's progress bar, whose progress is treated as per-mille of the
 * duration. While dragging, the time label follows the thumb; with instantSeek on, the seek is
 * deferred 200 ms through a SeekRunnable, otherwise it happens on release. Starting a drag pins
 * the controls and stops ControlHandler's refresh loop. Releasing restores a 3000 timeout and
 * restarts the loop after one second.
 */
package com.gardenix.common.player;

import com.gardenix.ctrls.HorizontalSeekBar;

/**
 *
 * do 进度条拖动监听
 */
class ProgressSeekListener implements HorizontalSeekBar.OnSeekBarChangeListener {
    final PlayerController controller;

    ProgressSeekListener(PlayerController playerController){
        this.controller = playerController;
    }

    //滑动中，1个进度1次
    public void onProgressChanged(HorizontalSeekBar horizontalSeekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Maps progress to a position: a duration of 200000 at progress 250 gives
            // 200000*250/1000 = 50000.
            int newPosition = (int) (controller.duration * progress / 1000);
            String timeText = controller.formatTime(newPosition);
            if (controller.instantSeek) {
                // The pending runnable is removed before a new one is posted, so only the last
                // thumb position inside 200 ms is sought.
                controller.messageHandler.removeCallbacks(controller.hideRunnable);
                controller.hideRunnable = new SeekRunnable(this,newPosition);
                controller.messageHandler.postDelayed(controller.hideRunnable, 200);
            }

            if (controller.currentTimeText != null) {
                controller.currentTimeText.setText(timeText);
            }
        }
    }

    public void onStartTrackingTouch(HorizontalSeekBar horizontalSeekBar) {
        controller.seeking = true;
        controller.show(0);
        //2：刷新进度消息
        controller.messageHandler.removeMessages(2);
    }

    public void onStopTrackingTouch(HorizontalSeekBar horizontalSeekBar) {
        if (!controller.instantSeek) {
            controller.player.seekTo((int) (controller.duration * horizontalSeekBar.getProgress() / 1000));
        }
        controller.show(3000);

        // Any queued refresh is dropped before seeking is cleared, so exactly one message 2 is
        // pending afterwards.
        controller.messageHandler.removeMessages(2);
        controller.seeking = false;
        controller.messageHandler.sendEmptyMessageDelayed(2, 1000);
    }

}
