package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text view that shows the numbers in its text in the highlight colour, and in bold if asked. For
 * example "120积分" shows 120 highlighted.
 */
public class NumberHighlightTextView extends TextView {

	private static final Pattern NUMBER = Pattern.compile("\\d+");
	/** An amount with an optional currency sign and decimals, such as ¥128.50. */
	private static final Pattern PRICE = Pattern.compile("[¥￥]?\\d+(\\.\\d+)?");

	private int highlightColor = 0xffff6a6e;
	private boolean highlightBold = false;

	public NumberHighlightTextView(Context context) {
		super(context);
	}

	public NumberHighlightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Applies to text set afterwards.
	 */
	public void setHighlightTextColor(int color) {
		highlightColor = color;
	}

	public void setHightTextBold(boolean bold) {
		highlightBold = bold;
	}

	/**
	 * Shows text with each run of digits highlighted.
	 */
	public void setText(String text) {
		super.setText(highlight(text, NUMBER));
	}

	/**
	 * Shows text with each amount highlighted, its currency sign and decimals included.
	 */
	public void setPriceHightlightText(String text) {
		super.setText(highlight(text, PRICE));
	}

	private CharSequence highlight(String text, Pattern pattern) {
		if (text == null) {
			return "";
		}
		SpannableString span = new SpannableString(text);
		Matcher m = pattern.matcher(text);
		while (m.find()) {
			span.setSpan(new ForegroundColorSpan(highlightColor), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (highlightBold) {
				span.setSpan(new StyleSpan(Typeface.BOLD), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}
}
