package com.gardenix.v300.hot;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * One row per hot category: its name and "more" text above the first two users of the category,
 * side by side. The name opens the category query and a user opens that user's page.
 */
class HotPageAdapter extends BaseAdapter {
	final HotPage page;

	HotPageAdapter(HotPage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.hotPageList.size();
	}

	@Override
	public Object getItem(int position) {
		return page.hotPageList.get(position);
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
		row.bind((ServiceUtils.ClassifyItemInfo) page.hotPageList.get(position));
		return row;
	}

	/**
	 * Tags hold the Link to open; views without a tag do nothing.
	 */
	private View.OnClickListener linkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object tag = v.getTag();
			if (tag instanceof Link) {
				Main.getInstance().openLink((Link) tag);
			} else if (tag instanceof String && ((String) tag).length() > 0) {
				Main.getInstance().openLink((String) tag);
			}
		}
	};

	private class RowView extends LinearLayout {
		private TextView nameView;
		private TextView aboutView;
		private LinearLayout usersRow;
		private ServiceUtils.ClassifyItemInfo info;

		RowView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setPadding(0, 0, 0, page.edgeMargin);

			RelativeLayout header = new RelativeLayout(context);
			header.setOnClickListener(linkClickListener);
			addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90)));
			nameView = new TextView(context);
			nameView.setTextColor(0xff333333);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp.leftMargin = page.edgeMargin;
			header.addView(nameView, rlp);
			aboutView = new TextView(context);
			aboutView.setTextColor(0xff999999);
			aboutView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlp.rightMargin = page.edgeMargin;
			header.addView(aboutView, rlp);

			usersRow = new LinearLayout(context);
			usersRow.setOrientation(HORIZONTAL);
			addView(usersRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		void bind(ServiceUtils.ClassifyItemInfo info) {
			if (info == null || info == this.info)
				return;
			this.info = info;
			nameView.setText(info.name);
			aboutView.setText(info.aboutStr);
			((View) nameView.getParent()).setTag(info.query);
			usersRow.removeAllViews();
			if (info.items == null)
				return;
			for (int i = 0; i < info.items.size() && i < 2; i++) {
				ServiceUtils.ListPageUser user = (ServiceUtils.ListPageUser) info.items.get(i);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(page.itemWidth, LayoutParams.WRAP_CONTENT);
				lp.leftMargin = page.edgeMargin;
				usersRow.addView(buildUserCell(user), lp);
			}
		}

		private View buildUserCell(ServiceUtils.ListPageUser user) {
			LinearLayout cell = new LinearLayout(getContext());
			cell.setOrientation(VERTICAL);
			cell.setTag(user.userInfoUrl);
			cell.setOnClickListener(linkClickListener);

			final ImageView icon = new ImageView(getContext());
			icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			icon.setBackgroundColor(0xffd2d2d2);
			cell.addView(icon, new LinearLayout.LayoutParams(page.itemWidth, page.itemHeight));

			TextView name = new TextView(getContext());
			name.setTextColor(0xff333333);
			name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			name.setSingleLine();
			name.setEllipsize(TextUtils.TruncateAt.END);
			name.setGravity(Gravity.CENTER_VERTICAL);
			String score = user.scoreNum == null ? "" : " " + user.scoreNum + (user.scoreUnt == null ? "" : user.scoreUnt);
			name.setText((user.name == null ? "" : user.name) + score);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(page.itemWidth, LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(10);
			cell.addView(name, lp);

			final String url = user.icon;
			if (url != null && url.length() > 0) {
				Bitmap cached = page.memoryCache.get(url);
				if (cached != null) {
					icon.setImageBitmap(cached);
				} else {
					page.imageLoader.dnImg(url, page.itemWidth, new DnImg.OnDnImgListener() {
						@Override
						public void onProgress(String requestUrl, int current, int total) {
						}

						@Override
						public void onFinish(String requestUrl, String path, Bitmap bitmap) {
							if (bitmap != null) {
								page.memoryCache.put(url, bitmap);
								icon.setImageBitmap(bitmap);
							}
						}
					});
				}
			}
			return cell;
		}
	}
}
