/*
 * Feeds SearchPageV1's historyItems list to a list view, one SearchHistoryItemView row per stored
 * keyword, with the row count following the list's current size.
 */
package com.gardenix.v320.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class SearchHistoryAdapter extends BaseAdapter
{
	final SearchPageV1 page;

	SearchHistoryAdapter(SearchPageV1 page) 
	{
		super();
		this.page = page;
	}
	
	@Override
	public int getCount() 
	{
		return page.historyItems.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		SearchHistoryItemView itemView = null;
		// A recycled view is reused only if it is already a history row; otherwise a new row is
		// built, and either way its text is reset for this position.
		if(convertView == null || !(convertView instanceof SearchHistoryItemView))
			itemView = new SearchHistoryItemView(page, page.getContext());
		else
			itemView = (SearchHistoryItemView)convertView;
		
		itemView.setKeyword((String)page.historyItems.get(position));
		
		return itemView;

	}
}
