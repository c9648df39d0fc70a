/*
 * Callback that receives the keyword of a search.
 */
package com.gardenix.v320.search;

public interface ISearchListener {
	public void onSearch(String key);
}
