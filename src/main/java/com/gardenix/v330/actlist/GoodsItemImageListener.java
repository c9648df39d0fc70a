/*
 * Routes each finished image download to the GoodsItem view whose current info field equals the
 * downloaded URL: the goods image, seller avatar, promotion, level or type icon. A null bitmap
 * falls back to an icon from the owning list's icon resources for the goods image and avatar, and
 * leaves the other icons unchanged.
 */
package com.gardenix.v330.actlist;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.v330.actlist.ActListView.GoodsItem;

/**
 * 图片下载监听器
 * */
class GoodsItemImageListener implements OnDnImgListener{
	final GoodsItem item;
	
	GoodsItemImageListener(GoodsItem item) {
		this.item = item;
	}
	
	@Override
	public void onFinish(String url, String path, Bitmap bmp) {
		// URLs are compared with the item's current info, so a download for a row since rebound to
		// other goods is dropped unless the URLs still match.
		if(url != null && url.equals(item.itemInfo.image)) {
			if(bmp == null) {
				item.goodsImage.setImageBitmap(item.ownerList.iconRes.getIcon250x250());
			} else {
				item.goodsImage.setImageBitmap(bmp);
			}
		} else if(url.equals(item.itemInfo.sellerIcon)) {
			if(bmp == null) {
				item.sellerAvatar.setImageBitmap(item.ownerList.iconRes.getIcon100x100_1());
			} else {
				item.sellerAvatar.setImageBitmap(bmp);
			}
		} else if(url.equals(item.itemInfo.promotionIcon)) {
			if(bmp != null){
				item.promotionIconView.setImageBitmap(bmp);
			}
		}  else if(url.equals(item.itemInfo.sellerLevel)){
			if(bmp != null) {
				item.levelIconView.setImageBitmap(bmp);
			}
		} else if(url.equals(item.itemInfo.typeIcon)){
			if(bmp != null){
				item.typeIconView.setImageBitmap(bmp);
			}
		}
		
	}
	
	@Override
	public void onProgress(String url, int done, int total) {}
}
