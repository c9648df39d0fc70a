/*
 * Mirrors system volume changes into the controller's volume bar. On the volume-changed broadcast
 * it reads the new stream value. Unless the user is dragging that bar, it shows the controls with
 * 3000, reveals the volume container and moves the bar to the new value.
 */
package com.gardenix.common.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * @do 音量变化监听
 */
class VolumeChangeReceiver extends BroadcastReceiver {
    final PlayerController controller;

    VolumeChangeReceiver(PlayerController playerController){
        this.controller = playerController;
    }

    public void onReceive(Context context, Intent intent) {
        if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
            // Falls back to 0 when the extra is absent.
            int currentVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0);
            // The update is skipped while volumeDragging is set, which leaves the bar to the
            // user's drag.
            if (!controller.volumeDragging) {
                //弹出声音调节的seek bar
                controller.show(3000);
                controller.volumeContainer.setVisibility(View.VISIBLE);
                controller.volumeSeekBar.setProgress(currentVolume);
            }
        }
    }
}
