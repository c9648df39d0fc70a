/*
 * Shows the followed sellers in a swipe-to-delete list with pull-up loading, a filter bar, an
 * options panel and a status tip. Building the layout starts the first load and registers an app
 * event listener. onClose removes that listener and also stops image downloads, clears the memory
 * cache and drops pending handler messages. loadSellers cancels any running FollowListLoader
 * before starting a new one with the latest keyword and sort order. onStart applies a follow or
 * unfollow recorded in followAction and sellerId: it removes the matching row locally or reloads
 * from offset 0.
 */
package com.gardenix.v300.sellercard;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.OptsView;
import com.gardenix.ctrls.SeekBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.Event;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.Iterator;

public class FavoriteSellerList extends RelativeLayout {
	SeekBar seekBar;
	StoreListAdapter adapter;
	PullupSwipeListview listView;
	StatusTips statusTips;
	OptsView optsView;
	
	private boolean loading;
	private FollowListLoader loadTask;
	PageDataInfo.OptionInfo sortOption;
	PageDataInfo.OptionInfo filterOption;
	ProgressDialog progressDialog;
	
	DnImg imageLoader = new DnImg();
    ArrayList sellers = new ArrayList();
    MemoryCache cache = new MemoryCache();
    
    private Event.OnEventListener eventListener = new FavoriteSellerEventListener(this);
    
    /**
     * followAction and sellerId record a pending change for onStart; followAction is reset to an
     * empty string once handled.
     */
    String followAction;
    String sellerId;
    String keyword = "";
    String sortBy = "";
    boolean hasMore = true;
    int pageSize = 15;
    int offset = 0;
    PageDataInfo.StoreFollowPageInfo followPage;
    HandlerHelper handler = new HandlerHelper(this);

	public FavoriteSellerList(Context context) {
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
		seekBar.setOnBtnClickListener(new FilterBtnClickListener(this));
		
        adapter = new StoreListAdapter(this);
        
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Both the list and the options panel use BELOW with the seek bar's id 1.
        lp.addRule(RelativeLayout.BELOW, 1);
		listView = new PullupSwipeListview(context);
		listView.setAdapter(adapter);
		listView.setFadingEdgeLength(0);
		addView(listView, lp);
		ColorDrawable dr = new ColorDrawable();
		dr.setAlpha(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setSelector(getResources().getDrawable(2130837541));
		listView.setOnItemClickListener(new StoreItemClickListener(this));
		listView.setMenuCreator(new DeleteMenuCreator(this));
		listView.setOnMenuItemClickListener(new DeleteMenuItemClickListener(this));
		listView.setPullupRefreshListener(new LoadMoreListener(this));
		
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        addView(statusTips, lp);
        statusTips.setOnVisibleChangeListener(new ListStatusVisibleListener(this));
        statusTips.setOnRetryListener(new ListRetryListener(this));
        
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, 1);
        optsView = new OptsView(context);
        addView(optsView, lp);
        optsView.setVisibility(View.GONE);
        optsView.showTopBar(false);
        optsView.setOnHideShowListener(new OptsHideShowListener(this));
		// The first page is requested during construction, which is why FavoritePage does not
		// forward its first onStart.
		loadSellers(keyword, sortBy);
		
		Event.addListener(eventListener);
	}
	
	/**
	 * Shows a shared progress dialog, created on first use, then runs UnfollowRunnable for the
	 * seller on a new thread. It does nothing while loading is set.
	 */
	void followSeller(PageDataInfo.StoreInfo seller) {
		if (!loading) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(getContext());
				progressDialog.setMessage("请稍后...");
			}
			progressDialog.show();
			
			new Thread(new UnfollowRunnable(this, seller)).start();
		}
	}
	
	final void loadSellers(String kw, String order) {
		this.sortBy = order;
		this.keyword = kw;
		// There are three cases. An empty list shows the status tip. With rows already shown and
		// offset 0, the pull-up state is finished and the dialog appears. With offset above 0, no
		// indicator is shown here. Example: 15 rows shown and offset reset to 0 gives the dialog.
		if (sellers.size() == 0) {
			statusTips.showLoading();
		} else if (offset == 0) {
			listView.loadFinish(false);
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(getContext());
				progressDialog.setMessage("请稍后...");
			}
			progressDialog.show();
		}
		// The previous task is cancelled before it is replaced, so loadTask always refers to the
		// request started last.
		if (loadTask != null) {
			loadTask.cancel();
		}
		loadTask = new FollowListLoader(this, keyword, order);
		new Thread(loadTask).start();
	}
	
	public void onClose() {
		imageLoader.stopAll();
		cache.clear();
		Event.removeListener(eventListener);
		handler.removeCallbacksAndMessagesOnClose(null);
	}
	
	public void onStart() {
		// The list is modified during iteration, but return follows the removal at once, so the
		// iterator never advances again and no ConcurrentModificationException is thrown. Only the
		// first match is removed. If no seller matches, followAction stays "unfollow".
		if (followAction != null && followAction.equals("unfollow")) {
			Iterator iter = sellers.iterator();
			while (iter.hasNext()) {
				PageDataInfo.StoreInfo seller = (PageDataInfo.StoreInfo) iter.next();
				if (seller.sellerId.equals(sellerId)) {
					sellers.remove(seller);
					followAction = "";
					// offset drops by one to match the single row removed.
					offset--;
					adapter.notifyDataSetChanged();
					return;
				}
			}
		} else if (followAction != null && followAction.equals("follow")) {
			Iterator iter = sellers.iterator();
			boolean found = false;
			while (iter.hasNext()) {
				PageDataInfo.StoreInfo seller = (PageDataInfo.StoreInfo) iter.next();
				if (seller.sellerId.equals(sellerId)) {
					found = true;
					break;
				}
			}
			// A newly followed seller who is not in the list triggers a full reload from offset 0.
			// If the seller is already listed, nothing else happens.
			followAction = "";
			if (!found) {
				offset = 0;
				loadSellers(keyword, sortBy);
			}
		}
	}
}
