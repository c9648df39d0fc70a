/*
 * Builds one row of the chat settings list: a title on the left, an image button on the right and
 * a thin divider along the bottom. All three use the same scaled 30 margin.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

class ChatSettingItem extends RelativeLayout {
	TextView titleText;
	ImageButton actionButton;
	View divider;
	
	/**
	 * Holds the same text as titleText, so getText does not have to read the view.
	 */
	public String text;
	final ChatSettingPage page;
	
	public ChatSettingItem(ChatSettingPage page, Context context) {
		super(context);
		
		this.page = page;
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		// The row background is a selector built from two resources, one for the normal state and
		// one for the pressed state.
		setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
		
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = Utils.getRealPixel2(30);
		layoutParams.addRule(CENTER_VERTICAL);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleText.setTextColor(Color.BLACK);
		addView(titleText, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(ALIGN_PARENT_RIGHT);
		layoutParams.addRule(CENTER_VERTICAL);
		layoutParams.rightMargin = Utils.getRealPixel2(30);
		actionButton = new ImageButton(context);
		// Both states use the same resource until setButtonBackground replaces the selector.
		actionButton.setBackgroundDrawable(Utils.newSelector(context, 2130837704, 2130837704));
		addView(actionButton, layoutParams);
		
		// The divider is one scaled pixel tall and starts at the title's left margin, which leaves
		// the left edge of the row open.
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(1));
		layoutParams.leftMargin = Utils.getRealPixel2(30);
		layoutParams.addRule(ALIGN_PARENT_BOTTOM);
		divider = new View(context);
		divider.setBackgroundColor(0xFFEEEEEE);
		addView(divider, layoutParams);
	}

	public String getText() {
		return this.text;
	}
	
	public void setButtonBackground(int res1, int res2) {
		actionButton.setBackgroundDrawable(Utils.newSelector(getContext(), res1, res2));
	}
	
	/**
	 * Keeps the visible text and the stored field in step.
	 */
	public void setText(String text) {
		titleText.setText(text);
		this.text = text;
	}
}
