/*
 * Row for one option in the options view, showing its title, a summary of chosen answers, an arrow
 * and a bottom divider. bind fills the row from an option, and summarizeWithPrefix builds the
 * summary by walking the option tree. setSelected and setTitleHighlight recolour the summary, or
 * the title once showTitleOnly has collapsed the row.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.OptionInfo;
import com.gardenix.utils.Utils;

class OptionItemView extends RelativeLayout {
	final OptsView view;
	private OptionInfo option;
	private TextView titleView;
	private TextView summaryView;
	private ImageView arrowView;
	private View dividerView;
	/**
	 * Kept so showTitleOnly can reapply the highlight after rebuilding the row.
	 */
	private boolean selected = false;
	/**
	 * Set by showTitleOnly; it decides whether highlighting recolours the title or the summary.
	 */
	private boolean collapsed = false;

	public OptionItemView(OptsView view, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.view = view;
		initViews(context);
	}

	public OptionItemView(OptsView view, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.view = view;
		initViews(context);
	}

	public OptionItemView(OptsView view, Context context) {
		super(context);
		this.view = view;
		initViews(context);
	}

	private String summarize(OptionInfo option) {
		return summarizeWithPrefix(option, "");
	}

	/**
	 * An option with answers returns the prefix and its answers joined by |, so prefix Size with
	 * answers S and M gives Size-S|M. Otherwise each sub-item adds title-answers, or recurses with
	 * its title appended to the prefix. Non-empty parts are joined by commas, and an option with
	 * neither yields an empty string.
	 */
	private String summarizeWithPrefix(OptionInfo option, String prefix) {
		String summary = "";

		if (option.answers.size() > 0) {
			String answerText = "";

			for (int i = 0; i < option.answers.size(); i++)
				if (answerText.length() == 0)
					answerText += ((OptionInfo) option.answers.get(i)).title;
				else
					answerText += "|" + ((OptionInfo) option.answers.get(i)).title;
			if (prefix.length() == 0)
				prefix += answerText;
			else
				prefix += "-" + answerText;
			return prefix;
		} else {
			if (option.subItems != null) {
				for (int i = 0; i < option.subItems.size(); i++) {
					OptionInfo subItem = (OptionInfo) option.subItems.get(i);

					// Sub-items Color with answer Red and Size, whose own child Width has answer
					// 10, give Color-Red,Size-Width-10.
					if (subItem.answers.size() > 0) {
						String subItemSummary;

						if (prefix.length() == 0)
							subItemSummary = prefix + subItem.title;
						else
							subItemSummary = prefix + "-" + subItem.title;
						String answerText = "";
						for (int j = 0; j < subItem.answers.size(); j++) {
							if (answerText.length() == 0)
								answerText += ((OptionInfo) subItem.answers.get(j)).title;
							else
								answerText += "|" + ((OptionInfo) subItem.answers.get(j)).title;
						}
						if (subItemSummary.length() == 0)
							subItemSummary += answerText;
						else
							subItemSummary += "-" + answerText;
						if (summary.length() > 0)
							summary += "," + subItemSummary;
						else
							summary += subItemSummary;
					} else {
						String subPrefix;
						if (prefix.length() == 0)
							subPrefix = prefix + subItem.title;
						else
							subPrefix = prefix + "-" + subItem.title;
						String subSummary = summarizeWithPrefix(subItem, subPrefix);
						if (subSummary != null && subSummary.length() > 0) {
							if (summary.length() > 0)
								summary += "," + subSummary;
							else
								summary += subSummary;
						}
					}
				}
			}
		}
		return summary;
	}

	@SuppressWarnings("deprecation")
	private void initViews(Context context) {
		// The background is a selector that a helper builds from these two colours.
		ColorDrawable pressColor = new ColorDrawable(0xfffafafa);
		ColorDrawable unpressColor = new ColorDrawable(0xffe6e6e6);

		setBackgroundDrawable(Utils.newSelector(pressColor, unpressColor));

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.leftMargin = Utils.getRealPixel2(30);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView = new TextView(context);
		// Ids 1 and 5 exist so the summary can be placed RIGHT_OF the title and LEFT_OF the arrow.
		titleView.setId(1);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(titleView, titleParams);

		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowParams.rightMargin = Utils.getRealPixel2(30);
		arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowView = new ImageView(context);
		arrowView.setId(5);
		arrowView.setImageResource(2130837704);
		addView(arrowView, arrowParams);

		// The summary has a fixed scaled width between title and arrow, is right-aligned on one
		// line and is cut with an ellipsis when too long.
		RelativeLayout.LayoutParams summaryParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(400), LayoutParams.WRAP_CONTENT);
		summaryParams.addRule(RelativeLayout.CENTER_VERTICAL);
		summaryParams.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
		summaryParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
		summaryParams.rightMargin = Utils.getRealPixel2(20);
		summaryParams.leftMargin = Utils.getRealPixel2(30);
		summaryView = new TextView(context);
		summaryView.setGravity(Gravity.RIGHT);
		summaryView.setTextColor(0xff333333);
		summaryView.setHintTextColor(0xff333333);
		summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		summaryView.setSingleLine();
		summaryView.setEllipsize(TextUtils.TruncateAt.END);
		addView(summaryView, summaryParams);
		
		LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dividerView = new View(getContext());
		dividerView.setBackgroundColor(0xffdddddd);
		addView(dividerView, dividerParams);
	}

	void setTitleHighlight(boolean selected) {
		this.selected = selected;
		// The highlight goes to the summary in the full layout and to the title once collapsed,
		// since the summary is no longer shown then.
		if (!collapsed)
			summaryView.setTextColor(!selected ? 0xff333333 : 0xffff6a6e);
		else
			titleView.setTextColor(!selected ? 0xff333333 : 0xffff6a6e);
	}
	
	//仅仅显示标题，垂直方向居中
	public void showTitleOnly() {
		collapsed = true;
		
		// Drops the summary and arrow from the layout; the same title and divider views are
		// re-added with new rules, keeping their text and visibility.
		removeAllViews();
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(titleView, titleParams);
		
		// Reapplies the stored selection, because the title may still hold the normal colour while
		// the summary carried the highlight.
		titleView.setTextColor(selected ? 0xffff6a6e : 0xff333333);
		
		LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(dividerView, dividerParams);
	}

	/**
	 * The option is kept for getOption, which the click listener reads to choose between opening a
	 * level and recording an answer.
	 */
	public void bind(OptionInfo option, boolean b) {
		this.option = option;
		titleView.setText(option.title);
		summaryView.setText(summarize(option));
		// Leaf options have nothing to summarize or open, so the summary and the arrow are both
		// hidden; other options show both.
		if (option.subItems == null || option.subItems.size() == 0) {
			arrowView.setVisibility(View.GONE);
			summaryView.setVisibility(View.GONE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			summaryView.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideDivider() {
		dividerView.setVisibility(View.GONE);
	}

	public OptionInfo getOption() {
		return option;
	}

	/**
	 * Only the text colour changes; the superclass selected state is not updated.
	 */
	@Override
	public void setSelected(boolean selected) {
		setTitleHighlight(selected);
	}
}
