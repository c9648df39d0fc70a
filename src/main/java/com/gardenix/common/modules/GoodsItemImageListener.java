/*
 * Routes finished image downloads for a ModuleBurshSortApater.GoodsItem to the matching ImageView.
 * It finds that view by comparing the download URL with each URL field of the bound item, and it
 * ignores progress.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.modules.ModuleBurshSortApater.GoodsItem;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class GoodsItemImageListener implements OnDnImgListener {

	final GoodsItem item;

	GoodsItemImageListener(GoodsItem item) {
		this.item = item;
	}

	@Override
	public void onProgress(String url, int progress, int total) {
	}
	
	@Override
	public void onFinish(String url, String filePath, Bitmap bitmap) {
		// The branches are tried in order and the first URL match wins, so a URL equal to both
		// imageUrl and sellerIcon sets only the goods image. A URL that matches no current field,
		// for example one from an item that has since been rebound, is dropped.
		if(url != null && url.equals(item.item.imageUrl)){
			// A null bitmap is replaced by the adapter's 250x250 default icon; a null seller
			// avatar likewise gets the 100x100 one.
			if(bitmap == null){
				item.goodsImage.setImageBitmap(item.adapter.defaultIconRes.getIcon250x250());
			}else
				item.goodsImage.setImageBitmap(bitmap);
		}else if(url.equals(item.item.sellerIcon)){
			if(bitmap == null)
				item.sellerAvatar.setImageBitmap(item.adapter.defaultIconRes.getIcon100x100_1());
			else
				item.sellerAvatar.setImageBitmap(bitmap);
		}else if(url.equals(item.item.promotionIcon)){
			// Unlike the two branches above, the remaining icons get the bitmap as delivered, with
			// no default when it is null.
			item.promotionIcon.setImageBitmap(bitmap);
		}else if(url.equals(item.item.sellerLevel)){
			item.sellerLevelIcon.setImageBitmap(bitmap);
		}else if(url.equals(item.item.typeIcon)){
			item.typeIcon.setImageBitmap(bitmap);
		}
	}
}
