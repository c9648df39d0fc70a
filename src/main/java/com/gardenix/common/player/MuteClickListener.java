/*
 * Toggles mute on the music stream. Muting saves the current stream volume into
 * playerView.playState, then sets the bar and the volume to 0. Unmuting restores the saved value.
 * The volume bar is made visible in both cases.
 */
package com.gardenix.common.player;

import android.media.AudioManager;
import android.view.View;

class MuteClickListener implements android.view.View.OnClickListener
{
    final VideoMediaController controller;

    MuteClickListener(final VideoMediaController videoMediaController)
    {
        controller = videoMediaController;
    }

    @Override
    public void onClick(View view)
    {
        if(controller.muted)
        {
            controller.muted = false;
            controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, controller.playerView.playState, 0);
            // The bar is set from the volume the audio manager reports after the restore, not from
            // the saved value.
            controller.currentVolume = controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            controller.volumeBar.setProgress(controller.currentVolume);
        }
        else
        {
            controller.muted = true;
            controller.playerView.playState = controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            controller.volumeBar.setProgress(0);
            controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        controller.volumeBar.setVisibility(View.VISIBLE);
    }
}
