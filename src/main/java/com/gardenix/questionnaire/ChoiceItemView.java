package com.gardenix.questionnaire;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.PageDataInfo;

import com.gardenix.utils.Utils;

/**
 * A choice of QuestionPage: the item's title, marked while selected, and its sub-options below it.
 * A sub-option tap selects it (only one at a time when the item's type is single choice); an item
 * with sub-options counts as chosen when one of them is (see QuestionPage.goNext). Taps on the
 * item itself go to the page's itemClickListener.
 */
class ChoiceItemView extends LinearLayout implements BaseItemView {
	final QuestionPage page;
	PageDataInfo.QuestionItem item;
	private TextView titleView;
	private LinearLayout subLayout;

	ChoiceItemView(QuestionPage page, Context context) {
		super(context);
		this.page = page;
		setOrientation(VERTICAL);
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(10), Utils.getRealPixel2(30), Utils.getRealPixel2(10));

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setPadding(0, Utils.getRealPixel2(24), 0, Utils.getRealPixel2(24));
		addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		subLayout = new LinearLayout(context);
		subLayout.setOrientation(HORIZONTAL);
		subLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(subLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setItem(PageDataInfo.QuestionItem item) {
		this.item = item;
		titleView.setText(item.title);
		subLayout.removeAllViews();
		if (item.subItems != null) {
			for (int i = 0; i < item.subItems.size(); i++) {
				final PageDataInfo.QuestionItem subItem = (PageDataInfo.QuestionItem) item.subItems.get(i);
				TextView subView = new TextView(getContext());
				subView.setText(subItem.title);
				subView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				subView.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(12), Utils.getRealPixel2(20), Utils.getRealPixel2(12));
				subView.setTag(subItem);
				subView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onSubItemClick(subItem);
					}
				});
				subLayout.addView(subView);
			}
		}
		refresh();
	}

	final void onSubItemClick(PageDataInfo.QuestionItem subItem) {
		boolean selected = !subItem.selected;
		if (item.type == PageDataInfo.QuestionItem.TYPE_SINGLESEL) {
			for (int i = 0; i < item.subItems.size(); i++) {
				((PageDataInfo.QuestionItem) item.subItems.get(i)).selected = false;
			}
		}
		subItem.selected = selected;
		refresh();
		page.updateNextButton();
	}

	@Override
	public PageDataInfo.QuestionItem getItem() {
		return item;
	}

	@Override
	public void refresh() {
		titleView.setTextColor(item.selected ? 0xff5DAAEB : 0xff333333);
		titleView.setBackgroundColor(item.selected ? 0xffE8F3FC : 0xffffffff);
		subLayout.setVisibility(subLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		for (int i = 0; i < subLayout.getChildCount(); i++) {
			TextView subView = (TextView) subLayout.getChildAt(i);
			boolean subSelected = ((PageDataInfo.QuestionItem) subView.getTag()).selected;
			subView.setTextColor(subSelected ? 0xffffffff : 0xff666666);
			subView.setBackgroundColor(subSelected ? 0xff5DAAEB : 0x00000000);
		}
	}

	/** The choice views beside this one in the question's layout. */
	final void forEachSibling(SiblingAction action) {
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				View child = parent.getChildAt(i);
				if (child != this && child instanceof ChoiceItemView) {
					action.apply((ChoiceItemView) child);
				}
			}
		}
	}

	static interface SiblingAction {
		void apply(ChoiceItemView view);
	}
}
