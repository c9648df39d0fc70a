/*
 * Delivers finished image downloads to the views of a ModuleBurshSortNoTitleApater.GoodsItem. It
 * picks the view whose field in the item's boundInfo equals the download URL, and it takes default
 * icons from DefaultIconRes.getInstance with the item's context.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.modules.ModuleBurshSortNoTitleApater.GoodsItem;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class NoTitleGoodsImageListener implements OnDnImgListener {

	final GoodsItem item;

	NoTitleGoodsImageListener(GoodsItem item) {
		this.item = item;
	}

	@Override
	public void onProgress(String url, int progress, int total) {
	}

	@Override
	public void onFinish(String url, String filePath, Bitmap bitmap) {
		// boundInfo is compared when the download finishes, so a download for a URL the item no
		// longer holds falls through every branch and is dropped; the first matching field wins.
		if(url != null && url.equals(item.boundInfo.image)){
			if(bitmap == null){
				// A null cover bitmap falls back to the 250x250 default, and a null avatar falls
				// back to the 100x100 one.
				item.coverImage.setImageBitmap(DefaultIconRes.getInstance(item.getContext()).getIcon250x250());
			}else
				item.coverImage.setImageBitmap(bitmap);
		}else if(url.equals(item.boundInfo.sellerIcon)){
			if(bitmap == null)
				item.sellerAvatar.setImageBitmap(DefaultIconRes.getInstance(item.getContext()).getIcon100x100_1());
			else
				item.sellerAvatar.setImageBitmap(bitmap);
		}else if(url.equals(item.boundInfo.promotionIcon)){
			// The promotion, seller-level and type icons take the bitmap as it is, null included.
			item.promotionIcon.setImageBitmap(bitmap);
		}else if(url.equals(item.boundInfo.sellerLevel)){
			item.sellerLevelIcon.setImageBitmap(bitmap);
		}else if(url.equals(item.boundInfo.typeIcon)){
			item.typeIcon.setImageBitmap(bitmap);
		}
	}
}
