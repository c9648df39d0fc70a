/*
 * Receives avatar downloads for a ContactRowView and shows the bitmap only if the row's imageUrl
 * still equals the finished URL, so results from an earlier request are dropped.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class AvatarImageListener implements OnDnImgListener {
	final ContactRowView owner;

	AvatarImageListener(ContactRowView owner) {
		this.owner = owner;
	}

	@Override
	public void onProgress(String url, int progress, int max) {
	}

	@Override
	public void onFinish(String url, String local, Bitmap bitmap) {
		if(owner.imageUrl != null && owner.imageUrl.equals(url))
			owner.avatarView.setImageBitmap(bitmap);
		
	}
}
