/*
 * Completes a thumbnail download. The bitmap is cached under its URL in the comment list's cache,
 * and it is set on the thumb view only if that view's current thumb URL still equals the
 * downloaded one.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class ThumbDownloadListener
    implements DnImg.OnDnImgListener
{

    final ImageThumbView owner;

    ThumbDownloadListener(ImageThumbView imagethumbview)
    {
        super();
        owner = imagethumbview;
    }

    @Override
    public void onFinish(String s, String s1, Bitmap bitmap)
    {
        owner.owner.owner.cache.put(s, bitmap);
        if(owner.imageInfo != null && s != null && s.equals(owner.imageInfo.thumb))
            owner.setImageBitmap(bitmap);
    }

    @Override
    public void onProgress(String s, int i, int j)
    {
    }
}
