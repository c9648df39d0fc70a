/*
 * Shows a paged list of comments for a goods item under a title bar with a back button, and loads
 * each batch on a background thread. setParams stores the goods, seller, source and comment ids
 * from the params map and starts the first load. reload goes through the same loadComments path.
 * loadComments ignores calls while the loading flag is set. setData appends each returned batch to
 * comments and refreshes the adapter, so batches build up in order. onClose clears the memory
 * cache and stops pending image downloads.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.PullupRefreshListview;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

public class CurrentCommentPage extends BasePage {
	TextView headerView;
	CommentAdapter adapter;
	PullupRefreshListview listView;
	
	private ImageButton backButton;

	DnImg imageLoader = new DnImg();
	/**
	 * Collects every batch passed to setData and is never cleared in this class, so an empty list
	 * means nothing has loaded yet.
	 */
	ArrayList comments = new ArrayList();
	int pageIndex;
	/**
	 * Set when a loader thread starts. While it stays true, loadComments returns without doing
	 * anything, so another batch can be requested only after it is cleared.
	 */
	boolean loading;
	StatusTips statusTips;
	String goodsId;
	String sellerUserId;
	String from;
	String commentId;
	
	/**
	 * Guards sendTongjiInfo so the statistics record reaches the base page at most once per page
	 * instance.
	 */
	private boolean tongjiSent;
	private final String tongjiPid = "1250193";
	
    int pageSize = 20;
	MemoryCache cache = new MemoryCache();

	public CurrentCommentPage(Context context) {
		super(context);
		buildLayout(context);
	}
	
	/**
	 * Shows the loading tip, then reuses the stored goodsId and sellerUserId, so it relies on
	 * setParams having stored them first.
	 */
	final void reload() {
		statusTips.showLoading();
		loadComments(goodsId, sellerUserId);
	}
	
	private void buildLayout(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		RelativeLayout titleLayout = new RelativeLayout(context);
		// Id 1 is the anchor that the list's BELOW rule refers to further down.
		titleLayout.setId(1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View titleBg = new View(context);
		titleBg.setBackgroundResource(2130837777);
		titleLayout.addView(titleBg, lp);
		addView(titleLayout, lp);
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tv.setTextColor(Color.rgb(51, 51, 51));
        tv.setText("我收到的评价");
        titleLayout.addView(tv, lp);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setButtonImage(2130837709, 2130837708);
        backButton.setOnClickListener(new BackClickListener(this));
        titleLayout.addView(backButton, lp);
		
        headerView = new TextView(context);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        headerView.setTextColor(Color.rgb(170, 170, 170));
        headerView.setBackgroundColor(Color.rgb(242, 242, 242));
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setId(2);
        headerView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80)));
        adapter = new CommentAdapter(this);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, titleLayout.getId());
		listView = new PullupRefreshListview(context);
		// The header goes in before setAdapter, because a plain ListView on older Android versions
		// rejects headers added after an adapter is set.
		listView.addHeaderView(headerView);
		addView(listView, lp);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setPullupRefreshListener(new CommentPullupListener(this));
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, lp);
		// Starts hidden; loadComments shows it only when the comment list is still empty.
		statusTips.setVisibility(GONE);
		statusTips.setOnRetryListener(new CommentRetryListener(this));
		statusTips.setOnVisibleChangeListener(new CommentVisibleChangeListener(this));
	}
	
	/**
	 * Stamps the fixed pid onto the caller's record before passing it on; later calls are ignored.
	 */
	void sendTongjiInfo(TongjiModeInfo tongjiInfo) {
		if (!tongjiSent) {
			tongjiSent = true;
			tongjiInfo.pid = tongjiPid;
			super.setTongJiInfo(tongjiInfo);
	    }
	}
	
	/**
	 * Only goodsId is stored here; sellerUserId goes straight to the loader. With an empty list,
	 * the list view is hidden behind the loading tip. With rows already shown, the pull-up footer
	 * is finished instead and the rows stay visible. Example: after one batch of 20, a second call
	 * leaves the list visible and calls only refreshFinish before starting the thread.
	 */
	final void loadComments(String goodsId, String sellerUserId) {
		this.goodsId = goodsId;
		if (!loading) {
			loading = true;
			if (comments != null && comments.size() == 0) {
				listView.setVisibility(GONE);
				statusTips.showLoading();
			}
			if (comments != null && comments.size() > 0)
				listView.refreshFinish();
			new Thread(new CommentPageLoader(this, goodsId, sellerUserId)).start();
		}
	}
	
	/**
	 * Appends rather than replaces, so passing the same batch twice shows duplicate rows.
	 */
	final void setData(ArrayList result) {
		comments.addAll(result);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClose() {
		super.onClose();
		cache.clear();
		if (imageLoader != null)
			imageLoader.stopAll();
	}
	
	@Override
	public void setParams(HashMap params) {
		if (params != null) {
			if (params.containsKey("goods_id"))
				this.goodsId = (String) params.get("goods_id");
			if (params.containsKey("seller_user_id"))
				this.sellerUserId = (String) params.get("seller_user_id");
			if (params.containsKey("from"))
				this.from = (String) params.get("from");
			if (params.containsKey("comment_id"))
				this.commentId = (String) params.get("comment_id");
		}
		
		loadComments(this.goodsId, this.sellerUserId);
	}
}
