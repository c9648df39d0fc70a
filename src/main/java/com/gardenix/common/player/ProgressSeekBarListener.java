/*
 * Connects the progress seek bar, whose range is 0..1000, to playback. User drags update the
 * current-time label, and with instantSeek on they also queue a debounced seek. Releasing the
 * thumb seeks once when instantSeek is off, then restarts the auto-hide and refresh timers.
 */
package com.gardenix.common.player;

import com.gardenix.ctrls.HorizontalSeekBar;

class ProgressSeekBarListener implements HorizontalSeekBar.OnSeekBarChangeListener
{
    final VideoMediaController controller;

    ProgressSeekBarListener(final VideoMediaController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(HorizontalSeekBar seekBar, int progress, boolean fromUser)
    {
        if(!fromUser)
            return;

        // Maps per-mille to milliseconds, e.g. duration 120000 and progress 250 give 30000.
        // Duration is 0 until updateProgress first runs, so earlier drags map to 0.
        final int newposition = (int) (controller.duration * progress / 1000);
        String time = controller.formatTime(newposition);
        // Seek while dragging only when instant seek is enabled
        if(controller.instantSeek)
        {
            // Each new position cancels the queued one, so a seek runs only after the thumb has
            // stayed on one position for 200 ms.
            controller.handler.removeCallbacks(controller.pendingSeek);
            controller.pendingSeek = new SeekRunnable2(this, newposition);
            controller.handler.postDelayed(controller.pendingSeek, 200L);
        }
        if(null != controller.currentTimeText)
            controller.currentTimeText.setText(time);
    }

    @Override
    public void onStartTrackingTouch(HorizontalSeekBar seekBar)
    {
        // With seeking set, updateProgress leaves the bar alone and the refresh loop stops
        // rescheduling, so it does not fight the thumb.
        controller.seeking = true;
        controller.show(0); // show until hide is called
        controller.handler.removeMessages(2);
    }

    @Override
    public void onStopTrackingTouch(HorizontalSeekBar seekBar)
    {
        if(!controller.instantSeek)
            controller.player.seekTo((int)(controller.duration * seekBar.getProgress() / 1000));
        controller.show(3000);
        // Queued refreshes are dropped and seeking is cleared before a single refresh is scheduled
        // one second later, restarting the loop.
        controller.handler.removeMessages(2);
        controller.seeking = false;
        controller.handler.sendEmptyMessageDelayed(2, 1000);
    }
}
