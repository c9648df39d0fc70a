/*
 * Builds a three-tab bottom bar whose tab indexes match ModelEditType's WORK, DATA and PRICE.
 * Every tab click goes to one shared TabClickListener. selectPage notifies the registered
 * PageChangeListener, records currentPos, and restyles every tab so that only the chosen one uses
 * its selected icon and pink text.
 */
package com.gardenix.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.garmevio.pocochat.IconButton;

import com.gardenix.utils.Utils;

public class ModelBottomBar extends LinearLayout {
	
	/**
	 * Parallel by index with normalIcons, selectedIcons and tabButtons.
	 */
	private final String[] tabLabels = {"修改作品", "修改资料", "修改价格"};
	private final int[] normalIcons = {2130837864, 2130837856, 2130837860};
	private final int[] selectedIcons = {2130837863, 2130837855, 2130837859};
	
	private IconButton[] tabButtons;
	/**
	 * Starts at 0, so initViews highlights the first tab before any selection.
	 */
	private int currentPos = 0;
	
	private PageChangeListener pageChangeListener;
	
	private OnClickListener tabClickListener = new TabClickListener(this);
			
	public class ModelEditType {
		public static final int WORK = 0;
		public static final int DATA = 1;
		public static final int PRICE = 2;
	}
	
	public interface PageChangeListener {
		public void changePage(int type);
	}
	
	/**
	 * The listener is called before currentPos changes, so getCurrentPos() inside changePage still
	 * returns the previous tab. A type outside 0..2 leaves every tab in its normal style, while
	 * currentPos still takes that value.
	 */
	void selectPage(int type) {
		if (pageChangeListener != null)
			pageChangeListener.changePage(type);
		currentPos = type;
		for (int i = 0; i < tabButtons.length; i++) {
			if (i == type) {
				tabButtons[i].setButtonImage(selectedIcons[i], selectedIcons[i]);
				tabButtons[i].setOnTouchTextColor(0xFFFF4978, 0xFFFF4978);
				tabButtons[i].setTextColor(0xFFFF4978);
			} else {
				tabButtons[i].setButtonImage(normalIcons[i], normalIcons[i]);
				tabButtons[i].setOnTouchTextColor(0xFF888888, 0xFF888888);
				tabButtons[i].setTextColor(0xFF888888);
			}
		}
	}
	
	public ModelBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ModelBottomBar(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundResource(2130837852);
		// Each tab starts at a third of the screen width, and weight 1 shares out any leftover
		// space evenly.
		int width = Utils.getScreenW() / 3;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		lp.gravity = Gravity.CENTER_VERTICAL;
		tabButtons = new IconButton[tabLabels.length];
		for (int i = 0; i < tabLabels.length; i++) {
			tabButtons[i] = new IconButton(getContext());
			if (i == currentPos) {
				tabButtons[i].setOnTouchTextColor(0xFFFF4978, 0xFFFF4978);
				tabButtons[i].setTextColor(0xFFFF4978);
				tabButtons[i].setButtonImage(selectedIcons[i], selectedIcons[i]);
			} else {
				tabButtons[i].setOnTouchTextColor(0xFF888888, 0xFF888888);
				tabButtons[i].setTextColor(0xFF888888);
				tabButtons[i].setButtonImage(normalIcons[i], normalIcons[i]);
			}
			tabButtons[i].setText(tabLabels[i]);
			tabButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			tabButtons[i].setOrientation(LinearLayout.VERTICAL);
			tabButtons[i].setTextMarginTop(Utils.getRealPixel2(5));
			tabButtons[i].setOnClickListener(tabClickListener);
			// The tag holds the tab index, which is the only way the shared tabClickListener can
			// distinguish the tabs.
			tabButtons[i].setTag(i);
			addView(tabButtons[i], lp);
		}
	}
	

	public int getCurrentPos() {
		return currentPos;
	}

	public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}
}
