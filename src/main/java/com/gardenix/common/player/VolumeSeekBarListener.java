/*
 * Links the vertical volume bar to the music stream and the mute state. User moves set the stream
 * volume and save it in playerView.playState, the value MuteClickListener restores on unmute.
 * Every progress change, whether from the user or not, sets muted and the mute icon according to
 * whether the value is 0. Dragging suspends auto-hide and broadcast updates until release.
 */
package com.gardenix.common.player;

import android.media.AudioManager;

import com.gardenix.ctrls.VerticalSeekBar;

class VolumeSeekBarListener implements VerticalSeekBar.OnSeekBarChangeListener
{
    final VideoMediaController controller;

    VolumeSeekBarListener(final VideoMediaController videoMediaController)
    {
        this.controller = videoMediaController;
    }

    @Override
    public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromuser)
    {
        if(fromuser)
        {
            this.controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 1);
            this.controller.playerView.playState = progress;
        }
        if(progress != 0)
        {
            this.controller.muted = false;
            this.controller.muteButton.setBackgroundResource(2130837923);
        }
        else
        {
            this.controller.muted = true;
            this.controller.muteButton.setBackgroundResource(2130837916);
        }
    }

    @Override
    public void onStartTrackingTouch(VerticalSeekBar seekBar)
    {
        this.controller.volumeDragging = true;
        // Timeout 0 keeps the controls up for the whole drag; release restores the 3-second hide.
        this.controller.show(0);
    }

    @Override
    public void onStopTrackingTouch(VerticalSeekBar seekBar)
    {
        this.controller.volumeDragging = false;
        this.controller.show(3000);
    }

    @Override
    public void onrequestDisallowInterceptTouchEvent(boolean flag)
    {
        // Passes the flag to the player view's parent, which carries it up to containers that
        // might otherwise intercept the bar's touches.
        this.controller.playerView.getParent().requestDisallowInterceptTouchEvent(flag);
    }
}
