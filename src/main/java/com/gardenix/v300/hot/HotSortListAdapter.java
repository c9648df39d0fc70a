package com.gardenix.v300.hot;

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

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * One row per user of the category: avatar, name with score, and tips. A tap opens the user's
 * page.
 */
class HotSortListAdapter extends BaseAdapter {
	final HotSortListPage page;
	private int iconSize = Utils.getRealPixel2(120);

	HotSortListAdapter(HotSortListPage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return page.dataList.get(position);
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
		row.bind((ServiceUtils.ListPageUser) page.dataList.get(position));
		return row;
	}

	private class RowView extends LinearLayout implements View.OnClickListener {
		private ImageView icon;
		private TextView name;
		private TextView tips;
		private ServiceUtils.ListPageUser user;

		RowView(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(20));
			setOnClickListener(this);

			icon = new ImageView(context);
			icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			icon.setBackgroundColor(0xffd2d2d2);
			addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = Utils.getRealPixel2(20);
			addView(texts, lp);

			name = new TextView(context);
			name.setTextColor(0xff333333);
			name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			name.setSingleLine();
			name.setEllipsize(TextUtils.TruncateAt.END);
			texts.addView(name);

			tips = new TextView(context);
			tips.setTextColor(0xff999999);
			tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			tips.setMaxLines(2);
			tips.setEllipsize(TextUtils.TruncateAt.END);
			texts.addView(tips);
		}

		void bind(ServiceUtils.ListPageUser user) {
			if (user == null || user == this.user)
				return;
			this.user = user;
			String score = user.scoreNum == null ? "" : "  " + user.scoreNum + (user.scoreUnt == null ? "" : user.scoreUnt);
			name.setText((user.name == null ? "" : user.name) + score);
			tips.setText(user.tips);
			icon.setImageBitmap(null);
			final String url = user.icon;
			if (url != null && url.length() > 0) {
				Bitmap cached = page.memoryCache.get(url);
				if (cached != null) {
					icon.setImageBitmap(cached);
				} else {
					page.imageLoader.dnImg(url, iconSize, new DnImg.OnDnImgListener() {
						@Override
						public void onProgress(String requestUrl, int current, int total) {
						}

						@Override
						public void onFinish(String requestUrl, String path, Bitmap bitmap) {
							if (bitmap != null) {
								page.memoryCache.put(url, bitmap);
								if (RowView.this.user != null && url.equals(RowView.this.user.icon))
									icon.setImageBitmap(bitmap);
							}
						}
					});
				}
			}
		}

		@Override
		public void onClick(View v) {
			if (user != null && user.userInfoUrl != null && user.userInfoUrl.length() > 0) {
				Main.getInstance().openLink(user.userInfoUrl);
			}
		}
	}
}
