/*
 * One grid entry: its bitmap, its path and a hidden flag that makes the cell INVISIBLE.
 */
package com.gardenix.v300.tradepage;

import android.graphics.Bitmap;

class PhotoItemInfo {
    Bitmap image;
    String imagePath;
    boolean hidden;
    final BuyerShow buyerShow;

    PhotoItemInfo(BuyerShow buyerShow) {
        this.buyerShow = buyerShow;
        hidden = false;
    }
}
