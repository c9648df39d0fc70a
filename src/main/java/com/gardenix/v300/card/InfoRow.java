package com.gardenix.v300.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * One row of a card section: a grey title in a fixed column on the left and its value beside it.
 */
class InfoRow extends RelativeLayout {
	final CameramanCardPage page;

	public InfoRow(CameramanCardPage page, Context context) {
		super(context);
		this.page = page;
	}

	public void setViews(TextView titleView, View valueView) {
		removeAllViews();

		LayoutParams lp = new LayoutParams(Utils.getRealPixel2(125), LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.leftMargin = Utils.getRealPixel2(30);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setTextColor(0xff999999);
		// Id 1 anchors the value with RIGHT_OF; it only has to be unique in this row.
		titleView.setId(1);
		addView(titleView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RIGHT_OF, titleView.getId());
		lp.rightMargin = Utils.getRealPixel2(60);
		addView(valueView, lp);
	}
}
