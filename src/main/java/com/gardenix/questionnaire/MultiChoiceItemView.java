package com.gardenix.questionnaire;

import android.content.Context;

/**
 * A choice of a multiple-choice question: each tap turns it on or off.
 */
class MultiChoiceItemView extends ChoiceItemView {

	MultiChoiceItemView(QuestionPage page, Context context) {
		super(page, context);
	}

	final void toggle() {
		item.selected = !item.selected;
		refresh();
	}
}
