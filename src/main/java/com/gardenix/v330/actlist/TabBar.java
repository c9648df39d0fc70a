/*
 * Builds a white tab strip from the labels passed to setTabs, each in an equal-width cell with a
 * TabClickListener that carries its index. It writes page.relativeParams and page.linearParams as
 * scratch fields, as TabCell also does, so each assignment replaces the value the page holds.
 */
package com.gardenix.v330.actlist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

class TabBar extends RelativeLayout {
	final ActivityDetailPage page;
	private int tabCount;
	TabCell[] tabs;
	private LinearLayout tabContainer;
	
	public TabBar(ActivityDetailPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(Color.WHITE);
		
		page.relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		tabContainer = new LinearLayout(context);
		tabContainer.setGravity(15);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setBackgroundColor(0xffff00ff);
		addView(tabContainer, page.relativeParams);
	}
	
	/**
	 * Valid only after setTabs has created the array.
	 */
	public int getTabCount() {
		return this.tabs.length;
	}
	
	public void setTabs(Context context, String[] texts) {
		tabContainer.removeAllViews();
		
		tabCount = texts.length;
		tabs = new TabCell[tabCount];
		
		// Zero width with weight 1 splits the bar evenly; three labels give each cell a third.
		page.linearParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		for (int i = 0; i < tabCount; i++) {
			FrameLayout containner = new FrameLayout(context);
			tabContainer.addView(containner, page.linearParams);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			
			page.relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			page.relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			tabs[i] = new TabCell(page, context);
			tabs[i].setLabel(texts[i]);
			// Only the tab at index 1 shows side dividers.
			if (i == 1)
				tabs[i].showSideDividers();
			tabs[i].setOnClickListener(new TabClickListener(this, i));
			containner.addView(tabs[i], params);
		}
		// texts must be non-empty. The first tab starts selected, and the rest keep TabCell's
		// deselected look.
		tabs[0].select();
	}
}
