package com.gardenix.v320.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.gardenix.utils.SharepreferenceUtils;

/**
 * Click handler for SearchPageV1. Searching saves the text to that type's history, moving a repeat
 * to the end, and then clears the input.
 */
class V1ClickListener implements View.OnClickListener {
    final SearchPageV1 page;

    V1ClickListener(SearchPageV1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == this.page.backButton) {
            ((Activity) this.page.getContext()).onBackPressed();
        } else if (v == this.page.searchButton) {
            String txt = this.page.searchInput.getText().toString();
            // An empty query shows a toast and is neither saved nor searched.
            if (txt == null || txt.length() <= 0) {
                Toast.makeText(this.page.getContext(), "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", 0).show();
                return;
            }
            String k = txt + this.page.separator;
            String sh = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.searchHistory + this.page.searchType);
            String sep = String.valueOf(this.page.separator);
            if ((sep + sh).contains(sep + k)) {
                sh = (sep + sh).replace(sep + k, sep).substring(sep.length());
            }
            SharepreferenceUtils.saveInfo(SharepreferenceUtils.searchHistory + this.page.searchType, sh + txt + this.page.separator);
            this.page.searchInput.setText("");
            this.page.performSearch(txt);
        } else if (v == this.page.clearHistoryButton) {
            // Clearing writes an empty string instead of removing the key, reloads the now-empty
            // list and switches back to tag mode.
            SharepreferenceUtils.saveInfo(SharepreferenceUtils.searchHistory + this.page.searchType, "");
            this.page.loadHistory(0, this.page.searchType);
            this.page.updateViewState(SearchPageV1.MODE_TAGS);
        } else if (v == this.page.changeButtonLayout) {
            // The dialog is cancelable and is stored on the page, so the tag loader can dismiss
            // it.
            this.page.progressDialog = ProgressDialog.show(this.page.getContext(), "", "\u6b63\u5728\u8bfb\u53d6\u6570\u636e...", true, true);
            this.page.refreshSearchTags(false, this.page.searchType);
        }
    }
}
