/*
 * Draws the same colored corner badge as GoodsShowGridTagView, tied to
 * ModuleYueGoodsShowLineAdapter: a 62 by 40 scaled background image with white 10dip text centered
 * on it. setBadge sets the text and chooses the background from a numeric color code.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;

class GoodsShowLineTagView extends RelativeLayout {
	private ImageView iconView;
	private TextView textView;
	final ModuleYueGoodsShowLineAdapter owner;
	
	public GoodsShowLineTagView(ModuleYueGoodsShowLineAdapter owner, Context context) {
		super(context);
		this.owner = owner;
		initViews(context);
	}
	
	private void initViews(Context context) {
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(62), Utils.getRealPixel2(40));
		rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconView = new ImageView(context);
		iconView.setId(1);
		iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iconView.setImageResource(R.drawable.goods_tag_red);
		addView(iconView, rllp);
		
		rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// The text is created from this view's own context; the constructor's owner is stored but
		// not read here.
		textView = new TextView(getContext());
		textView.setTextColor(0xffffffff);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		// The bottom padding is counted inside the centered box, so the text rides about 5 scaled
		// pixels above the badge's center.
		textView.setPadding(0, 0, 0, Utils.getRealPixel2(10));
		addView(textView, rllp);
	}
	
	public void setBadge(int bg, String text) {
		// With a zero code, null text or empty text nothing changes, so text and color from an
		// earlier call stay on screen.
		if(bg == 0 || text == null || text.isEmpty())
			return;
		
		textView.setText(text);
		// Code 1 gives red, 2 purple, 3 green; other non-zero codes keep the current drawable,
		// which starts as red.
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
