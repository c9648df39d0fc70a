/*
 * Toggles between fullscreen and normal layout when the fullscreen button is clicked, choosing the
 * direction from the current configuration orientation. Both branches hide the controls, swap the
 * button's background, flip window flag 0x400 and flag 512 in opposite directions, and request
 * orientation 0 or 1 respectively.
 */
package com.gardenix.common.player;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

class FullscreenClickListener implements View.OnClickListener
{
    final VideoMediaController controller;

    FullscreenClickListener(final VideoMediaController videoMediaController)
    {
        controller = videoMediaController;
    }

    @Override
    public void onClick(View view)
    {
        // Orientation value 1 picks the enter-fullscreen branch; any other value leaves
        // fullscreen.
        if (controller.getResources().getConfiguration().orientation == 1)
        {
            controller.hide();
            controller.fullscreenButton.setBackgroundResource(2130837917);
            // The controller's context is cast to Activity, so the controller must have been
            // created with an Activity.
            WindowManager.LayoutParams layoutparams = ((Activity)controller.getContext()).getWindow().getAttributes();
            layoutparams.flags = layoutparams.flags | 0x400;
            ((Activity)controller.getContext()).getWindow().setAttributes(layoutparams);
            ((Activity)controller.getContext()).getWindow().addFlags(512);
            ((Activity)controller.getContext()).setRequestedOrientation(0);
        }
        else
        {
            controller.hide();
            controller.fullscreenButton.setBackgroundResource(2130837915);
            WindowManager.LayoutParams layoutparams1 = ((Activity)controller.getContext()).getWindow().getAttributes();
            // The mask 0xfffffbff is the complement of 0x400, so only that bit is cleared and all
            // other window flags are kept.
            layoutparams1.flags = layoutparams1.flags & 0xfffffbff;
            ((Activity)controller.getContext()).getWindow().setAttributes(layoutparams1);
            ((Activity)controller.getContext()).getWindow().clearFlags(512);
            ((Activity)controller.getContext()).setRequestedOrientation(1);
        }
    }
}
