/*
 * Searches for the text of a tapped LineEdgingButton tag; clicks from any other view type are
 * ignored.
 */
package com.gardenix.v320.search;

import android.view.View;

import com.gardenix.ctrls.LineEdgingButton;

class TagClickListener implements View.OnClickListener {
    final SearchPageV2 page;

    TagClickListener(SearchPageV2 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof LineEdgingButton) {
            String keyword = ((LineEdgingButton) v).getText().toString();
            page.doSearch(keyword);
        }
    }
}
