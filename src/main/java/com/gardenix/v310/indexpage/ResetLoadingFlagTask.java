/*
 * Clears loading-more; GoodsLoadedCallback posts this 100 ms after handling a page, which holds
 * off the scroll listener's next load until then.
 */
package com.gardenix.v310.indexpage;

class ResetLoadingFlagTask implements Runnable {
    final GoodsLoadedCallback owner;

    ResetLoadingFlagTask(GoodsLoadedCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.page.loadingMore = false;
    }
}
