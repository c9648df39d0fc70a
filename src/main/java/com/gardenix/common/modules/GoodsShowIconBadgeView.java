/*
 * Builds a small badge of a background picture at the left with short white text centered over it,
 * for goods scroll cards. The owning card creates it hidden and calls setBadge only when its
 * banner has badge text and a nonzero background code, then shows it.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class GoodsShowIconBadgeView extends RelativeLayout {
	private ImageView icon;
	private TextView label;
	final ModuleYueGoodsShowScrollAdapter adapter;
	
	public GoodsShowIconBadgeView(ModuleYueGoodsShowScrollAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		initViews(context);
	}
	
	private void initViews(Context context) {
		RelativeLayout.LayoutParams lp1;
		
		lp1 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(62), Utils.getRealPixel2(40));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		icon = new ImageView(context);
		icon.setId(1);
		icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Starts with the same drawable as background code 1, so a badge shown before setBadge
		// picks an image looks like code 1.
		icon.setImageResource(2130837888);
		addView(icon, lp1);
		
		lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(CENTER_IN_PARENT);
		label = new TextView(getContext());
		label.setTextColor(0xffffffff);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		// Bottom padding pushes the centered text upward inside the badge.
		label.setPadding(0, 0, 0, Utils.getRealPixel2(10));
		addView(label, lp1);
	}
	
	public void setBadge(int bgId, String text) {
		// A zero code or missing text returns early and leaves the previous text and image in
		// place.
		if (bgId == 0 || text == null || text.isEmpty()) {
			return;
		} else {
			label.setText(text);
			// Codes 1 to 3 each pick a background; any other nonzero code still sets the text but
			// keeps the current image.
			switch(bgId) {
			case 1:
				icon.setImageResource(2130837888);
				break;
			case 2:
				icon.setImageResource(2130837890);
				break;
			case 3:
				icon.setImageResource(2130837889);
				break;
			}
		}
	}
}
