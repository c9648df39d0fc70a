/*
 * Caches a StoreItemView's avatar and three text views so StoreAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.gardenix.common.chat;

import android.widget.TextView;

class StoreViewHolder {
    final CollectedTabView page;
    RoundedImageView avatar;
    TextView sellerView, authorView, locationView;


    StoreViewHolder(CollectedTabView page) {
        this.page = page;
    }
}
