/*
 * Mirrors system volume changes onto the volume panel. Each volume-changed broadcast shows the
 * controls for 3 seconds, reveals the panel and moves the bar to the broadcast value.
 */
package com.gardenix.common.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class VolumeChangeReceiver2 extends BroadcastReceiver
{
    final VideoMediaController controller;

    VolumeChangeReceiver2(final VideoMediaController videoMediaController)
    {
        controller = videoMediaController;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Broadcasts are ignored while the user drags the volume bar, which leaves the thumb under
        // the user's control.
        if("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) && !controller.volumeDragging)
        {
            // A missing extra reads as 0, which puts the bar at its bottom.
            int volumeValue = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0);
            controller.show(3000);
            controller.volumePanel.setVisibility(View.VISIBLE);
            controller.volumeBar.setProgress(volumeValue);
        }
    }
}
