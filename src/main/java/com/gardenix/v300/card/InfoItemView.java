package com.gardenix.v300.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * One row of the profile tab of InformationCard (store, experience, address, phone, website): the
 * content text with an arrow on the right and a divider under it.
 */
class InfoItemView extends RelativeLayout {
	final InformationCard page;
	private TextView contentText;
	private ImageView arrow;

	InfoItemView(InformationCard page, Context context) {
		super(context);
		this.page = page;
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundColor(Color.WHITE);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_VERTICAL);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.rightMargin = Utils.getRealPixel2(40);
		arrow = new ImageView(context);
		arrow.setId(1);
		arrow.setBackgroundResource(2130837692);
		addView(arrow, params);

		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_VERTICAL);
		params.addRule(LEFT_OF, 1);
		params.leftMargin = Utils.getRealPixel2(40);
		params.rightMargin = Utils.getRealPixel2(20);
		contentText = new TextView(context);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		contentText.setTextColor(0xff333333);
		contentText.setSingleLine();
		contentText.setEllipsize(TruncateAt.END);
		addView(contentText, params);

		params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.leftMargin = Utils.getRealPixel2(40);
		View line = new View(context);
		line.setBackgroundColor(0xffe6e6e6);
		addView(line, params);
	}

	void setContent(String content) {
		contentText.setText(content);
	}

	void setContentColor(ColorStateList colors) {
		contentText.setTextColor(colors);
	}

	void setArrowVisibility(int visibility) {
		arrow.setVisibility(visibility);
	}
}
