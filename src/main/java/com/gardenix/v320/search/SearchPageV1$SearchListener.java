package com.gardenix.v320.search;

/**
 * Callback for a confirmed search; when set, it takes priority over the page's url.
 */
public interface SearchPageV1$SearchListener {
    void onSearch(String s);
}
