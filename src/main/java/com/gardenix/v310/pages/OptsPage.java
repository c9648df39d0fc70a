/*
 * Full-size page holding one OptsView with a top bar height of 100 and a title size of 18. Callers
 * fill it with fillOptions and attach hide/show and select listeners, and clear detaches both.
 */
package com.gardenix.v310.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo.OptionInfo;
import com.gardenix.ctrls.OptsView;
import com.gardenix.ctrls.OptsView.OnHideShowListener;
import com.gardenix.ctrls.OptsView.OnSelectListener;
import com.gardenix.framework.BasePage;
import com.gardenix.common.serverapi.PageDataInfo;

public class OptsPage extends BasePage {

	private OptsView optsView;
	
	public OptsPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	public OptsPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public OptsPage(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		RelativeLayout.LayoutParams optsViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		optsView = new OptsView(context);
		optsView.setTopBarHeight(100);
		optsView.setTitleTextSize(18);
		addView(optsView, optsViewLayoutParams);
	}
	
	public void clear() {
		optsView.setOnHideShowListener(null);
		optsView.setOnSelectListener(null);
	}
	
	/**
	 * A null optionInfo leaves the current options and visibility unchanged.
	 */
	public void fillOptions(PageDataInfo.OptionInfo optionInfo) {
		if (optionInfo != null) {
			optsView.setOptions(optionInfo);
			// a panel hidden by an earlier choice shows again
			optsView.show();
		}
	}
	
	/**
	 * A null listener is ignored and does not detach the old one; clear does that.
	 */
	public void setDisplayListener(OptsView.OnHideShowListener listener) {
		if (listener != null) {
			optsView.setOnHideShowListener(listener);
		}
	}
	
	/**
	 * Same null rule as setDisplayListener.
	 */
	public void setSelectListener(OptsView.OnSelectListener listener) {
		if (listener != null)
			optsView.setOnSelectListener(listener);
	}
}
