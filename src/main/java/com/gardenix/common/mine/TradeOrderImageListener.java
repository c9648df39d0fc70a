package com.gardenix.common.mine;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Applies a downloaded goods image only when the reply id is the icon of the order the row shows
 * now, so a row rebound to another order keeps its own image.
 */
class TradeOrderImageListener implements OnDnImgListener {
	final TradeRecordItemView itemView;
	private final TradeOrderInfo orderInfo;

	TradeOrderImageListener(TradeRecordItemView tradeRecordItemView,
			TradeOrderInfo orderInfo) {
		this.itemView=tradeRecordItemView;
		this.orderInfo=orderInfo;
	}

	@Override
	public void onProgress(String url, int progress, int max) {

	}

	@Override
	public void onFinish(String id, String url, Bitmap bm) {
		if (id != null && id.equals(itemView.orderInfo.icon)) {
			if(bm != null) {
				itemView.goodsImage.setImageBitmap(bm);
				// Caches the bitmap so later binds skip the download.
				itemView.page.bitmapCache.put(id, bm);
			}
		}
	}
}
