/*
 * Forwards a pull-up gesture on a comment list to CommentPage.loadComments, passing the page's
 * current goodsId and sellerUserId.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.PullupRefreshListview.PullupRefreshListener;

class CommentPullupListener2 implements PullupRefreshListener {
    final CommentPage page;

    CommentPullupListener2(CommentPage page) {
        this.page = page;
    }

    @Override
    public void onPullupRefresh() {
        page.loadComments(page.goodsId, page.sellerUserId);
    }
}
