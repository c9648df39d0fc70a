/*
 * Draws a section header for the module list: a white title bar with the title on the left and a
 * tappable more label on the right, followed by a one-pixel divider. init builds the views once.
 * bind replaces the title, label and link on every call. The click listener reads moreLink at tap
 * time, so it always uses the value from the latest bind.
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

class ModuleListHeaderView extends LinearLayout {
	final ModuleListAdapter adapter;
	private RelativeLayout titleLayout;
	private TextView titleView;
	private TextView moreView;
	Link moreLink;
	
	public ModuleListHeaderView(ModuleListAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		init(context);
	}

	private void init(Context context) {
		RelativeLayout.LayoutParams lp;
		LinearLayout.LayoutParams llp;
		
		setOrientation(LinearLayout.VERTICAL);

		// The title bar has the fixed height getRealPixel2(90), and both texts are vertically
		// centred in it.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundColor(0xffffffff);
		addView(titleLayout, llp);
		titleLayout.setId(1);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(30);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleLayout.addView(titleView, lp);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = Utils.getRealPixel2(30);
		moreView = new TextView(context);
		moreView.setText("更多");
		moreView.setTextColor(0xff666666);
		moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837706, 0);
		moreView.setCompoundDrawablePadding(Utils.getRealPixel2(12));
		titleLayout.addView(moreView, lp);
		
		moreView.setOnClickListener(new ModuleListHeaderClickListener(this));
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		LinearLayout ll = new LinearLayout(context);
		ll.setBackgroundColor(0xffeeeeee);
		addView(ll, llp);
	}
	
	/**
	 * There is no same-data check, so every call overwrites all three values. A null moreLink
	 * hides the label, but its text is still set from moreTxt.
	 */
	public void bind(String title, String moreTxt, Link moreLink) {
		this.moreLink = moreLink;
		if (this.moreLink != null) {
			moreView.setVisibility(View.VISIBLE);
		} else {
			moreView.setVisibility(View.GONE);
		}
		moreView.setText(moreTxt);
		titleView.setText(title);
	}
}
