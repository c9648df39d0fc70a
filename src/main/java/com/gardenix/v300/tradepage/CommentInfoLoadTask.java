/*
 * Fetches the comment success info where it runs, then posts CommentInfoApplyTask to the page
 * handler. The result, null included, is applied there.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.common.serverapi.PageDataInfo;

class CommentInfoLoadTask implements Runnable {
    final EvaluateSuccessPage page;

    CommentInfoLoadTask(EvaluateSuccessPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        PageDataInfo.CommentSuccessInfo info = page.getCommentSuccessInfo();
        page.handler.post(new CommentInfoApplyTask(this, info));
    }
}
