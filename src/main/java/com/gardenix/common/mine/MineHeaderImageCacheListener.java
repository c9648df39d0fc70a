/*
 * Routes bitmaps from the image cache or from a finished download to the page's avatar or level
 * icon. It picks the target by comparing the callback URL with the current myCenterInfo's icon and
 * pointsIcon URLs. onFinish and onCache apply the same logic, so a cache hit and a later download
 * both update the same view. Nothing is shown until myCenterInfo is set, and URLs matching neither
 * field are dropped.
 */
package com.gardenix.common.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardenix.Yue.R;
import com.gardenix.utils.dn.DnImg;

class MineHeaderImageCacheListener implements DnImg.OnDnImgCacheListener {
    final MinePage page;

    MineHeaderImageCacheListener(MinePage page) {
        this.page = page;
    }

    @Override
    public void onFinish(String url, String path, Bitmap bp) {
        if (page.myCenterInfo != null && url != null) {
            if (url.equals(page.myCenterInfo.icon)) {
                // A failed avatar load falls back to the bundled default head image. The level
                // icon has no such fallback and receives bp as delivered.
                if (bp == null) {
                    bp = BitmapFactory.decodeResource(page.getResources(), R.drawable.head_default_big);
                    page.avatarImage.setImageBitmap(bp);
                } else {
                    page.avatarImage.setImageBitmap(bp);
                }
            } else if (url.equals(page.myCenterInfo.pointsIcon)) {
                page.levelIcon.setImageBitmap(bp);
            }
        }
    }

    @Override
    public void onCache(String url, String path, Bitmap bp) {
        if (page.myCenterInfo != null && url != null) {
            if (url.equals(page.myCenterInfo.icon)) {
                if (bp == null) {
                    bp = BitmapFactory.decodeResource(page.getResources(), R.drawable.head_default_big);
                    page.avatarImage.setImageBitmap(bp);
                } else {
                    page.avatarImage.setImageBitmap(bp);
                }
            } else if (url.equals(page.myCenterInfo.pointsIcon)) {
                page.levelIcon.setImageBitmap(bp);
            }
        }
    }

    @Override
    public void onProgress(String url, int current, int size) {
    }
}
