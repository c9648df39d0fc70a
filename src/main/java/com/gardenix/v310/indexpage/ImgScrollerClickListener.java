package com.gardenix.v310.indexpage;

import android.view.View;

/**
 * Forwards a click on the scroller to the holder's own listener, passing the holder rather than
 * the clicked view.
 */
class ImgScrollerClickListener implements View.OnClickListener {
    final ImgScrollerHolder holder;

    ImgScrollerClickListener(ImgScrollerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.clickListener != null) {
            holder.clickListener.onClick(holder);
        }
    }
}
