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
			// Entries are stored as keyword followed by separator; only whole entries equal to the
			// keyword are removed, so longer entries ending with the same text are kept.
			String separator = String.valueOf(item.page.separator);
			String padded = separator + historyString;
			String target = separator + keyword + separator;
			while(padded.contains(target))
			{
				padded = padded.replace(target, separator);
			}
			historyString = padded.substring(separator.length());
			SharepreferenceUtils.saveInfo(SharepreferenceUtils.searchHistory+item.page.searchType, historyString);
			// Reloads from index 0 so the list matches the saved string.
			item.page.loadHistory(0, item.page.searchType);
			item.page.updateViewState(SearchPageV1.MODE_HISTORY);
		}
	}
}
