/*
 * Routes clicks from SearchPageV2's back button, search button, clear-history button, type
 * selector and buyer/seller tabs to the matching page action, identifying the clicked view by
 * reference. The tabs set the search type before reloading history and tags, since both are loaded
 * for the current type.
 */
package com.gardenix.v320.search;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.utils.SharepreferenceUtils;

class SearchPageClickListener implements View.OnClickListener {
    final SearchPageV2 page;

    SearchPageClickListener(SearchPageV2 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            ((Activity) page.getContext()).onBackPressed();

        } else if (v == page.searchButton) {
            // Typed text wins; if the field is blank the page's stored keyword is searched
            // instead, and only when both are empty is a toast shown.
            String keyword = page.searchEdit.getText().toString().trim();
            if (keyword != null && keyword.length() > 0) {
                page.searchEdit.setText("");
                page.doSearch(keyword);
            } else if (page.keyword != null && page.keyword.length() > 0) {
                page.searchEdit.setText("");
                page.doSearch(page.keyword);
            } else {
                Toast.makeText(page.getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            }
        } else if (v == page.clearHistoryButton) {
            // History is stored per search type and type id, so this empties only the current
            // combination before the list is redrawn.
            SharepreferenceUtils.saveInfo(SharepreferenceUtils.searchHistory + page.searchType + page.typeId, "");
            page.showSearchHistory(page.searchType, page.typeId);

        } else if (v == page.searchTypeText) {
            page.showPopupWindow(page.searchTypeText, 0, 0);
        } else if (v == page.serviceTab) {
            page.setSearchType("buyer");
            page.showSearchHistory(page.searchType, page.typeId);
            page.showSearchTags(page.searchTagInfo);
        } else if (v == page.sellerTab) {
            page.setSearchType("seller");
            page.showSearchHistory(page.searchType, page.typeId);
            page.showSearchTags(page.searchTagInfo);
        }
    }
}
