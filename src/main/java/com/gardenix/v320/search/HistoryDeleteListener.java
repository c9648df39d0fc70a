package com.gardenix.v320.search;

import android.view.View;

import com.gardenix.utils.SharepreferenceUtils;

/**
 * Removes one keyword from the stored history string and reloads the history list.
 */
class HistoryDeleteListener implements View.OnClickListener
{
	final SearchHistoryItemView item;

	HistoryDeleteListener(SearchHistoryItemView item) 
	{
		this.item = item;
	}

	@Override
	public void onClick(View v) 
	{
		if(v == item.deleteButton)
		{
			String keyword = item.keywordText.getText().toString();
			String historyString = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.searchHistory+item.page.searchType);
			// Entries are stored as keyword followed by separator; replace removes every matching
			// occurrence, including the same text inside longer entries.
			historyString = historyString.replace(keyword+item.page.separator, "");
			SharepreferenceUtils.saveInfo(SharepreferenceUtils.searchHistory+item.page.searchType, historyString);
			// Reloads from index 0 so the list matches the saved string.
			item.page.loadHistory(0, item.page.searchType);
			item.page.updateViewState(SearchPageV1.MODE_HISTORY);
		}
	}
}
