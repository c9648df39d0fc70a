/*
 * Applies a fetched page-data result to a FindPage: the data is either drawn through fillCtrls or
 * a failure toast is shown, then the progress dialog and status tips are cleared, and the
 * access-failure tip is shown only when there is nothing to display.
 */
package com.gardenix.v391.findpage;

import android.app.Activity;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class ApplyPageDataTask implements Runnable {
    final FindPage page;
    private final PageDataInfo.IndexPageInfo311 pageInfo;

    ApplyPageDataTask(FindPage findpage, PageDataInfo.IndexPageInfo311 indexpageinfo) {
        this.page = findpage;
        pageInfo = indexpageinfo;
    }

    public void run() {

        boolean flag;
        // A missing result or a result without modelItems counts as a failed update, and the
        // current indexInfo is left untouched.
        if (pageInfo == null || pageInfo.modelItems == null) {
            Toast.makeText(page.getContext(), "更新数据失败", Toast.LENGTH_SHORT).show();
            flag = false;
        } else {
            flag = page.fillCtrls(pageInfo);
            // indexInfo is replaced only after fillCtrls has shown the new data.
            page.indexInfo = pageInfo;
            if (pageInfo != null && pageInfo.mTongjiInfo != null) {
                page.setTongJiInfo(pageInfo.mTongjiInfo);
            }
        }
        // The context is cast to Activity, and the dialog is dismissed only while that activity is
        // not finishing.
        if (page.progressDialog != null && ((Activity) page.getContext()).isFinishing() == false)
            page.progressDialog.dismiss();
        page.statusTips.hide();
        // The failure tip needs both the stored and the new data to be empty and fillCtrls to have
        // failed. For example, a null result after an earlier successful load leaves the old
        // indexInfo in place, so no tip is shown.
        if ((page.indexInfo == null || page.indexInfo.modelItems == null || page.indexInfo.modelItems.size() == 0)
            && (pageInfo == null || pageInfo.modelItems == null || pageInfo.modelItems.size() == 0) && !flag) {

            page.statusTips.showAccessFail();
        }
    }
}
