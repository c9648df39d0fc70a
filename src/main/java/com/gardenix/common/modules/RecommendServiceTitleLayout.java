/*
 * A title badge that shows white 15dip text inside a semi-transparent black box sized to the text.
 * setLabel only replaces that text.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class RecommendServiceTitleLayout extends RelativeLayout {
	private RelativeLayout backgroundLayout;
	private TextView titleView;
	final ModuleFindRecommendServiceAdapter adapter;
	
	public RecommendServiceTitleLayout(ModuleFindRecommendServiceAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		backgroundLayout = new RelativeLayout(context);
		// Padding is 9 left, 4 top, 13 right and 7 bottom in scaled units, so the box reaches a
		// little further right and below the text than above and left.
		backgroundLayout.setBackgroundColor(0x7f000000);
		backgroundLayout.setPadding(Utils.getRealPixel2(9), Utils.getRealPixel2(4), Utils.getRealPixel2(13), Utils.getRealPixel2(7));
		addView(backgroundLayout, rlp);
		
		// The text view wraps its content, so the dark box grows and shrinks with the label
		// length.
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleView.setTextColor(0xffffffff);
		
		backgroundLayout.addView(titleView, rlp);
		
	}
	
	public void setLabel(String label) {
		titleView.setText(label);
	}
	
}
