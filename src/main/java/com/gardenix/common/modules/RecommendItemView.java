/*
 * Builds a list section header: a white bar with a title on the left and a tappable label on the
 * right, then a one-pixel grey divider and a white spacer below it. setData fills the title and
 * label text and stores the link. RecommendMoreClickListener reads that stored link when the label
 * is tapped, so the label is shown only while a link is present.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.utils.Utils;

class RecommendItemView extends LinearLayout {
	final ModuleRecommendListAdapter adapter;
	/**
	 * Package-visible so RecommendMoreClickListener can read it at tap time; null means there is
	 * nothing to open.
	 */
	Link link;
	private RelativeLayout header;
	private TextView titleView, moreView;

	public RecommendItemView(ModuleRecommendListAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		buildLayout(context);
	}
	
	private void buildLayout(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		
		// The header height and the margins below are passed through getRealPixel2, as the other
		// sizes in this view are.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		header = new RelativeLayout(context);
		header.setBackgroundColor(0xffffffff);
		addView(header, lp);
		header.setId(1);
		
		RelativeLayout.LayoutParams rlp;
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = Utils.getRealPixel2(30);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		header.addView(titleView, rlp);
		

		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.rightMargin = Utils.getRealPixel2(30);
		moreView = new TextView(context);
		moreView.setText("更多");
		moreView.setTextColor(0xff666666);
		moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		// Puts a drawable to the right of the label text; 0 on the other three sides means no
		// drawable there.
		moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837706, 0);
		moreView.setCompoundDrawablePadding(Utils.getRealPixel2(12));
		header.addView(moreView, rlp);
		moreView.setOnClickListener(new RecommendMoreClickListener(this));
		
		// The height of 1 is not passed through getRealPixel2, so the divider is one raw pixel
		// tall.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View l = new LinearLayout(context);
		l.setBackgroundColor(0xffeeeeee);
		addView(l, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(10));
		l = new LinearLayout(context);
		l.setBackgroundColor(0xffffffff);
		addView(l, lp);
	}

	public void setData(String title, String linkTitle, Link link) {
		this.link = link;
		// A null link hides the label with GONE, so there is nothing to tap; any other link makes
		// it visible.
		if (this.link != null)
			moreView.setVisibility(View.VISIBLE);
		else
			moreView.setVisibility(View.GONE);
		// Replaces the label text that buildLayout set.
		moreView.setText(linkTitle);

		
		titleView.setText(title);
	}
}
