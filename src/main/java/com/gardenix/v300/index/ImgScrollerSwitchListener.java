/*
 * Reacts when an ImgScroller moves from one image to another. It updates the holder's indicator,
 * shows the matching banner title and forwards the new index to the holder's imageSwitchListener.
 */
package com.gardenix.v300.index;

import com.gardenix.v300.hot.ImgScroller.OnImageSwitchListener;
import com.gardenix.v300.hot.ImgScroller;

class ImgScrollerSwitchListener implements ImgScroller.OnImageSwitchListener {
    final ImgScrollerHolder holder;

    ImgScrollerSwitchListener(ImgScrollerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSwitch(int from, int to) {
        this.holder.updateIndicator(from, to);
        // The title changes only when a titles list exists and covers the new index; otherwise the
        // old title stays.
        if (!(this.holder.bannerTitles == null || to >= this.holder.bannerTitles.size())) {
            this.holder.titleView.setText((CharSequence) this.holder.bannerTitles.get(to));
        }
        if (this.holder.imageSwitchListener != null) {
            this.holder.imageSwitchListener.onImageSwitch(to);
        }
    }
}
