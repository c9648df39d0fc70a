package com.gardenix.questionnaire;

import cn.garmevio.ServiceUtils.PageDataInfo;

/**
 * An answer view of QuestionPage; each one shows and edits one QuestionItem.
 */
interface BaseItemView {
	void setItem(PageDataInfo.QuestionItem item);

	PageDataInfo.QuestionItem getItem();

	/** Shows the item's current selection or content again. */
	void refresh();
}
