/*
 * Applies a downloaded index page unless the page is closed. It calls refreshData(null) first,
 * then applies and keeps info only when it has model items, otherwise shows a failure toast. It
 * then dismisses the progress dialog and hides the status tips.
 */
package com.gardenix.v310.indexpage;

import android.app.Activity;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.IndexPageInfo311;

class LoadDataTask implements Runnable {
    final IndexPage310 page;
    private final IndexPageInfo311 info;

    LoadDataTask(IndexPage310 page, IndexPageInfo311 info) {
        super();
        this.page = page;
        this.info = info;
    }

    @Override
    public void run() {
        if (!page.closed) {
            page.refreshData(null);
            boolean success;
            if (info != null && info.modelItems != null && info.modelItems.size() > 0) {
                success = page.applyIndexPage(info);
                page.indexPageInfo = info;
                if (info != null && info.mTongjiInfo != null) {
                    page.setTongJiInfo(info.mTongjiInfo);
                }
            } else {
                Toast.makeText(page.getContext(), "更新数据失败", Toast.LENGTH_SHORT).show();
                success = false;
            }

            // The cast needs the page's context to be an Activity; the dialog is left alone while
            // that activity is finishing.
            if (page.progressDialog != null && !((Activity) page.getContext()).isFinishing()) {
                page.progressDialog.dismiss();
            }

            page.statusTips.hide();

            // The access-failure tip shows only when no index page was ever kept and info or its
            // model items are null; a present but empty list shows nothing.
            if (page.indexPageInfo == null && (info == null || info.modelItems == null)) {
                if (!success) {
                    page.statusTips.showAccessFail();
                }
            }
        }
    }
}
