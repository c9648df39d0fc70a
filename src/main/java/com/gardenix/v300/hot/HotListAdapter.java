package com.gardenix.v300.hot;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * The hot list of the index page: one full-width banner image with its title per entry of the
 * page's listData. A tap opens the entry's link through the page's header click listener.
 */
class HotListAdapter extends BaseAdapter {
	final IndexPage2 page;
	private int imageWidth = Utils.getScreenW() - Utils.getRealPixel2(60);
	private int imageHeight = imageWidth / 2;

	HotListAdapter(IndexPage2 page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.listData.size();
	}

	@Override
	public Object getItem(int position) {
		return page.listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView item;
		if (convertView instanceof ItemView) {
			item = (ItemView) convertView;
		} else {
			item = new ItemView(page.getContext());
		}
		item.bind((BannerInfo) page.listData.get(position));
		return item;
	}

	private class ItemView extends LinearLayout {
		private ImageView image;
		private TextView title;
		private BannerInfo info;

		ItemView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
			setOnClickListener(page.headerClickListener);

			image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundColor(0xffd2d2d2);
			addView(image, new LinearLayout.LayoutParams(imageWidth, imageHeight));

			title = new TextView(context);
			title.setTextColor(0xff333333);
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(10);
			addView(title, lp);
		}

		void bind(BannerInfo info) {
			if (info == null || info == this.info)
				return;
			this.info = info;
			setTag(info.link);
			title.setText(info.title);
			image.setImageBitmap(null);
			if (info.imageUrl != null && info.imageUrl.length() > 0) {
				final BannerInfo bound = info;
				page.imageLoader.dnImg(info.imageUrl, imageWidth, new DnImg.OnDnImgListener() {
					@Override
					public void onProgress(String url, int current, int total) {
					}

					@Override
					public void onFinish(String url, String path, Bitmap bitmap) {
						// A late result for a recycled row is dropped.
						if (bitmap != null && ItemView.this.info == bound)
							image.setImageBitmap(bitmap);
					}
				});
			}
		}
	}
}
