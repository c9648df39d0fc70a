package com.gardenix.Find;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.ctrls.StarBar;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * One row per StyleUserItem of the page: avatar, name with credit stars, price and hour with the
 * remark, the score number, and the tips. Taps are the list's item clicks.
 */
class StyleListAdapter extends BaseAdapter {
	final StylePage page;
	private int iconSize = Utils.getRealPixel2(140);

	StyleListAdapter(StylePage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.items.size();
	}

	@Override
	public Object getItem(int position) {
		return page.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowView row;
		if (convertView instanceof RowView) {
			row = (RowView) convertView;
		} else {
			row = new RowView(page.getContext());
		}
		row.bind((StyleUserItem) page.items.get(position));
		return row;
	}

	private class RowView extends LinearLayout {
		private ImageView icon;
		private TextView name;
		private StarBar starBar;
		private TextView price;
		private TextView oldPrice;
		private TextView scoreNum;
		private TextView tips;
		private StyleUserItem item;

		RowView(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(20));

			icon = new ImageView(context);
			icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			icon.setBackgroundColor(0xffd2d2d2);
			addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			lp.leftMargin = Utils.getRealPixel2(20);
			addView(texts, lp);

			name = new TextView(context);
			name.setTextColor(0xff333333);
			name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			name.setSingleLine();
			name.setEllipsize(TextUtils.TruncateAt.END);
			texts.addView(name);

			starBar = new StarBar(context);
			texts.addView(starBar);

			LinearLayout priceLine = new LinearLayout(context);
			priceLine.setOrientation(HORIZONTAL);
			texts.addView(priceLine);
			price = new TextView(context);
			price.setTextColor(0xffff6666);
			price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			priceLine.addView(price);
			oldPrice = new TextView(context);
			oldPrice.setTextColor(0xff999999);
			oldPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			oldPrice.setPadding(Utils.getRealPixel2(10), 0, 0, 0);
			priceLine.addView(oldPrice);

			tips = new TextView(context);
			tips.setTextColor(0xff999999);
			tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			tips.setMaxLines(2);
			tips.setEllipsize(TextUtils.TruncateAt.END);
			texts.addView(tips);

			scoreNum = new TextView(context);
			scoreNum.setTextColor(0xff666666);
			scoreNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			addView(scoreNum, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		void bind(StyleUserItem item) {
			if (item == null || item == this.item)
				return;
			this.item = item;
			name.setText(item.name);
			starBar.setStarNum(item.credit);
			price.setText(item.hour == null ? item.price : item.price + "/" + item.hour);
			oldPrice.setText(item.oldPrice);
			scoreNum.setText(item.scoreNum);
			tips.setText(item.tips);
			icon.setImageBitmap(null);
			final String url = item.icon;
			if (url != null && url.length() > 0) {
				page.imageLoader.dnImg(url, iconSize, new DnImg.OnDnImgListener() {
					@Override
					public void onProgress(String requestUrl, int current, int total) {
					}

					@Override
					public void onFinish(String requestUrl, String path, Bitmap bitmap) {
						// The row may show another item by now.
						if (bitmap != null && RowView.this.item != null && url.equals(RowView.this.item.icon))
							icon.setImageBitmap(bitmap);
					}
				});
			}
		}
	}
}
