/*
 * Builds one search-history row in code: a clock icon on the left, a delete button on the right,
 * the keyword text between them and a thin divider along the bottom. The delete button's click
 * goes to a HistoryDeleteListener, which reads this row's keywordText and page to remove the
 * entry.
 */
package com.gardenix.v320.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class SearchHistoryItemView extends RelativeLayout 
{
	final SearchPageV1 page;
	ImageView deleteButton;
	TextView keywordText;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initLayout attaches it to the delete button.
	 */
	private View.OnClickListener deleteListener = new HistoryDeleteListener(this);
	
	public SearchHistoryItemView(SearchPageV1 page, Context context) 
	{
		super(context);
		this.page = page;
		initLayout(context);
	}

	private void initLayout(Context context)
	{
		// AbsListView layout parameters are used because the row is placed in a list view by
		// SearchHistoryAdapter.
		AbsListView.LayoutParams linearParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,Utils.getRealPixel2(120));
		setLayoutParams(linearParams);
		setBackgroundDrawable(Utils.newSelector(context, 2131099693, 2131099694));
		
		LayoutParams clockIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clockIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		clockIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		clockIconParams.leftMargin = Utils.getRealPixel2(30);
		
		ImageView clockIcon = new ImageView(context);
		// The ids 1 and 3 are referenced by the keyword text's RIGHT_OF and LEFT_OF rules, so
		// changing either id means changing its rule too.
		clockIcon.setId(1);
		clockIcon.setImageResource(2130837975);
		addView(clockIcon, clockIconParams);
		
		LayoutParams deleteIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		deleteIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		deleteIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		deleteButton = new ImageView(context);
		deleteButton.setId(3);
		deleteButton.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		deleteButton.setBackgroundDrawable(Utils.newSelector(context, 2130837972, 2130837971));
		addView(deleteButton, deleteIconParams);
		deleteButton.setOnClickListener(deleteListener);
		
		LayoutParams keywordTxtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		keywordTxtParams.addRule(RIGHT_OF, 1);
		keywordTxtParams.addRule(LEFT_OF, 3);
		keywordTxtParams.addRule(RelativeLayout.CENTER_VERTICAL);
		keywordTxtParams.leftMargin = Utils.getRealPixel2(30);
		
		keywordText = new TextView(context);
		// The keyword stays on one line and is cut with an ellipsis at the end when it would run
		// into the delete button.
		keywordText.setSingleLine();
		keywordText.setTextColor(0xff000000);
		keywordText.setEllipsize(TextUtils.TruncateAt.END);     
		addView(keywordText, keywordTxtParams);
		
		LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		View line = new View(context);
		line.setBackgroundColor(0xffdddddd);
		addView(line, lineParams);
	}

	/**
	 * Only the text changes here, so a recycled row can show a new keyword without rebuilding its
	 * views.
	 */
	public void setKeyword(String keyword)
	{
		keywordText.setText(keyword);
	}
}
