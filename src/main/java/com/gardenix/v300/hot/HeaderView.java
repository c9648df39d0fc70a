package com.gardenix.v300.hot;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

/**
 * The header of the cameraman index: one entry button per index item, sharing the width equally,
 * each with its icon and text. A tap opens the item's link.
 */
class HeaderView extends LinearLayout {
	final CameraIndex220 page;
	private int iconSize = Utils.getRealPixel2(120);

	HeaderView(CameraIndex220 page, Context context) {
		super(context);
		this.page = page;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * Rebuilds the buttons from the items.
	 */
	public void setItems(ArrayList items) {
		removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			final PageDataInfo.IndexPageItem item = (PageDataInfo.IndexPageItem) items.get(i);
			if (item == null)
				continue;
			LinearLayout cell = new LinearLayout(getContext());
			cell.setOrientation(VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.mLink != null)
						Main.getInstance().openLink(item.mLink);
				}
			});
			addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

			final CornerButton button = new CornerButton(getContext());
			button.setClickable(false);
			button.setButtonColor(item.bgColor, item.bgColorOver);
			cell.addView(button, new LinearLayout.LayoutParams(iconSize, iconSize));

			TextView text = new TextView(getContext());
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			text.setTextColor(item.textColor != 0 ? item.textColor : 0xff333333);
			text.setText(item.text);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(10);
			cell.addView(text, lp);

			if (item.mIcon != null && item.mIcon.length() > 0) {
				page.imageLoader.dnImg(item.mIcon, iconSize, new DnImg.OnDnImgListener() {
					@Override
					public void onProgress(String url, int current, int total) {
					}

					@Override
					public void onFinish(String url, String path, Bitmap bitmap) {
						if (bitmap != null)
							button.setButtonImage(bitmap, bitmap);
					}
				});
			}
		}
	}
}
