package com.gardenix.questionnaire;

import android.view.View;

/**
 * A tap on an answer view of QuestionPage: a single choice is chosen alone, a multiple choice is
 * turned on or off, a picked answer opens its picker, a text answer takes the focus.
 */
class ItemClickListener3 implements View.OnClickListener {
	final QuestionPage page;

	ItemClickListener3(QuestionPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof SingleChoiceItemView) {
			((SingleChoiceItemView) v).choose();
			page.updateNextButton();
		} else if (v instanceof MultiChoiceItemView) {
			((MultiChoiceItemView) v).toggle();
			page.updateNextButton();
		} else if (v instanceof MediaItemView) {
			((MediaItemView) v).pick();
		} else if (v instanceof TextInputItemView) {
			((TextInputItemView) v).input.requestFocus();
		}
	}
}
