package com.gardenix.v310.indexpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * One goods cell of a recommendation section: a square image above the goods name and price.
 * The image is loaded through the section adapter's loader.
 */
class RecommendGoodsItemView extends LinearLayout {
	final YueGoodsShowListAdapter.RecommendItem item;
	private final int imageSize;
	ImageView imageView;
	private TextView nameText;
	private TextView priceText;
	PageDataInfo.GoodsInfo goodsInfo;

	RecommendGoodsItemView(YueGoodsShowListAdapter.RecommendItem item, Context context, int imageSize) {
		super(context);
		this.item = item;
		this.imageSize = imageSize;
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);
		setPadding(0, Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setBackgroundColor(0xffd2d2d2);
		addView(imageView, lp);

		lp = new LinearLayout.LayoutParams(imageSize, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(12);
		nameText = new TextView(context);
		nameText.setTextColor(0xff333333);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		nameText.setSingleLine();
		nameText.setEllipsize(TextUtils.TruncateAt.END);
		addView(nameText, lp);

		lp = new LinearLayout.LayoutParams(imageSize, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(6);
		priceText = new TextView(context);
		priceText.setTextColor(0xffff5959);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		priceText.setSingleLine();
		addView(priceText, lp);
	}

	/**
	 * The same info object again does nothing; the image reloads only when its URL changes.
	 */
	public void setGoodsInfo(PageDataInfo.GoodsInfo info) {
		if (info == null || info == goodsInfo)
			return;
		nameText.setText(info.goodsName);
		priceText.setText(info.price == null ? "" : info.price + (info.unit == null ? "" : info.unit));
		boolean changed = goodsInfo == null || goodsInfo.image == null || info.image == null || !info.image.equals(goodsInfo.image);
		goodsInfo = info;
		if (changed) {
			imageView.setImageBitmap(null);
			if (info.image != null && info.image.length() > 0) {
				final String url = info.image;
				item.adapter.imgLoader.dnImg(url, imageSize, new DnImg.OnDnImgListener() {
					@Override
					public void onProgress(String requestUrl, int current, int total) {
					}

					@Override
					public void onFinish(String requestUrl, String path, Bitmap bitmap) {
						// A late result for an earlier goods entry is dropped.
						if (bitmap != null && goodsInfo != null && url.equals(goodsInfo.image) && url.equals(requestUrl)) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}
	}
}
