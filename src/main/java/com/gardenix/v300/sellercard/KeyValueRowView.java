package com.gardenix.v300.sellercard;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * One row of the detail list: the key on the left, the value beside it, and a divider at the
 * bottom unless it is the last row.
 */
class KeyValueRowView extends RelativeLayout {
	final ServiceDetailPage page;

	public KeyValueRowView(ServiceDetailPage page, Context context) {
		super(context);
		this.page = page;
		setBackgroundColor(0xffffffff);
	}

	public void setViews(TextView keyView, TextView valueView, boolean isLastOne) {
		removeAllViews();

		LayoutParams lp = new LayoutParams(Utils.getRealPixel2(160), LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		lp.topMargin = Utils.getRealPixel2(24);
		lp.bottomMargin = Utils.getRealPixel2(24);
		keyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		keyView.setTextColor(0xff999999);
		// The key's id anchors the value with RIGHT_OF; it only has to be unique in this row.
		keyView.setId(1);
		addView(keyView, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RIGHT_OF, keyView.getId());
		lp.addRule(CENTER_VERTICAL);
		lp.topMargin = Utils.getRealPixel2(24);
		lp.bottomMargin = Utils.getRealPixel2(24);
		lp.rightMargin = Utils.getRealPixel2(30);
		addView(valueView, lp);

		if (!isLastOne) {
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
			lp.addRule(ALIGN_PARENT_BOTTOM);
			View line = new View(getContext());
			line.setBackgroundColor(0xffdddddd);
			addView(line, lp);
		}
	}
}
