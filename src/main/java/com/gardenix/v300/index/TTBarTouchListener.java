/*
 * Swaps the bar's icon image during a touch without handling the touch itself. ACTION_DOWN (0)
 * records the start point and sets one image. ACTION_UP (1) restores the other. ACTION_MOVE (2)
 * restores it once the finger has moved too far.
 */
package com.gardenix.v300.index;

import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

class TTBarTouchListener implements View.OnTouchListener {
    final TTBar bar;

    TTBarTouchListener(TTBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case 0:
                this.bar.touchStartX = x;
                this.bar.touchStartY = y;
                this.bar.iconView.setImageResource(2130837803);
                break;
            case 1:
                this.bar.iconView.setImageResource(2130837802);
                break;
            case 2:
                float dX = this.bar.touchStartX - x;
                float dY = this.bar.touchStartY - y;
                // Uses straight-line distance from the down point. A move of (6, 8) gives exactly
                // 10 and keeps the image; a move of (9, 8) gives about 12.04 and swaps it back.
                if (FloatMath.sqrt((dX * dX) + (dY * dY)) > 10.0f) {
                    this.bar.iconView.setImageResource(2130837802);
                    break;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling, such as
        // TTBarClickListener, still runs.
        return false;
    }
}
