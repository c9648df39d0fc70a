package com.gardenix.v310.indexpage;

import com.gardenix.v300.hot.ImgScroller;

/**
 * Keeps the dots, the title and the outside listener in step when the shown image changes.
 */
class ImgScrollerSwitchListener implements ImgScroller.OnImageSwitchListener {
    final ImgScrollerHolder holder;

    ImgScrollerSwitchListener(ImgScrollerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSwitch(int count, int current) {
        holder.updateDots(count, current);
        // The title is the description of the new image; a shorter description list never throws.
        if (holder.descriptions != null && current < holder.descriptions.size()) {
            holder.titleView.setText((CharSequence) holder.descriptions.get(current));
        }
        if (holder.imageSwitchListener != null) {
            holder.imageSwitchListener.onImageSwitch(current);
        }
    }
}
