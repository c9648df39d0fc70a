/*
 * Download callback for a ScrollItemView. It records, per view, the banner it was created for,
 * keeping this bookkeeping in a static weak map rather than on the view.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.WeakHashMap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Applies the bitmap only if its key still matches the URL of the banner most recently bound to the owner.
 */
class ScrollItemImageListener2 implements OnDnImgListener{
    /**
     * Maps each item view to the banner most recently given to a listener for it; weak keys let
     * discarded views be collected, and the shared map is accessed under its own lock.
     */
    private static final Map<ScrollItemView, BannerInfo> BOUND = new WeakHashMap<ScrollItemView, BannerInfo>();
    private final BannerInfo banner;
    final ScrollItemView owner;

    ScrollItemImageListener2(ScrollItemView owner, BannerInfo banner) {
        this.owner = owner;
        this.banner = banner;
        // Creating a listener marks this banner as current for the view, so an older download that
        // finishes later fails the URL check below.
        synchronized (BOUND) {
            BOUND.put(owner, banner);
        }
    }

    @Override
    public void onFinish(String key, String path, Bitmap b) {
        BannerInfo current;
        synchronized (BOUND) {
            current = BOUND.get(owner);
        }
        if(current != null && key.equals(current.imageUrl)) {
            // Clears the placeholder background set by ScrollItemView before showing the picture.
            owner.imageView.setBackgroundResource(0);
            owner.imageView.setImageBitmap(b);
        }
    }

    @Override
    public void onProgress(String key, int totalSize, int finishedSize) {
    }
}
