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

import java.util.ArrayList;

/**
 * One section of the part list: the section title above a row of up to three goods, each an image
 * with its name. A tap on a goods cell goes to the adapter's click listener with the goods entry
 * as the view's tag.
 */
class PartListItemView extends LinearLayout {
	private static final int MAX_GOODS = 3;

	final YuePartListAdapter adapter;
	private TextView titleView;
	private LinearLayout goodsRow;
	private PageDataInfo.SortReCommendItemInfo info;
	private int cellWidth = (Utils.getScreenW() - Utils.getRealPixel2(30) * (MAX_GOODS + 1)) / MAX_GOODS;

	PartListItemView(YuePartListAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		titleView = new TextView(context);
		titleView.setGravity(android.view.Gravity.CENTER_VERTICAL);
		titleView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		addView(titleView, lp);

		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		goodsRow = new LinearLayout(context);
		goodsRow.setOrientation(HORIZONTAL);
		goodsRow.setPadding(Utils.getRealPixel2(30), 0, 0, Utils.getRealPixel2(30));
		addView(goodsRow, lp);
	}

	/**
	 * Null input and the same info object are both ignored. The goods cells are rebuilt on every
	 * new info.
	 */
	public void setInfo(PageDataInfo.SortReCommendItemInfo info) {
		if (info == null || info == this.info)
			return;
		this.info = info;
		titleView.setText(info.title);
		goodsRow.removeAllViews();
		ArrayList goods = info.mGoodsInfos;
		if (goods == null)
			return;
		for (int i = 0; i < goods.size() && i < MAX_GOODS; i++) {
			PageDataInfo.GoodsInfo goodsInfo = (PageDataInfo.GoodsInfo) goods.get(i);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cellWidth, LayoutParams.WRAP_CONTENT);
			lp.rightMargin = Utils.getRealPixel2(30);
			goodsRow.addView(buildCell(goodsInfo), lp);
		}
	}

	private LinearLayout buildCell(PageDataInfo.GoodsInfo goodsInfo) {
		LinearLayout cell = new LinearLayout(getContext());
		cell.setOrientation(VERTICAL);
		cell.setTag(goodsInfo);
		cell.setOnClickListener(adapter.clickListener);

		final ImageView image = new ImageView(getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setBackgroundColor(0xffd2d2d2);
		cell.addView(image, new LinearLayout.LayoutParams(cellWidth, cellWidth));

		TextView name = new TextView(getContext());
		name.setTextColor(0xff333333);
		name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		name.setSingleLine();
		name.setEllipsize(TextUtils.TruncateAt.END);
		name.setText(goodsInfo.goodsName);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cellWidth, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(10);
		cell.addView(name, lp);

		if (goodsInfo.image != null && goodsInfo.image.length() > 0) {
			adapter.imgLoader.dnImg(goodsInfo.image, cellWidth, new DnImg.OnDnImgListener() {
				@Override
				public void onProgress(String url, int current, int total) {
				}

				@Override
				public void onFinish(String url, String path, Bitmap bitmap) {
					if (bitmap != null) {
						image.setImageBitmap(bitmap);
					}
				}
			});
		}
		return cell;
	}
}
