/*
 * Applies fetched tags to SearchPageV2 on the main thread; a null result leaves the page's
 * previous tags and display unchanged.
 */
package com.gardenix.v320.search;

import com.gardenix.common.serverapi.ServiceUtils;

class SearchTagsApplier implements Runnable {
    final SearchTagsFetcher task;
    private final ServiceUtils.SearchTagInfo tags;

    SearchTagsApplier(SearchTagsFetcher task, ServiceUtils.SearchTagInfo tags) {
        this.task = task;
        this.tags = tags;
    }

    @Override
    public void run() {
        if (tags != null) {
            task.page.searchTagInfo = tags;
            task.page.showSearchTags(task.page.searchTagInfo);
        }
    }
}
