/*
 * Handles the keyboard's search action on SearchPageV2's search field: a non-empty trimmed keyword
 * clears the field, is searched and hides the soft keyboard, while an empty one shows a short
 * toast.
 */
package com.gardenix.v320.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final SearchPageV2 page;

	SearchEditorActionListener(SearchPageV2 page) 
	{
		this.page = page;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) 
	{
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) 
		{
			String keyword = page.searchEdit.getText().toString().trim();
			if(keyword != null && keyword.length() > 0)
			{
				page.searchEdit.setText("");
				page.doSearch(keyword);
				InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) 
			    {        
			         imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
			    }				
			}
			else
			{
				Toast.makeText(page.getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
			}
			// The search action is reported as handled even for empty input, so the editor does
			// not apply its default action; any other action returns false.
			handled = true;
		}

		return handled;
	}
}
