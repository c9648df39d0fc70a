package com.gardenix.v320.search;

import android.view.View;
import android.widget.AdapterView;

class V1ItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPageV1 page;

    V1ItemClickListener(SearchPageV1 page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check skips positions past the end of historyItems, so clicks on any extra
        // rows beyond the list do nothing.
        if (this.page.historyItems.size() > position) {
            this.page.performSearch((String) this.page.historyItems.get(position));
        }
    }
}
