package com.gardenix.questionnaire;

import android.content.Context;

/**
 * A choice of a single-choice question: choosing it clears the other choices.
 */
class SingleChoiceItemView extends ChoiceItemView {

	SingleChoiceItemView(QuestionPage page, Context context) {
		super(page, context);
	}

	final void choose() {
		forEachSibling(new SiblingAction() {
			@Override
			public void apply(ChoiceItemView view) {
				view.item.selected = false;
				view.refresh();
			}
		});
		item.selected = true;
		refresh();
	}
}
