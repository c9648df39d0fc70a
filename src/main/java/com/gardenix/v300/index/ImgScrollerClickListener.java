/*
 * Forwards a view click to the holder's own click listener, passing the holder itself, and does
 * nothing while no such listener is set.
 */
package com.gardenix.v300.index;

import android.view.View;

class ImgScrollerClickListener implements View.OnClickListener {
    final ImgScrollerHolder holder;

    ImgScrollerClickListener(ImgScrollerHolder imgScrollerHolder) {
        this.holder = imgScrollerHolder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.onClickListener != null) {
            this.holder.onClickListener.onClick(this.holder);
        }
    }
}
