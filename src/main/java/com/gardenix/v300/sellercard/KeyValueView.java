package com.gardenix.v300.sellercard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * A white block of the detail page with a title row (the key) above a paragraph of text (the
 * value), used for the recommendation reason and the menu.
 */
class KeyValueView extends LinearLayout {
	final ServiceDetailPage page;
	private TextView keyView;
	private TextView valueView;

	public KeyValueView(ServiceDetailPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		keyView = new TextView(context);
		keyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		keyView.setTextColor(0xff333333);
		keyView.setGravity(Gravity.CENTER_VERTICAL);
		keyView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		addView(keyView, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View line = new View(context);
		line.setBackgroundColor(0xffdddddd);
		addView(line, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		valueView = new TextView(context);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		valueView.setTextColor(0xff666666);
		valueView.setLineSpacing(Utils.getRealPixel2(10), 1);
		valueView.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		addView(valueView, lp);
	}

	public void setKeyValue(String key, String value) {
		keyView.setText(key);
		valueView.setText(value);
	}
}
