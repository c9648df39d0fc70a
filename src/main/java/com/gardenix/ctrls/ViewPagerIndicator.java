/*
 * Shows a row of page titles inside a horizontal scroll view, with an indicator that follows the
 * paging position. setItems stores the titles, and buildTabs turns them into one IndicatorTab each
 * once the view has a width, sizing each tab by the current mode. updatePosition works out where
 * the indicator's edges fall between the current tab and the next one, scrolls to keep them in
 * view, and redraws the tab container. The container's background is an IndicatorBackground built
 * with this view, and the line and indicator fields are package-visible for the helper classes.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

public class ViewPagerIndicator extends RelativeLayout {

	/**
	 * These values choose how buildTabs sizes each tab; setMode changes the mode only for the next
	 * rebuild.
	 */
	public static final int MODE_AUTOITEMWIDTH = 3;
	public static final int MODE_FIXITEMSPACE = 2;
	public static final int MODE_FIXITEMWIDTH = 4;
	
	/**
	 * Used as the smallest tab width in auto mode and as the exact tab width in fixed-width mode.
	 */
	private int defaultItemWidth = Utils.getRealPixel2(210);
	
	private HorizontalScrollView scrollView;
	
	private LinearLayout tabContainer;
	
	private IndicatorTab[] tabs;
	
	private int tabWidth = defaultItemWidth;
	private int itemSpace;
	
	OnChangePageListener onChangePageListener;
	private String[] items;
	int curItem = 0;
	
	private int textColor = 0xff333333;
	private int normalTextColor = 0xffaaaaaa;
	private int selectedTextSize = 14;
	private int normalTextSize = 14;
	
	
	
	
	int lineColor = 0xff000000;
	int secondaryLineColor = 0xffdddddd;
	int lineHeight = 2;
	

	int lineMargin = 1;
		
	/**
	 * Kept so that onLayout can put the indicator back after tabs move.
	 */
	int currentPosition = 0;
	float positionOffset = 0.0f;
	
	Paint paint = new Paint();
	
	/**
	 * The indicator's edges in tab-container coordinates, set by updatePosition.
	 */
	float indicatorLeft = 0.0f;
	float indicatorRight = 0.0f;

	private int mode = MODE_AUTOITEMWIDTH;
	
	
	public ViewPagerIndicator(Context context) {
		super(context);
		initViews(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Recomputes the indicator without scrolling, and only if currentPosition is still a valid
		// tab index.
		if(tabs != null && tabs.length > 0 && currentPosition < tabs.length) {
			updatePosition(currentPosition, positionOffset, false);
		}
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Tabs are rebuilt because auto widths depend on this view's width; a
		// DelayedRefreshRunnable is also posted to run after 200 ms.
		buildTabs();
		postDelayed(new DelayedRefreshRunnable(this), 200);
	}
	
	private void buildTabs() {
		// Does nothing without titles or before layout gives this view a width, because auto mode
		// divides that width among the tabs.
		if(items == null || items.length == 0 || getWidth() == 0)
			return;
		
		if(mode == MODE_AUTOITEMWIDTH) {
			// For example, a width of 1080 with 3 titles gives tabs 360 wide; if that is less than
			// defaultItemWidth, the default is used and the row scrolls instead.
			tabWidth  = getWidth() / items.length;
			if(tabWidth < defaultItemWidth)
				tabWidth = defaultItemWidth;
			itemSpace = 0;
		} else if(mode == MODE_FIXITEMWIDTH) {
			tabWidth = defaultItemWidth;
		} else if(mode == MODE_FIXITEMSPACE) {
			// Tabs wrap their titles in this mode, and itemSpace provides the gaps between them.
			tabWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
		}
				
		tabContainer.removeAllViews();
		
		tabs = new IndicatorTab[items.length];
		for(int i = 0; i < tabs.length;++ i)
		{
			tabs[i] = new IndicatorTab(this, getContext());
			tabs[i].setTitle(items[i]);
			tabs[i].setTextColor(normalTextColor);
			tabs[i].setOnClickListener(new TabClickListener(this, i));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			// Every tab gets a left margin, and only the last tab also gets a right margin, so
			// both ends and every gap are itemSpace wide.
			if(mode == MODE_FIXITEMSPACE) {
				params.leftMargin = itemSpace;				
				if(i == tabs.length - 1) {
					params.rightMargin = itemSpace;
				}
			}
			tabContainer.addView(tabs[i], params);
		}		
		tabs[0].setTextColor(textColor);
		// Reapplies the stored curItem after a rebuild, so it must be below the new number of
		// titles.
		setCurItem(curItem);		
	}
	
	private void initViews(Context context) {
		setBackgroundColor(0xffffffff);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(CENTER_HORIZONTAL);
		scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		addView(scrollView, lp);
		
		tabContainer = new IndicatorLayout(this, context);
				
		tabContainer.setGravity(Gravity.CENTER_VERTICAL);
		scrollView.addView(tabContainer);
		
		tabContainer.setBackgroundDrawable(new IndicatorBackground(this));		
	}
	
	/**
	 * Resets every tab to the normal colour and size, then highlights the given item; before any
	 * tabs exist it only stores the index.
	 */
	public void setCurItem(int item)
	{
		if(tabs != null)
		{
			for(int i = 0; i < tabs.length; ++i)
			{
				tabs[i].setTextColor(normalTextColor);
				tabs[i].setTextSize(normalTextSize);
			}
			tabs[item].setTextColor(textColor);
			tabs[item].setTextSize(selectedTextSize);
		}
		curItem = item;
	}
	
	@Override
	public void setHorizontalFadingEdgeEnabled(boolean enabled)
	{
		scrollView.setHorizontalFadingEdgeEnabled(enabled);
	}
	
	/**
	 * Takes effect at the next buildTabs, and only in fixed-space mode, since auto mode resets it
	 * to 0.
	 */
	public void setItemSpace(int itemSpace)
	{
		this.itemSpace = itemSpace;
	}
	
	public void setItemWidth(int itemWidth)
	{
		if(defaultItemWidth != itemWidth) {
			defaultItemWidth = itemWidth;
		}
	}
	
	public void setItems(String[] items)
	{
		this.items = items;
		// Resets the selection to the first title, and builds the tabs at once if the view already
		// has a width.
		curItem = 0;
		if(getWidth() > 0) {
			buildTabs();
		}
	}

	public void setLineColors(int lineColor, int secondLineColor)
	{
		this.lineColor = lineColor;
		this.secondaryLineColor = secondLineColor;
	}
	
	public void setLineHeight(int lineHeight, int lineMargin)
	{
		this.lineHeight = lineHeight;
		this.lineMargin = lineMargin;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public void setOnChangePageListener(OnChangePageListener listener)
	{
		onChangePageListener = listener;
	}
	
	public void setTextColors(int textColor, int normalTextColor)
	{
		this.textColor = textColor;
		this.normalTextColor = normalTextColor;
	}

	public void setTextSize(int selectedTextSize, int normalTextSize)
	{
		this.selectedTextSize = selectedTextSize;
		this.normalTextSize = normalTextSize;
	}

	/**
	 * The tabs must already be built, because the bounds check reads tabs.length.
	 */
	public void showDot(int item, boolean show)
	{
		if(item >= 0 && item < tabs.length)
		{
			IndicatorTab tab = tabs[item];
			tab.setDotVisible(show);
		}
	}

	public void updatePosition(int position, float positionOffset) {
		updatePosition(position, positionOffset, true);
	}

	/**
	 * position must be a valid tab index. The indicator's left edge is interpolated from the
	 * current tab's left plus its centre offset toward the next tab's, and its width from the
	 * current tab's width toward the next tab's. For example, a tab at 0 that is 200 wide, a next
	 * tab at 200 that is 300 wide, zero centre offsets and an offset of 0.5 give left = 100 and
	 * right = 100 + 50 + 200 = 350.
	 */
	public void updatePosition(int position, float positionOffset, boolean needScroll) {
		if(tabs == null || tabs.length == 0)
			return;

		this.currentPosition = position;
		this.positionOffset = positionOffset;
		
		IndicatorTab tab = tabs[position];
		
		int curLeft = tab.getLeft() + tab.getCenterOffset();
		float left = curLeft;
		
		int next = position + 1;
		if(next < tabs.length) {
			IndicatorTab tabNext = tabs[next];
			float scrollWidth = tabNext.getLeft() + tabNext.getCenterOffset() - curLeft;
			left = curLeft + (scrollWidth * positionOffset);
			float right = left + (tabNext.getTabWidth() - tab.getTabWidth()) * positionOffset;
			right += tab.getTabWidth();
			
			indicatorLeft = left;
			indicatorRight = right;
			
			// The scroll check uses edges widened by itemSpace and the next tab's centre offset,
			// so some space around the indicator also comes into view.
			left = left - itemSpace - tabNext.getCenterOffset();
			right = right + itemSpace + tabNext.getCenterOffset();

			if(needScroll) {
				if(right - scrollView.getScrollX() > getWidth()) {
					scrollView.scrollTo((int)right - getWidth(), 0);
				} else if(left - scrollView.getScrollX() < 0) {
					scrollView.scrollTo((int)left, 0);
				}
			}			
			tabContainer.invalidate();
		} else if(tabs.length == 1) {
			indicatorLeft = curLeft;
			indicatorRight = indicatorLeft + tab.getTabWidth();
			tabContainer.invalidate();
		}
	}

	/**
	 * Hears a click on a tab, with the tab's index.
	 */
	public static interface OnChangePageListener {
		void onChange(int index);
	}
}
