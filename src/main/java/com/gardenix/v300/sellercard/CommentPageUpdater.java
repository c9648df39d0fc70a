/*
 * Applies a fetched comment page to the comment page on the main thread, reaching that page
 * through the loader's owner. A null result shows the access-fail tip only when nothing is listed
 * yet. Otherwise it advances the paging offset, updates or drops the total header, hands the
 * comments to setData, ends paging on a short page and forwards statistics info. The owner's
 * loading flag is cleared at the end in every case.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;

class CommentPageUpdater implements Runnable {
    final CommentPageLoader owner;
    private final PageDataInfo.CommentPageInfo commentPageInfo;

    CommentPageUpdater(CommentPageLoader owner, PageDataInfo.CommentPageInfo commentPageInfo) {
        this.owner = owner;
        this.commentPageInfo = commentPageInfo;
    }

    @Override
    public void run() {
        // The pull-up refresh indicator is stopped first, whether the fetch succeeded or failed.
        this.owner.owner.listView.refreshFinish();
        if(commentPageInfo == null) {
            // If earlier pages are already listed, a failed fetch leaves them on screen with no
            // error tip.
            if(this.owner.owner.comments == null || this.owner.owner.comments.size() == 0) {
                this.owner.owner.statusTips.showAccessFail();
            }
        } else {
            // The offset advances by pageSize, not by the number received. From 0 with pageSize 10
            // it becomes 10 even if only 4 arrived; a short page ends paging below anyway.
            this.owner.owner.pageIndex += this.owner.owner.pageSize;
            this.owner.owner.statusTips.hide();
            this.owner.owner.headerView.setText(this.commentPageInfo.totalStr);
            // The header is removed only when the total text is empty and the list still has a
            // header, so later pages do not try to remove it again.
            if((this.commentPageInfo.totalStr == null || this.commentPageInfo.totalStr.length() == 0) && this.owner.owner.listView.getHeaderViewsCount() > 0) {
                this.owner.owner.listView.removeHeaderView(this.owner.owner.headerView);
                this.owner.owner.listView.postInvalidate();
                this.owner.owner.adapter.notifyDataSetChanged();
            }

            if(commentPageInfo.mComments != null) {
                this.owner.owner.setData(commentPageInfo.mComments);
                // Fewer items than pageSize mark the last page; for example, 7 of 10 calls
                // loadFinish(true).
                if(commentPageInfo.mComments.size() < this.owner.owner.pageSize)
                    this.owner.owner.listView.loadFinish(true);
                // Checked after setData, so the no-content tip appears only if the owner's list is
                // still empty.
                if(this.owner.owner.comments.size() == 0)
                    this.owner.owner.statusTips.showNoContent("暂无评论");
            } else {
                this.owner.owner.listView.loadFinish(true);
            }

            if(commentPageInfo.mTongjiModeInfo != null) {
                this.owner.owner.sendTongjiInfo(commentPageInfo.mTongjiModeInfo);
            }
        }

        // Cleared even after a failure, so a retry or the next pull-up can start another load.
        this.owner.owner.loading = false;
    }
}
