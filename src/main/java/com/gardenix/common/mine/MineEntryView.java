/*
 * Builds a selectable entry tile with a centred coloured title and a smaller grey subtitle stacked
 * under it. The layout is built once in the constructor, and setTitle and setSubtitle fill the
 * text afterwards. The title's top margin and the subtitle's bottom padding use the same value, so
 * the text block gets equal space above and below.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class MineEntryView extends RelativeLayout {
	TextView titleView;
	TextView subtitleView;
	final MinePage page;

	public MineEntryView(MinePage minePage, Context context) {
		super(context);
		page = minePage;
		buildLayout(context);
	}

	private void buildLayout(Context context) {
		int id = 1;
		setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel2(22);
		titleView = new TextView(context);
		titleView.setTextColor(0xffff6a6e);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(titleView, params);
		// The id must be set before the subtitle's BELOW rule reads getId(), or that rule would
		// anchor to no view.
		titleView.setId(id);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, titleView.getId());
		params.topMargin = Utils.getRealPixel2(2);
		subtitleView = new TextView(context);
		subtitleView.setTextColor(0xff666666);
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		// Padding rather than a margin, so the bottom space sits inside the subtitle view and
		// matches the title's top margin of the same size.
		subtitleView.setPadding(0, 0, 0, Utils.getRealPixel2(22));
		addView(subtitleView, params);
	}

	public void setSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

}
