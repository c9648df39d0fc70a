package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Download callback for one row's avatar. It stores the result in the adapter's shared icon cache.
 */
class SortItemImageListener implements OnDnImgListener {
		final SortItemView itemView;
		SortItemImageListener(SortItemView itemView) {
			this.itemView = itemView;
		}
		
		@Override
		public void onProgress(String url, int progress, int maxProgress) {
			
		}

		@Override
		public void onFinish(String imgUrl, String imgPath, Bitmap bmp) {
			// The bitmap goes to the view only while it still shows the item for imgUrl; a
			// recycled row keeps its new item's avatar.
			if (imgUrl != null && itemView.item != null && imgUrl.equals(itemView.item.iconUrl))
				itemView.avatar.setImageBitmap(bmp);
			itemView.adapter.iconCache.put(imgUrl, bmp);
		}
	}
