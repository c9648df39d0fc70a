package com.gardenix.questionnaire;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * Rows of ServiceListPage: the service icon, its title and description, and a publish button for
 * services that take a demand directly. The button carries its ServiceItemInfo as tag and goes to
 * the page's itemClickListener.
 */
class ServiceListAdapter extends BaseAdapter {
	final ServiceListPage page;

	ServiceListAdapter(ServiceListPage page) {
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
		ItemView itemView;
		if (convertView instanceof ItemView) {
			itemView = (ItemView) convertView;
		} else {
			itemView = new ItemView();
		}
		itemView.setInfo((ServiceItemInfo) page.items.get(position));
		return itemView;
	}

	class ItemView extends RelativeLayout {
		private ImageView iconView;
		private TextView titleView;
		private TextView describeView;
		private TextView publishButton;
		String iconUrl;

		ItemView() {
			super(page.getContext());
			setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(20));

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			iconView = new ImageView(getContext());
			iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iconView.setId(1);
			addView(iconView, params);

			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			publishButton = new TextView(getContext());
			publishButton.setId(2);
			publishButton.setText("发布需求");
			publishButton.setTextColor(0xff5DAAEB);
			publishButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			publishButton.setGravity(Gravity.CENTER);
			publishButton.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(20), Utils.getRealPixel2(10));
			publishButton.setOnClickListener(page.itemClickListener);
			addView(publishButton, params);

			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, 1);
			params.addRule(RelativeLayout.LEFT_OF, 2);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.leftMargin = Utils.getRealPixel2(20);
			LinearLayout textLayout = new LinearLayout(getContext());
			textLayout.setOrientation(LinearLayout.VERTICAL);
			addView(textLayout, params);

			titleView = new TextView(getContext());
			titleView.setTextColor(0xff333333);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			titleView.setSingleLine();
			textLayout.addView(titleView);

			describeView = new TextView(getContext());
			describeView.setTextColor(0xff999999);
			describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			describeView.setMaxLines(2);
			textLayout.addView(describeView);
		}

		void setInfo(ServiceItemInfo info) {
			titleView.setText(info.title);
			describeView.setText(info.describe);
			publishButton.setTag(info);
			publishButton.setVisibility(info.cannotPublish ? View.GONE : View.VISIBLE);
			iconUrl = info.icon;
			iconView.setImageBitmap(null);
			if (info.icon != null && info.icon.length() > 0) {
				page.imageLoader.dnImg(info.icon, Utils.getRealPixel2(120), new DnImg.OnDnImgListener() {
					@Override
					public void onFinish(String url, String file, Bitmap bitmap) {
						// The row may have been reused for another service meanwhile.
						if (bitmap != null && url.equals(iconUrl)) {
							iconView.setImageBitmap(bitmap);
						}
					}

					@Override
					public void onProgress(String url, int downloadSize, int totalSize) {
					}
				});
			}
		}
	}
}
