/*
 * Runs after GoodsPreloadTask has fetched a first page and reaches the page through owner.page. On
 * success it stores the query lists, hands the goods and title to the guess-you-like module and
 * redraws the merged list.
 */
package com.gardenix.v310.indexpage;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Main-thread step that applies a freshly loaded first page of goods, or reports a failed load.
 */
final class GoodsListApplyTask implements Runnable {
	final GoodsPreloadTask owner;
	private final PageDataInfo.GoodsListInfo goodsInfo;
	
	GoodsListApplyTask(GoodsPreloadTask owner, PageDataInfo.GoodsListInfo goodsInfo) {
		this.owner = owner;
		this.goodsInfo = goodsInfo;
	}
	@Override
	public void run() {
		// A failed load (null) keeps the goods shown and says so.
		if (goodsInfo == null) {
			Toast.makeText(owner.page.getContext(), "加载失败", Toast.LENGTH_LONG).show();
		} else {
			owner.page.queryLists = goodsInfo.queryLists;
			owner.page.guessYouLikeModule.setItemInfo(goodsInfo.mGoodsInfos);
			// The change button appears only when the server sent at least one query list, so a
			// null or empty list hides it.
			owner.page.guessYouLikeModule.setShowChangeBtn(owner.page.queryLists != null && owner.page.queryLists.size() > 0);
			owner.page.guessYouLikeModule.setTitle(goodsInfo.title);
			owner.page.mergeAdapter.notifyDataSetChanged();
			
			// With no goods left, the 1-pixel placeholder bar grows to its wrapped height so it
			// shows at the list's end.
			if (!owner.page.hasMoreGoods) {
				owner.page.ttBar.setVisibility(View.VISIBLE); 
				owner.page.ttBar.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			}
		}
		// The dialog is closed on both success and failure, but not while the activity is
		// finishing.
		if (owner.page.progressDialog != null && !((Activity)owner.page.getContext()).isFinishing())
			owner.page.progressDialog.dismiss();
	}
}
