/*
 * Applies a finished avatar download to one comment row, setting the bitmap only when the URL
 * equals the comment's non-null icon; progress callbacks are ignored.
 */
package com.gardenix.v330.actlist;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo.CommentInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.utils.dn.DnImg;

class CommentIconListener implements DnImg.OnDnImgListener {
	final CommentItemView owner;
	private final PageDataInfo.CommentInfo info;

	CommentIconListener(
							 CommentItemView owner,
							 PageDataInfo.CommentInfo data) {
		this.owner = owner;
		this.info = data;
	}

	@Override
	public void onProgress(String url, int progress, int max) {
	}

	@Override
	public void onFinish(String url, String path, Bitmap bitmap) {
		if(info.icon != null && info.icon.equals(url)){
			owner.avatarView.setImageBitmap(bitmap);
		}
	}
}
