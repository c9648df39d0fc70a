package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Applies a downloaded banner image to its card. The requested URL is stored on the card's image
 * at request time, so the check is against the URL the card most recently requested.
 */
class BannerImageListener implements OnDnImgListener {

    private final BannerInfo info;
    final ActOrSerCardView owner;

    BannerImageListener(ActOrSerCardView owner, BannerInfo info) {
        this.owner = owner;
        this.info = info;
        owner.image.setTag(info.imageUrl);
    }

    @Override
    public void onProgress(String requestUrl, int current, int total) {
    }

    @Override
    public void onFinish(String requestUrl, String path, Bitmap bitmap) {
        ActOrSerCardView itemView = owner; {
            // Clearing the grey background keeps it from showing through transparent parts of the
            // bitmap.
            if (requestUrl != null && requestUrl.equals(itemView.image.getTag()) && bitmap != null) {
                itemView.image.setBackgroundColor(0x00000000);
                itemView.image.setImageBitmap(bitmap);
            }
        }
    }
}
