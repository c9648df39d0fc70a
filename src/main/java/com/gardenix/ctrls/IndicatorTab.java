package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * One tab of a ViewPagerIndicator: the title centred, with a small red dot at its upper right
 * that shows when the tab has news.
 */
class IndicatorTab extends RelativeLayout {
	final ViewPagerIndicator indicator;

	private TextView titleView;
	private View dotView;

	IndicatorTab(ViewPagerIndicator indicator, Context context) {
		super(context);
		this.indicator = indicator;

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setId(1);
		titleView.setSingleLine();
		addView(titleView, lp);

		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(0xffff5959);
		lp = new LayoutParams(Utils.getRealPixel2(14), Utils.getRealPixel2(14));
		lp.addRule(RIGHT_OF, titleView.getId());
		lp.addRule(ALIGN_TOP, titleView.getId());
		dotView = new View(context);
		dotView.setBackgroundDrawable(dot);
		dotView.setVisibility(GONE);
		addView(dotView, lp);
	}

	void setTitle(String title) {
		titleView.setText(title);
	}

	void setTextColor(int color) {
		titleView.setTextColor(color);
	}

	/**
	 * Size in dip.
	 */
	void setTextSize(int size) {
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	void setDotVisible(boolean visible) {
		dotView.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * Distance from the tab's left edge to its title, where the underline starts.
	 */
	int getCenterOffset() {
		return titleView.getLeft();
	}

	/**
	 * Width of the title, which the underline spans.
	 */
	int getTabWidth() {
		return titleView.getWidth();
	}
}
