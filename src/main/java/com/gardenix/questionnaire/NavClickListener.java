package com.gardenix.questionnaire;

import android.view.View;

/**
 * The buttons of QuestionPage: back steps to the previous question (or closes the page on the
 * first), the next button goes on to the next question or submits.
 */
class NavClickListener implements View.OnClickListener {
	final QuestionPage page;

	NavClickListener(QuestionPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			page.goBack();
		} else if (v == page.nextButton) {
			page.goNext();
		}
	}
}
