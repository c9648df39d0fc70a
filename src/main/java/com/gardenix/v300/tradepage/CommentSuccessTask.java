/*
 * Applies a fetched CommentSuccessInfo to the page held by a CommentInfoFetchTask: it binds the
 * comments first, then updates the points.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.common.serverapi.PageDataInfo;

class CommentSuccessTask implements Runnable {
    final CommentInfoFetchTask pageHolder;
    private final PageDataInfo.CommentSuccessInfo commentInfo;

    CommentSuccessTask(CommentInfoFetchTask fetchTask, PageDataInfo.CommentSuccessInfo info) {
        this.pageHolder = fetchTask;
        this.commentInfo = info;
    }

    @Override
    public void run() {
        // A null info changes nothing, and points are updated only when mDetails is non-null and
        // non-empty.
        if(this.commentInfo != null) {
            this.pageHolder.page.bindComments(this.commentInfo);
            if(this.commentInfo.mDetails != null && this.commentInfo.mDetails.size() > 0) {
                this.pageHolder.page.updatePoints(this.commentInfo.curPoints, this.commentInfo.mDetails);
            }
        }

    }
}
