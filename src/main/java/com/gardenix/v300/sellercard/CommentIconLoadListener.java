/*
 * Receives a comment author's downloaded icon and stores it in the comment page cache under its
 * URL, so later rows reuse it; the icon is shown only if this row still displays that same icon
 * URL.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class CommentIconLoadListener implements OnDnImgListener {

	final CommentItemView3 owner; 
	
	CommentIconLoadListener(CommentItemView3 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFinish(String url, String filepath, Bitmap bitmap) {

		owner.page.cache.put(url, bitmap);
		if (owner.commentInfo != null && owner.commentInfo.icon != null && owner.commentInfo.icon.equals(url)) {
			owner.avatar.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(String url, int cur, int total) {

	}

}
