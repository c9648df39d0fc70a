package com.gardenix.v300.sellercard;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.OptsView;
import com.gardenix.ctrls.SeekBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Service favorites list with swipe-to-delete, paging by offset, and type or sort options. It is
 * the second tab of the favorites page and is created through the page loader.
 */
public class FavoriteServiceList extends BasePage {
	SeekBar seekBar;
	GoodsListAdapter adapter;
	PullupSwipeListview listView;
	StatusTips statusTips;
	OptsView optsView;

	boolean loading = true;
	private LoadGoodsListTask loadTask;
	PageDataInfo.OptionInfo typeOption;
	PageDataInfo.OptionInfo sortOption;
	ProgressDialog progressDialog;
	PageDataInfo.GoodsFollowPageInfo result;

	DnImg dnImg = new DnImg();
	MemoryCache bitmapCache = new MemoryCache();
	ArrayList<PageDataInfo.GoodsInfo> goodsList = new ArrayList<PageDataInfo.GoodsInfo>();

	private Event.OnEventListener eventListener = new FavoriteServiceEventListener(this);

	String favoriteType;
	String favoriteId;
	String typeId = "";
	String sortBy = "";
	int pageSize = 15;
	int offset = 0;
	HandlerHelper handler = new HandlerHelper(this);

	public FavoriteServiceList(Context context) {
		super(context);
		buildLayout(context);
	}

	private void buildLayout(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		seekBar = new SeekBar(context);
		addView(seekBar, lp);
		seekBar.setVisibility(View.GONE);

		seekBar.setId(1);
		seekBar.hide(2);
		seekBar.setOnBtnClickListener(new FilterButtonClickListener(this));

		adapter = new GoodsListAdapter(this);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(BELOW, 1);
		listView = new PullupSwipeListview(context);
		listView.setAdapter(adapter);
		listView.setFadingEdgeLength(0);
		addView(listView, lp);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setSelector(getResources().getDrawable(2130837541));
		listView.setOnItemClickListener(new GoodsItemClickListener(this));
		listView.setMenuCreator(new SwipeDeleteMenuCreator(this));
		listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
		listView.setPullupRefreshListener(new ServiceListPullupListener(this));

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, lp);
		statusTips.setOnVisibleChangeListener(new StatusTipsVisibilityListener(this));
		statusTips.setOnRetryListener(new StatusTipsRetryListener(this));

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(BELOW, 1);
		optsView = new OptsView(context);
		addView(optsView, lp);
		optsView.setVisibility(View.GONE);
		optsView.showTopBar(false);
		optsView.setOnHideShowListener(new OptsHideShowListener2(this));

		loadGoods(typeId, sortBy);

		// Removed again in onClose.
		Event.addListener(eventListener);
	}

	/**
	 * Unfollowing is skipped while a list load is in progress.
	 */
	final void unfollowGoods(PageDataInfo.GoodsInfo goods) {
		if (!loading) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(getContext());
				progressDialog.setMessage("请稍后...");
			}
			progressDialog.show();

			new Thread(new UnfollowGoodsTask(this, goods)).start();
		}
	}

	/**
	 * The first load shows the full-page tip, a reload from offset 0 with rows on screen a
	 * blocking dialog, and a later page neither. A running load is cancelled first.
	 */
	final void loadGoods(String type, String order) {
		this.typeId = type;
		this.sortBy = order;
		if (goodsList.size() == 0) {
			statusTips.showLoading();
		} else if (offset == 0) {
			listView.loadFinish(false);
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(getContext());
				progressDialog.setMessage("请稍后...");
			}
			progressDialog.show();
		}
		if (loadTask != null) {
			loadTask.cancel();
		}
		loadTask = new LoadGoodsListTask(this, type, order);
		new Thread(loadTask).start();
	}

	@Override
	public void onClose() {
		dnImg.stopAll();
		bitmapCache.clear();
		Event.removeListener(eventListener);
		handler.removeCallbacksAndMessagesOnClose(null);
		super.onClose();
	}

	/**
	 * Applies a favorite change made on another page: an unfollowed service leaves the list, a
	 * newly followed one not yet listed reloads it from the start.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (favoriteType != null && favoriteType.equals("unfollow")) {
			Iterator<PageDataInfo.GoodsInfo> iter = goodsList.iterator();
			while (iter.hasNext()) {
				PageDataInfo.GoodsInfo goods = iter.next();
				if (goods.goodsId != null && goods.goodsId.equals(favoriteId)) {
					goodsList.remove(goods);
					favoriteType = "";
					offset--;
					adapter.notifyDataSetChanged();
					return;
				}
			}
		} else if (favoriteType != null && favoriteType.equals("follow")) {
			boolean found = false;
			for (PageDataInfo.GoodsInfo goods : goodsList) {
				if (goods.goodsId != null && goods.goodsId.equals(favoriteId)) {
					found = true;
					break;
				}
			}
			favoriteType = "";
			if (!found) {
				offset = 0;
				loadGoods(typeId, sortBy);
			}
		}
	}
}
