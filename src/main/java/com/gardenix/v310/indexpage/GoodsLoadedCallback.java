package com.gardenix.v310.indexpage;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;

/**
 * Shows loaded goods on the main thread, or rolls back the offset on failure; starts a refresh asked
 * for meanwhile instead.
 */
class GoodsLoadedCallback implements Runnable {
    final GoodsLoadTask owner;
    private final GoodsListInfo info;

    GoodsLoadedCallback(GoodsLoadTask owner, GoodsListInfo info) {
        super();
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        owner.page.loadingLayout.setVisibility(View.GONE);
        // A refresh asked for while this page loaded set the offset back to 0 but could not
        // start; it starts now, in place of adding this page to the feed it replaces.
        if (owner.page.goodsOffset == 0) {
            owner.page.loadingMore = false;
            owner.page.refreshData(owner.page.returnQuery);
            return;
        }
        if (!owner.page.hasMoreGoods) {
            owner.page.ttBar.setVisibility(View.VISIBLE);
            owner.page.ttBar.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // The loading flag is cleared 100 ms later so that scroll events fired by the new rows do
        // not start another load at once.
        owner.page.mainHandler.postDelayed(new ResetLoadingFlagTask(this), 100);

        if (info == null) {
            Toast.makeText(owner.page.getContext(), "加载失败", Toast.LENGTH_LONG).show();
            // Takes back the 10-item step so the same page is requested again next time.
            owner.page.goodsOffset -= 10;
        } else {
            owner.page.guessYouLikeModule.addItem(info.mGoodsInfos);
            owner.page.mergeAdapter.notifyDataSetChanged();
        }
    }
}
