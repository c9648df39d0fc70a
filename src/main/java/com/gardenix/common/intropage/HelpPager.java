/*
 * Hosts a ViewPager over a list of page views, with an optional row of page-indicator dots
 * anchored at the bottom. InitData must run before AddPage, because it creates the pages list that
 * the adapter reads directly. AddPage gives each page a click listener, so a tap anywhere on a
 * page moves to the next one through scorllToNext. Going past the last page calls
 * HelpCallback.OnHelpFinish instead. Selecting a page repaints the dots and passes the index to
 * the optional PagePositionCallback.
 */
package com.gardenix.common.intropage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class HelpPager extends FrameLayout{
	
	protected ArrayList<View> pages;
	protected ViewPager viewPager;
	protected LinearLayout dotContainer;
	protected HelpCallback callback;
	protected ArrayList<StatusButton> dotButtons;
	
	public interface HelpCallback{
		void OnHelpFinish();
	}
	
	public interface PagePositionCallback{
		void onSelected(int index);
	}
	
	protected PagePositionCallback positionCallback;
	
	public void setPagePositionCallback(PagePositionCallback callback) {
		positionCallback = callback;
	}
	
	/**
	 * InitData reads p_hasDot, and UpdatePageNum reads the dot drawables and gap, so set these
	 * before those calls; changing them later has no effect on widgets already built.
	 */
	public boolean p_hasDot = true;
	public int p_dotResOut = R.drawable.circle_out;
	public int p_dotResOver = R.drawable.circle_over;
	public int p_dotGap = Utils.getRealPixel2(20);
	public int p_dotBottomMargin = Utils.getRealPixel2(25);
	
	public HelpPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HelpPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HelpPager(Context context) {
		super(context);
	}
	
	/**
	 * Must follow InitData, which allocates pages. The shared click listener makes a tap advance,
	 * and notifyDataSetChanged lets the pager pick up the new page. Dots are not touched here;
	 * callers keep them in step through UpdatePageNum.
	 */
	public void AddPage(View page) {
		page.setOnClickListener(pageClickListener);
		pages.add(page);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Detaches the ViewPager and dot row and empties both lists. Calling InitData again builds a
	 * fresh pager, list and dot row.
	 */
	public void ClearAll() {
		removeAllViews();
		if(viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		if(dotButtons != null) {
			dotButtons.clear();
		}
		if(pages != null) {
			pages.clear();
		}
	}
	
	/**
	 * Builds the ViewPager, and the dot row too when p_hasDot is set. When p_hasDot is false,
	 * dotButtons stays null, and that null is how UpdatePageNum and onPageSelected know there are
	 * no dots.
	 */
	public void InitData(HelpCallback callback) {
		this.callback = callback;
		pages = new ArrayList<View>();
		viewPager = new ViewPager(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(lp);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		addView(viewPager);
		if(p_hasDot) {
			dotContainer = new LinearLayout(getContext());
			dotContainer.setOrientation(LinearLayout.HORIZONTAL);
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			lp.bottomMargin = p_dotBottomMargin;
			dotContainer.setLayoutParams(lp);
			addView(dotContainer);
			dotButtons = new ArrayList<StatusButton>();
		}
	}
	
	/**
	 * Brings the dot count to pageNum by dropping dots from the front or appending new ones, then
	 * highlights currentPage. For example, 5 dots with pageNum 3 removes the first two, and 2 dots
	 * with pageNum 4 appends two. It does nothing when pageNum is 1 or less or there are no dots,
	 * and a currentPage out of range leaves every dot in the out state.
	 */
	public void UpdatePageNum(int currentPage, int pageNum) {
		if (pageNum > 1 && dotButtons != null) {
			int currentDotNum = dotButtons.size();
			if (currentDotNum > pageNum) {
				for (int i = 0; i < (currentDotNum - pageNum); i++) {
					StatusButton btn = dotButtons.remove(0);
					dotContainer.removeView(btn);
				}
			} else if (pageNum > currentDotNum) {
				for (int i = 0; i < (pageNum - currentDotNum); i++) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.rightMargin = p_dotGap;
					StatusButton btn = new StatusButton(getContext());
					btn.SetData(p_dotResOut, p_dotResOver, ImageView.ScaleType.CENTER_INSIDE);
					btn.setLayoutParams(lp);
					dotButtons.add(btn);
					dotContainer.addView(btn);
				}
			}
			int count = dotButtons.size();
			for (int i = 0; i < count; i++) {
				if (i == currentPage) {
					dotButtons.get(i).SetOver();
				} else {
					dotButtons.get(i).SetOut();
				}
			}
		}
	}

	/**
	 * Each page view is its own key object, which is why isViewFromObject compares identity.
	 * POSITION_NONE forces the ViewPager to re-instantiate every item on notifyDataSetChanged, so
	 * added pages show up.
	 */
	protected PagerAdapter adapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public int getCount() {
			return pages.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = pages.get(position);
			container.addView(page);
			return page;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View)object);
		}
		
		@Override
		public int getItemPosition(Object arg0) {
			return PagerAdapter.POSITION_NONE;
		}
	};
	
	/**
	 * Returns true only if yet another page remains after the move. With 3 pages: from page 0 it
	 * moves to 1 and returns true (0+2<3); from page 1 it moves to 2 and returns false; from page
	 * 2 it calls OnHelpFinish and returns false.
	 */
	public boolean scorllToNext() {
		boolean isToNext = false;
		if(pages != null && viewPager != null) {
			int currentItem = viewPager.getCurrentItem();
			int allCount = pages.size();
			if(currentItem+1 >= allCount) {
				if(callback != null) {
					callback.OnHelpFinish();
				}
			} else {
				viewPager.setCurrentItem(currentItem + 1, true);
				if(currentItem + 2 < allCount) {
					isToNext = true;
				}
			}
		}
		return isToNext;
	}
	
	/**
	 * Returns true only when it actually moved back, so on page 0 it is a no-op that returns
	 * false.
	 */
	public boolean scorllToPre() {
		boolean isToPre = false;
		if(pages != null && viewPager != null) {
			int currentItem = viewPager.getCurrentItem();
			if(currentItem > 0) {
				viewPager.setCurrentItem(currentItem - 1, true);
				isToPre = true;
			}
		}
		return isToPre;
	}
	
	/**
	 * Applies the same highlight rule as UpdatePageNum, so swiping and programmatic moves keep the
	 * dots consistent.
	 */
	protected OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageSelected(int i) {
			// dots only exist when p_hasDot was set before InitData
			if (dotButtons != null) {
				int size = dotButtons.size();
				for (int index = 0; index < size; index++) {
					if (index == i) {
						dotButtons.get(index).SetOver();
					} else {
						dotButtons.get(index).SetOut();
					}
				}
			}
			if(positionCallback != null){
				positionCallback.onSelected(i);
			}
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};
	
	/**
	 * Shared by every page added through AddPage; on the last page this ends the help through the
	 * callback.
	 */
	protected OnClickListener pageClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			scorllToNext();
		}
	};
}
