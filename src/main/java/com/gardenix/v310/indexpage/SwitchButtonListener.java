/*
 * Cycles through the page's queryLists on each switch-button press and refreshes with the next
 * query. lastScrollY serves as the cursor and wraps to 0 when it is out of range; for example,
 * with 3 queries, presses use 0, 1, 2, 0.
 */
package com.gardenix.v310.indexpage;

class SwitchButtonListener implements DownloadProcessListener {

    final IndexPage310 page;

    SwitchButtonListener(IndexPage310 page) {
        this.page = page;
    }

    @Override
    public void clickSwicthBtn(String btnName) {
        if (page.queryLists != null) {
            if (page.lastScrollY < 0 || page.lastScrollY >= page.queryLists.size())
                page.lastScrollY = 0;
            // Entries are cast to String, so queryLists must hold query strings.
            page.refreshData((String) page.queryLists.get(page.lastScrollY));
            page.lastScrollY++;
        }
    }
}
