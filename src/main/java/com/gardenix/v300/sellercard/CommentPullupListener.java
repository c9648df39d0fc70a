/*
 * On pull-up, asks the owning comment page to load the next page using its own goods and seller
 * ids; the paging offset stays in that page.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.PullupRefreshListview.PullupRefreshListener;

class CommentPullupListener implements PullupRefreshListener {
    final CurrentCommentPage owner;

    CommentPullupListener(CurrentCommentPage owner) {
        this.owner = owner;
    }

    @Override
    public void onPullupRefresh() {
        this.owner.loadComments(this.owner.goodsId, this.owner.sellerUserId);
    }
}
