/*
 * Wraps a ViewPager in a FrameLayout, with an optional row of dot indicators at the bottom centre.
 * InitData must run first: it builds the pager and the pages list that AddPage fills, and it reads
 * p_hasDot, so the public p_ settings must be set before it. UpdatePageNum sizes the dot row and
 * highlights one dot. scorllToNext and scorllToPre step through the pages, and scorllToNext
 * reports the end through HelpCallback. ClearAll removes the views and empties the lists.
 */
package com.gardenix.IntroPage;

import com.gardenix.Yue.R;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;

import com.gardenix.common.intropage.StatusButton;
import java.util.ArrayList;

public class HelpPager  extends FrameLayout
{
	/**
	 * The p_ settings are read when InitData builds the dot row or when UpdatePageNum creates
	 * dots; dots that already exist keep the values they were made with.
	 */
	public boolean p_hasDot = true;
	public int p_dotResOut = R.drawable.page_circle_out;
	public int p_dotResOver = R.drawable.page_circle_over;
	
	public int p_dotGap = Utils.getRealPixel2(20);
	public int p_dotBottomMargin = Utils.getRealPixel2(25);
	
	protected ViewPager viewPager;
	protected LinearLayout dotLayout;
	protected ArrayList dotButtons;
	protected ArrayList pages;
	protected PagerAdapter pagerAdapter = new HelpPagerAdapter(this);
	protected ViewPager.OnPageChangeListener pageChangeListener = new HelpPageChangeListener(this);
	protected View.OnClickListener clickListener = new HelpClickListener(this);
	
	protected HelpCallback helpCallback;
	protected PagePositionCallback pagePositionCallback;
	
	public HelpPager(Context context) 
	{
		super(context);
	}

	public HelpPager(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public HelpPager(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public void InitData(HelpCallback callback)
	{
		helpCallback = callback;
		
		pages = new ArrayList();
		
		viewPager = new ViewPager(getContext());
		LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(lp);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		addView(viewPager);
		
		// Without dots, dotButtons stays null, and UpdatePageNum then does nothing.
		if(p_hasDot)
		{
			dotLayout = new LinearLayout(getContext());
			dotLayout.setOrientation(LinearLayout.HORIZONTAL);
			lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			lp.bottomMargin = p_dotBottomMargin;
			dotLayout.setLayoutParams(lp);
			addView(dotLayout);
			
			dotButtons = new ArrayList();
		}
	}
	
	/**
	 * Removes the views and empties the lists, but the viewPager and dotLayout references stay
	 * set. The page-change listener is detached, so later scroll events no longer reach it.
	 */
	public void ClearAll()
	{
		this.removeAllViews();
		
		if(viewPager != null)
			viewPager.setOnPageChangeListener(null);
		
		if(dotButtons != null)
			dotButtons.clear();
		
		if(pages != null)
			pages.clear();
	}
	
	public void AddPage(View page)
	{
		// Every page gets the same click listener.
		page.setOnClickListener(clickListener);
		
		pages.add(page);
		
		pagerAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Resizes the dot row to resetNum and highlights the dot at selectIndex; for resetNum 0 or 1
	 * nothing changes. Extra dots are removed from the front, and new dots are added at the end.
	 * Example: with 5 dots, resetNum 3 and selectIndex 1, the first two dots are removed and the
	 * second of the remaining three is lit; a selectIndex outside 0..2 leaves all three unlit.
	 */
	public void UpdatePageNum(int selectIndex, int resetNum)
	{
		if(resetNum > 1 && dotButtons != null)
		{
			int i;
			
			int dotButtonCount = dotButtons.size();
			
			if(dotButtonCount > resetNum)
			{
				int len = dotButtonCount - resetNum;
				for(i = 0; i < len; i++)
				{
					dotLayout.removeView((View)dotButtons.remove(0));
				}
			}
			else if(resetNum > dotButtonCount)
			{
				int len = resetNum - dotButtonCount;
				StatusButton dotButton;
				LinearLayout.LayoutParams lp;
				for(i = 0; i < len; i++)
				{
					lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.rightMargin = p_dotGap;
					dotButton = new StatusButton(getContext());
					dotButton.SetData(p_dotResOut, p_dotResOver, ImageView.ScaleType.CENTER_INSIDE);
					dotButton.setLayoutParams(lp);
					dotButtons.add(dotButton);
					dotLayout.addView(dotButton);
				}
			}
			
			dotButtonCount = dotButtons.size();
			for(i = 0; i < dotButtonCount; i++)
			{
				if(i == selectIndex)
					((StatusButton)dotButtons.get(i)).SetOver();
				else
					((StatusButton)dotButtons.get(i)).SetOut();
			}
		}
	}
	
	/**
	 * Returns true only when another page still follows the new one. Example with 3 pages: at 0 it
	 * moves to 1 and returns true; at 1 it moves to 2 and returns false; at 2 it calls
	 * OnHelpFinish and returns false.
	 */
	public boolean scorllToNext()
	{
		if(pages == null || viewPager == null)
			return false;
		
		int nowIndex = viewPager.getCurrentItem();
		int pagNum = pages.size();
		if(nowIndex + 1 >= pagNum)
		{
			if(helpCallback != null)
				helpCallback.OnHelpFinish();
		}
		else
		{
			viewPager.setCurrentItem(nowIndex + 1, true);
			if(nowIndex + 2 < pagNum)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Returns whether it moved; on the first page it does nothing and returns false.
	 */
	public boolean scorllToPre()
	{
		if(pages == null || viewPager == null)
			return false;
		
		int nowIndex = viewPager.getCurrentItem();
		
		if(nowIndex > 0)
		{
			viewPager.setCurrentItem(nowIndex - 1, true);
			return true;
		}
		
		return false;
	}
	
	public void setPagePositionCallback(PagePositionCallback callback){
	    pagePositionCallback = callback;
	}

	public interface HelpCallback
	{
		public void OnHelpFinish();
	}

	public interface PagePositionCallback {
	    public void OnLastPage();
	    public void OnPrePage();
	}
}
