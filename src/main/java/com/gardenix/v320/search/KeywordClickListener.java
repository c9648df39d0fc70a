/*
 * Starts a search on the page for the keyword fixed at construction, doing nothing when that
 * keyword is null or empty.
 */
package com.gardenix.v320.search;

import android.view.View;

class KeywordClickListener implements View.OnClickListener
{
	final SearchPageV1 page;
	private final String keyword;
	
	KeywordClickListener(SearchPageV1 page, String keyword) 
	{
		this.page = page;
		this.keyword = keyword;
	}
	
	@Override
	public void onClick(View view) 
	{
		if(keyword != null && keyword.length() > 0)
		{
			page.performSearch(keyword);
		}
	}
}
