/*
 * Two columns for label and value rows: labels go into the left column and values into a right
 * column placed after it. addRow styles the label as 14dip grey text before adding it, and uses
 * the page's scratch relativeParams with a new object per view.
 */
package com.gardenix.v330.actlist;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class InfoRowLayout extends RelativeLayout{
	final ActivityDetailPage page;
	private RelativeLayout leftColumn;
	private RelativeLayout rightColumn;
	
	public InfoRowLayout(ActivityDetailPage page,Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context){
		setPadding(0, Utils.getRealPixel(30), 0, Utils.getRealPixel2(30));
		
		page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		page.relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftColumn = new RelativeLayout(context);
		leftColumn.setId(1);
		addView(leftColumn,page.relativeParams);
		
		page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// RIGHT_OF the left column's id 1, so the values start where the widest label ends.
		page.relativeParams.addRule(RelativeLayout.RIGHT_OF,leftColumn.getId());
		rightColumn = new RelativeLayout(context);
		addView(rightColumn,page.relativeParams);
		
		
	}
	
	/**
	 * The label is restyled here, so any size or colour the caller set on it is replaced.
	 */
	public void addRow(TextView label,View value){
		page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		label.setIncludeFontPadding(false);
		label.setTextColor(0xff666666);
		leftColumn.addView(label,page.relativeParams);
		
		page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightColumn.addView(value,page.relativeParams);
	}
}
