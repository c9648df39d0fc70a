/*
 * Fetches the comment success info where it runs, then posts CommentSuccessTask with the result,
 * null included, to the page handler.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.common.serverapi.PageDataInfo;

class CommentInfoFetchTask implements Runnable {
    final EvaluateSuccessPage page;

    CommentInfoFetchTask(EvaluateSuccessPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        PageDataInfo.CommentSuccessInfo info = page.getCommentSuccessInfo();
        page.handler.post(new CommentSuccessTask(this, info));
    }
}
