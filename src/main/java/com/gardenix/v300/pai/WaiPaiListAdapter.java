package com.gardenix.v300.pai;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * One row per outing event: cover with the corner label, title, organiser and start time, budget
 * and the number who joined. A tap opens the event's link.
 */
class WaiPaiListAdapter extends BaseAdapter {
	final BasePaiPage page;
	private int coverHeight = Utils.getRealPixel2(300);

	WaiPaiListAdapter(BasePaiPage page) {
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
		row.bind((PageDataInfo.WaiPaiItem) page.dataList.get(position));
		return row;
	}

	private class RowView extends LinearLayout implements View.OnClickListener {
		private ImageView cover;
		private TextView iconText;
		private TextView title;
		private TextView info;
		private TextView budget;
		private TextView joinNum;
		private PageDataInfo.WaiPaiItem item;

		RowView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20));
			setOnClickListener(this);

			RelativeLayout coverLayout = new RelativeLayout(context);
			addView(coverLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, coverHeight));
			cover = new ImageView(context);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cover.setBackgroundColor(0xffd2d2d2);
			coverLayout.addView(cover, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			iconText = new TextView(context);
			iconText.setTextColor(0xffffffff);
			iconText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			iconText.setPadding(Utils.getRealPixel2(10), Utils.getRealPixel2(4), Utils.getRealPixel2(10), Utils.getRealPixel2(4));
			coverLayout.addView(iconText, rlp);

			title = newText(context, 0xff333333, 16);
			info = newText(context, 0xff999999, 13);

			LinearLayout bottom = new LinearLayout(context);
			bottom.setOrientation(HORIZONTAL);
			addView(bottom, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			budget = new TextView(context);
			budget.setTextColor(0xffff5a5a);
			budget.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			budget.setSingleLine();
			bottom.addView(budget, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			joinNum = new TextView(context);
			joinNum.setTextColor(0xff999999);
			joinNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			joinNum.setSingleLine();
			bottom.addView(joinNum, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		private TextView newText(Context context, int color, int size) {
			TextView text = new TextView(context);
			text.setTextColor(color);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
			text.setSingleLine();
			text.setEllipsize(TextUtils.TruncateAt.END);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(10);
			addView(text, lp);
			return text;
		}

		void bind(PageDataInfo.WaiPaiItem item) {
			if (item == null || item == this.item)
				return;
			this.item = item;
			title.setText(item.isFinish ? "[已结束] " + (item.title == null ? "" : item.title) : item.title);
			info.setText((item.nickname == null ? "" : item.nickname) + (item.startTime == null ? "" : "  " + item.startTime));
			budget.setText(item.budget);
			joinNum.setText(item.joinNum == null ? "" : item.joinNum + "人报名");
			// The corner label shows only for background codes 1 to 3, as in the activity list.
			iconText.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(item.iconTxt)) {
				int bg = 0;
				switch (item.iconBg) {
				case 1:
					bg = 2130837752;
					break;
				case 2:
					bg = 2130837753;
					break;
				case 3:
					bg = 2130837754;
					break;
				}
				if (bg != 0) {
					iconText.setText(item.iconTxt);
					iconText.setBackgroundResource(bg);
					iconText.setVisibility(View.VISIBLE);
				}
			}
			cover.setImageBitmap(null);
			final String url = item.coverImg;
			if (url != null && url.length() > 0) {
				Bitmap cached = page.memoryCache.get(url);
				if (cached != null) {
					cover.setImageBitmap(cached);
				} else {
					page.imageLoader.dnImg(url, Utils.getScreenW(), new DnImg.OnDnImgListener() {
						@Override
						public void onProgress(String requestUrl, int current, int total) {
						}

						@Override
						public void onFinish(String requestUrl, String path, Bitmap bitmap) {
							if (bitmap != null) {
								page.memoryCache.put(url, bitmap);
								if (RowView.this.item != null && url.equals(RowView.this.item.coverImg))
									cover.setImageBitmap(bitmap);
							}
						}
					});
				}
			}
		}

		@Override
		public void onClick(View v) {
			if (item == null)
				return;
			if (item.mTongjiInfo != null)
				TongJi.addTongjiMode(item.mTongjiInfo);
			if (item.mLink != null)
				Main.getInstance().openLink(item.mLink);
		}
	}
}
