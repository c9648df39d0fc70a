/*
 * Handles taps on option rows. A row with sub-items is pushed on the view's stack and opened as a
 * new level. A leaf row records an answer in the option on top of the stack. A leaf tapped with an
 * empty stack does nothing.
 */
package com.gardenix.ctrls;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.OptionInfo;

class OptionClickListener implements View.OnClickListener {
	final OptsView view;

	OptionClickListener(OptsView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		OptionItemView optionItem = (OptionItemView) v;
		
		OptionInfo option = optionItem.getOption();
		if (option.subItems != null && option.subItems.size() > 0)
		{
			view.optionStack.add(option);
			
			//将设置按钮更换图片
			view.backButton.setButtonImage(2130837709, 2130837708);
			
			view.showOptionLevel(option);
		} 
		else if (view.optionStack.size() > 0)
		{
			OptionInfo parentOption = (OptionInfo) view.optionStack.get(view.optionStack.size()-1);
			// subType 1: single choice, 2: multiple choice
			if (parentOption.subType == OptionInfo.SINGLE) {
				view.clearNearestOption();
				parentOption.answers.add(option);
				view.popToSelectGroup();
			} else if (parentOption.subType == OptionInfo.MULTI) {
				// Multi choice toggles, so a second tap removes the answer and clears the
				// highlight.
				if (!parentOption.answers.contains(option)) {
					parentOption.answers.add(option);
					optionItem.setSelected(true);
				} else {
					parentOption.answers.remove(option);
					optionItem.setSelected(false);
				}
			}
		}
	}
}
