package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Sets the brand icon for a finished download only while the row still shows that brand icon URL,
 * so a slow result does not land on a recycled row.
 */
class IconButtonImageListener implements OnDnImgListener {
	final GoodsListItemView item;
	
	IconButtonImageListener(GoodsListItemView item){
		this.item = item;
	}
	
	@Override
	public void onFinish(String url, String localUrl, Bitmap bm) {
		if (bm != null && url != null && url.equals(item.data.brandImageUrl)){
			item.brandButton.setButtonImage(bm, bm);
		}
	}
	
	@Override
	public void onProgress(String url, int current, int total) {
		
	}
}
