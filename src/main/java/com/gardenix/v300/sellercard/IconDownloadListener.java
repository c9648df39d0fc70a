/*
 * Receives a finished avatar download for a comment item. The bitmap is always cached under its
 * URL, but it is shown only if the item still holds a comment whose icon is that URL, so an item
 * rebound meanwhile keeps its current avatar.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class IconDownloadListener
    implements DnImg.OnDnImgListener
{

    final CommentItemView owner;

    IconDownloadListener(CommentItemView commentitemview)
    {
        super();
        owner = commentitemview;
    }

    @Override
    public void onFinish(String s, String s1, Bitmap bitmap)
    {
        owner.owner.cache.put(s, bitmap);
        if(owner.commentInfo != null && owner.commentInfo.icon != null && owner.commentInfo.icon.equals(s))
            owner.avatar.setImageBitmap(bitmap);
    }

    @Override
    public void onProgress(String s, int i, int j)
    {
    }
}
