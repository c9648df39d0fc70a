package com.gardenix.v340.deal;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * 订单项图片下载回调
 */
class ItemImageListener implements OnDnImgListener {
	final OrderItemView item;
	
	/**
	 * 构造器
	 * @param item 发起下载的订单项对象
	 */
	ItemImageListener(OrderItemView item) {
		this.item = item;
	}

	/**
	 * 下载完成
	 * @param url 图片地址
	 * @param path 图片路径
	 * @param bitmap 图片数据
	 */
	@Override
	public void onFinish(String url, String path, Bitmap bitmap) {
		// Late callbacks are dropped: a recycled row may now show another order, so the bitmap is
		// applied only when the URL still equals the row's current iconUrl.
		if(item.iconUrl != null && bitmap != null && item.iconUrl.equals(url)) {
			// The page cache is optional and the first bitmap for a URL is kept rather than
			// overwritten.
			if(item.page.cache != null && item.page.cache.get(url) == null)
				item.page.cache.put(url, bitmap);
			item.thumbImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * 下载进度通知
	 * @param url 图片地址
	 * @param completed 已完成量
	 * @param total 总量
	 */
	@Override
	public void onProgress(String url, int completed, int total) {
		
	}

}
