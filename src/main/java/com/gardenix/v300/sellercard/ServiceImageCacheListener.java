/*
 * Routes downloaded or cached images for a goods detail page to the matching icon view. It
 * compares each URL with the user, promotion, level and credit icon URLs of the current
 * goodsPageInfo. Both callbacks use the same routing, so a cache hit and a finished download are
 * drawn the same way.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

class ServiceImageCacheListener implements OnDnImgCacheListener {
	final ServiceDetailPage owner;

	ServiceImageCacheListener(ServiceDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public void onProgress(String url, int progress, int max) {
	}

	@Override
	public void onCache(String url, String localUrl, Bitmap bitmap) {
		// The checks run in a fixed order and stop at the first match, so if two icon fields hold
		// the same URL only the earlier view is set. A null page info or a null URL sets nothing.
		if(owner.goodsPageInfo != null && url != null && url.equals(owner.goodsPageInfo.userIcon)) {
			owner.userIconView.setImageBitmap(bitmap);
		}else if(owner.goodsPageInfo != null && url != null && url.equals(owner.goodsPageInfo.promotionIcon)) {
			owner.promotionIcon.setImageBitmap(bitmap);
		}else if(owner.goodsPageInfo != null && url != null && url.equals(owner.goodsPageInfo.levelIcon)) {
			owner.levelIconView.setImageBitmap(bitmap);
		}else if(owner.goodsPageInfo != null && url != null && url.equals(owner.goodsPageInfo.creditIcon)) {
			owner.creditIconView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onFinish(String url, String localUrl, Bitmap bitmap) {
		if(owner.goodsPageInfo != null && url != null && url.equals(owner.goodsPageInfo.userIcon)) {
			owner.userIconView.setImageBitmap(bitmap);
		}else if(owner.goodsPageInfo != null && url != null && url.equals(owner.goodsPageInfo.promotionIcon)) {
			owner.promotionIcon.setImageBitmap(bitmap);
		}else if(owner.goodsPageInfo != null && url != null && url.equals(owner.goodsPageInfo.levelIcon)) {
			owner.levelIconView.setImageBitmap(bitmap);
		}else if(owner.goodsPageInfo != null && url != null && url.equals(owner.goodsPageInfo.creditIcon)) {
			owner.creditIconView.setImageBitmap(bitmap);
		}
	}
}
