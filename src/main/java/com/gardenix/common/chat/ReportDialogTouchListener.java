/*
 * Gives report dialog rows a pressed look by painting the background light grey on touch down and
 * white again on touch up.
 */
package com.gardenix.common.chat;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class ReportDialogTouchListener implements View.OnTouchListener
{
    final ReportDialog dialog;

    ReportDialogTouchListener(ReportDialog d)
    {
        dialog = d;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
                break;
            case MotionEvent.ACTION_UP:
                v.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click handling still runs.
        return false;
    }
}
