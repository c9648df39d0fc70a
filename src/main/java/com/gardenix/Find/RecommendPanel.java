package com.gardenix.Find;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.ServiceUtils.ListPageUser;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

/**
 * Shown at the bottom of StylePage when a search finds nobody: the server's recommendation title
 * and a row of the recommended users (avatar, name, price). A tap on a user goes to the page's
 * viewClickListener with the user as tag.
 */
class RecommendPanel extends LinearLayout {
	final StylePage page;
	private TextView nameView;
	private LinearLayout userRow;
	private int iconSize = Utils.getRealPixel2(140);

	RecommendPanel(StylePage page, Context context) {
		super(context);
		this.page = page;
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);

		View divider = new View(context);
		divider.setBackgroundColor(0xffd2d2d2);
		addView(divider, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));

		nameView = new TextView(context);
		nameView.setTextColor(0xff666666);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		nameView.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(10));
		addView(nameView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false);
		addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		userRow = new LinearLayout(context);
		userRow.setOrientation(HORIZONTAL);
		userRow.setPadding(Utils.getRealPixel2(15), 0, Utils.getRealPixel2(15), Utils.getRealPixel2(20));
		scrollView.addView(userRow);
	}

	void setRecommendName(String name) {
		nameView.setText(name);
	}

	void setUsers(ArrayList users) {
		userRow.removeAllViews();
		for (int i = 0; i < users.size(); i++) {
			ListPageUser user = (ListPageUser) users.get(i);
			LinearLayout cell = new LinearLayout(getContext());
			cell.setOrientation(VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.setTag(user);
			cell.setOnClickListener(page.viewClickListener);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = Utils.getRealPixel2(15);
			lp.rightMargin = Utils.getRealPixel2(15);
			userRow.addView(cell, lp);

			final ImageView icon = new ImageView(getContext());
			icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			icon.setBackgroundColor(0xffd2d2d2);
			cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
			if (user.icon != null && user.icon.length() > 0) {
				page.imageLoader.dnImg(user.icon, iconSize, new DnImg.OnDnImgListener() {
					@Override
					public void onProgress(String url, int downloadSize, int totalSize) {
					}

					@Override
					public void onFinish(String url, String file, Bitmap bitmap) {
						if (bitmap != null)
							icon.setImageBitmap(bitmap);
					}
				});
			}

			TextView name = new TextView(getContext());
			name.setSingleLine();
			name.setEllipsize(TextUtils.TruncateAt.END);
			name.setTextColor(0xff333333);
			name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			name.setText(user.name);
			cell.addView(name);

			TextView price = new TextView(getContext());
			price.setSingleLine();
			price.setTextColor(0xff999999);
			price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			price.setText(user.price);
			cell.addView(price);
		}
	}
}
