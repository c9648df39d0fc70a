/*
 * Draws a small colored corner badge for goods grid cells: a 62 by 40 scaled background image with
 * white 10dip text centered over it. setBadge sets the text and picks the background from a
 * numeric color code. GoodsShowGridItemView calls it only after making the badge visible for a
 * banner with badge data.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;

class GoodsShowGridTagView extends RelativeLayout {
	private ImageView iconView;
	private TextView textView;
	final ModuleYueGoodsShowGridAdapter owner;
	
	public GoodsShowGridTagView(ModuleYueGoodsShowGridAdapter owner, Context context) {
		super(context);
		this.owner = owner;
		initViews(context);
	}
	
	private void initViews(Context context) {
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(62), Utils.getRealPixel2(40));
		rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconView = new ImageView(context);
		// The id is set but no sibling rule in this view refers to it.
		iconView.setId(1);
		iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iconView.setImageResource(R.drawable.goods_tag_red);
		addView(iconView, rllp);
		
		rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
		textView = new TextView(owner.context);
		textView.setTextColor(0xffffffff);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		// The 10 scaled pixel bottom padding sits inside the centered box, so the text shows about
		// 5 scaled pixels above the badge's middle.
		textView.setPadding(0, 0, 0, Utils.getRealPixel2(10));
		addView(textView, rllp);
	}
	
	public void setBadge(int bg, String text) {
		// A zero code or empty text returns before touching the views, so the previous text and
		// background remain; the grid cell hides the badge in that case.
		if(bg == 0 || text == null || text.isEmpty())
			return;
		
		textView.setText(text);
		// Codes 1, 2 and 3 choose red, purple and green; any other non-zero code keeps the
		// drawable set last, red on a new badge.
		switch(bg) {
		case 1:
			iconView.setImageResource(R.drawable.goods_tag_red);
			break;
		case 2:
			iconView.setImageResource(R.drawable.goods_tag_purple);
			break;
		case 3:
			iconView.setImageResource(R.drawable.goods_tag_green);
			break;
		}
	}
}
