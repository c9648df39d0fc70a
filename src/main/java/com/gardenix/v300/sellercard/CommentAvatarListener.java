/*
 * Receives the download result for one comment's avatar. When the finished URL equals that
 * comment's icon URL, it shows the bitmap in the owning CommentItemView2's round avatar view.
 * Progress callbacks are ignored.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo.CommentInfo;
import com.gardenix.utils.dn.DnImg;

class CommentAvatarListener implements DnImg.OnDnImgListener{
    final CommentItemView2 owner;
    private final CommentInfo comment;
    CommentAvatarListener(CommentItemView2 owner, CommentInfo comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onProgress(String url, int percent, int totalSize) {
    }

    @Override
    public void onFinish(String url, String path, Bitmap bitmap) {
        // A null icon never matches. A callback for any other URL leaves the avatar as it was.
        if(comment.icon != null && comment.icon.equals(url))
            owner.avatar.setImageBitmap(bitmap);
    }
}
