/*
 * Toggles mute on the music stream for the PlayerController it holds. The volume before muting is
 * kept in savedVolume and restored on unmute, and the controller's muted flag, currentVolume and
 * volume seek bar follow the audio manager.
 */
package com.gardenix.common.player;

import android.media.AudioManager;
import android.view.View;

class FullscreenMuteListener implements View.OnClickListener{
    final PlayerController controller;

    FullscreenMuteListener(PlayerController playerController) {
        this.controller = playerController;
    }

    public void onClick(View view) {
        if (controller.muted) {
            //取消静音
            controller.muted = false;
            controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, controller.savedVolume, 0);
            // The volume is read back rather than reusing savedVolume, so the bar shows the value
            // the system actually applied.
            controller.currentVolume = controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            controller.volumeSeekBar.setProgress(controller.currentVolume);
        } else {
            //静音
            controller.muted = true;
            // The volume is captured before the stream is zeroed, so that unmuting has a value to
            // restore.
            controller.savedVolume = controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            controller.volumeSeekBar.setProgress(0);
            controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        // The volume bar is made visible after either toggle.
        controller.volumeSeekBar.setVisibility(View.VISIBLE);
    }
}
