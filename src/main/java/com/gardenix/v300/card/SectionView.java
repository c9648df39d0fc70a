package com.gardenix.v300.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * A section heading of the evaluate page: the title between two thin lines.
 */
class SectionView extends LinearLayout {
	final EvaluatePage page;
	private TextView titleView;

	public SectionView(EvaluatePage page, Context context) {
		super(context);
		this.page = page;
		setOrientation(HORIZONTAL);
		setGravity(android.view.Gravity.CENTER_VERTICAL);
		setPadding(Utils.getRealPixel2(40), 0, Utils.getRealPixel2(40), 0);

		LayoutParams lp = new LayoutParams(0, 1, 1);
		View left = new View(context);
		left.setBackgroundColor(0xffe6e6e6);
		addView(left, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(20);
		lp.rightMargin = Utils.getRealPixel2(20);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setTextColor(0xff888888);
		addView(titleView, lp);

		lp = new LayoutParams(0, 1, 1);
		View right = new View(context);
		right.setBackgroundColor(0xffe6e6e6);
		addView(right, lp);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
