package com.gardenix.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred text with a horizontal line on each side, like "—— text ——". The setters only store
 * values; buildViews creates the views from them and must be called after the last setter.
 */
public class TwoLinesTextView extends LinearLayout {

	private String text;
	private int textColor = 0xff666666;
	private float textSize = 12;
	private int textPadding = 0;
	private int lineColor = 0xffdddddd;
	private int lineSize = 1;
	private int linePadding = 0;

	public TwoLinesTextView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public TwoLinesTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	/**
	 * Size in sp.
	 */
	public void setTextSize(float size) {
		textSize = size;
	}

	/**
	 * Space between the text and each line.
	 */
	public void setTextPadding(int padding) {
		textPadding = padding;
	}

	public void setLineColor(int color) {
		lineColor = color;
	}

	/**
	 * Thickness of the lines.
	 */
	public void setLineSize(int size) {
		lineSize = size;
	}

	/**
	 * Space between each line and the view's edge.
	 */
	public void setLinePadding(int padding) {
		linePadding = padding;
	}

	public void setTopAndBotPadding(int top, int bottom) {
		setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
	}

	/**
	 * Replaces any views built before.
	 */
	public void buildViews() {
		removeAllViews();
		Context context = getContext();

		LayoutParams lp = new LayoutParams(0, lineSize);
		lp.weight = 1;
		lp.leftMargin = linePadding;
		View leftLine = new View(context);
		leftLine.setBackgroundColor(lineColor);
		addView(leftLine, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = textPadding;
		lp.rightMargin = textPadding;
		TextView textView = new TextView(context);
		textView.setTextColor(textColor);
		textView.setTextSize(textSize);
		textView.setSingleLine();
		textView.setText(text);
		addView(textView, lp);

		lp = new LayoutParams(0, lineSize);
		lp.weight = 1;
		lp.rightMargin = linePadding;
		View rightLine = new View(context);
		rightLine.setBackgroundColor(lineColor);
		addView(rightLine, lp);
	}
}
