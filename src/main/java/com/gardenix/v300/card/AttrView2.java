package com.gardenix.v300.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * One of the three attribute cells under the user info: the value above its name, centred.
 */
class AttrView2 extends LinearLayout {
	final CameramanCardPage page;
	private TextView valueView;
	private TextView nameView;

	public AttrView2(CameramanCardPage page, Context context) {
		super(context);
		this.page = page;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));

		valueView = new TextView(context);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		valueView.setTextColor(0xff333333);
		addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(10);
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		nameView.setTextColor(0xff999999);
		addView(nameView, lp);
	}

	public void setAttr(String name, String value) {
		nameView.setText(name);
		valueView.setText(value);
	}
}
