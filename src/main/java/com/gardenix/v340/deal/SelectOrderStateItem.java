/*
 * A single rounded option label for an order-state selector. The GradientDrawable kept in a field
 * lets setColors change the fill and border in place. setText and setTextColor forward to the
 * inner TextView.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class SelectOrderStateItem extends RelativeLayout{
	private TextView titleText;
	private GradientDrawable bg;
	
	public SelectOrderStateItem(SelectOrderStateView context, Context pContext) {
		super(pContext);
		initView(pContext);
	}
	
	private void initView(Context pContext){
		// The corner radius is set once here. setColors later changes only the colour and stroke
		// of this same drawable.
		bg = new GradientDrawable();
		bg.setCornerRadius(Utils.getRealPixel2(10));
		
		LayoutParams lp;
		// Full width at a fixed height of getRealPixel2(60). The text is centred on one line and
		// cut with an ellipsis at the end when too long.
		lp = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(60));
		titleText = new TextView(pContext);
		titleText.setGravity(Gravity.CENTER);
		// setTextSize with no unit uses scaled pixels, so this is 14sp.
		titleText.setTextSize(14);
		titleText.setTextColor(0xff666666);
		titleText.setSingleLine();
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setBackgroundDrawable(bg);
		addView(titleText, lp);
	}
	
	public void setTextColor(int color){
		titleText.setTextColor(color);
	}
	
	/**
	 * The border is always getRealPixel2(1) thick. Only the fill and border colours change between
	 * calls, and the same drawable is assigned to the label again.
	 */
	public void setColors(int solidColor, int borderColor){
		bg.setColor(solidColor);
		bg.setStroke(Utils.getRealPixel2(1), borderColor);
		titleText.setBackgroundDrawable(bg);
	}
	
	public void setText(String text){
		titleText.setText(text);
	}
}
