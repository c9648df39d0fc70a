/*
 * Applies one fetched page of category data to CategoryListPage on the main thread, and always
 * ends the list's refresh state first. On success it hides the status tips, applies any statistics
 * info, marks the list complete when a short page arrives, advances the offset and passes the data
 * to setPageInfo. On failure it shows an error only if nothing is listed yet.
 */
package com.gardenix.v310.indexpage;

import com.gardenix.common.serverapi.PageDataInfo;

class CategoryInfoResultTask implements Runnable {

    final CategoryInfoLoadTask loadTask;
    private final PageDataInfo.ClassifyListPageInfo classifyInfo;

    CategoryInfoResultTask(CategoryInfoLoadTask loadTask, PageDataInfo.ClassifyListPageInfo classifyInfo) {
        this.loadTask = loadTask;
        this.classifyInfo = classifyInfo;
    }

    @Override
    public void run() {

        loadTask.page.listView.refreshFinish();
        if (classifyInfo != null) {

            loadTask.page.statusTips.hide();

            if(classifyInfo.mTongjiInfo != null)
            {
                loadTask.page.setTongJiInfo(classifyInfo.mTongjiInfo);
            }

            if (classifyInfo.mItems != null) {
                // A page shorter than pageSize means no more data. For example, with pageSize 10,
                // a reply of 7 items calls loadFinish(true), while exactly 10 leaves loading on.
                if (classifyInfo.mItems.size() < loadTask.page.pageSize) {
                    loadTask.page.listView.loadFinish(true);
                }
            } else {
                loadTask.page.listView.loadFinish(true);
            }
            // The offset advances by a full pageSize even when the page was short or had no items.
            loadTask.page.currentPage += loadTask.page.pageSize;
            loadTask.page.setPageInfo(classifyInfo);
        } else {
            // If a load fails while items are already shown, they stay on screen and no error
            // appears.
            if (loadTask.page.items.size() == 0) {
                loadTask.page.statusTips.showAccessFail();
            }
        }
    }
}
