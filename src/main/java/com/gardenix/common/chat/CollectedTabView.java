/*
 * One tab of the collected page: a pull-up list of store entries with a status overlay, filled one
 * page at a time. loadData starts a CollectedLoadRunnable thread, which calls fetchSellerList or
 * fetchTradeList and posts a runnable that appends to items, advances offset and updates
 * statusTips. items, offset and loading are shared state between these helpers.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.PullupRefreshListview;
import com.gardenix.ctrls.StatusTips;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CollectedTabView extends RelativeLayout {
	PullupRefreshListview listView;
	
	StoreAdapter adapter;
	
	/**
	 * The adapter's data; the posted load runnables append to it on the UI thread.
	 */
	@SuppressWarnings("rawtypes")
	ArrayList<PageDataInfo.StoreInfo> items;
	
	/**
	 * Start index of the next request; it is raised by padding for each page loaded.
	 */
	int offset = 0;
	
	/**
	 * True while a worker thread is fetching, so loadData skips overlapping requests.
	 */
	boolean loading;
	
	StatusTips statusTips;
	
	final CollectedPage page;

	@SuppressWarnings("rawtypes")
	public CollectedTabView(CollectedPage page, Context context, int type) {
		super(context);
		
		this.items = new ArrayList<PageDataInfo.StoreInfo>();
		this.page = page;
		
		View v = createView(type);
		addView(v);
	}

	private View createView(int type) {
		RelativeLayout layout = new RelativeLayout(page.context);
		
		statusTips = new StatusTips(page.context);
		
		// page.layoutParams is a shared slot: it first holds full-size params for the list, and is
		// later replaced with centered wrap params for statusTips.
		page.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		adapter = new StoreAdapter(this);
		
		listView = new PullupRefreshListview(page.context);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setCacheColorHint(0x00000000);
		layout.addView(listView, page.layoutParams);
		
		// statusTips must already exist here, because loadData may show the loading state on it.
		loadData(type);
			
		listView.setPullupRefreshListener(new CollectedPullupListener(this, type));
		
		listView.setOnItemClickListener(new CollectedItemClickListener(this));
		
		listView.setAdapter(adapter);
		
		page.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		page.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips.setOnRetryListener(new CollectedRetryListener(this, type));
		
		layout.addView(statusTips, page.layoutParams);
		
		return layout;
	}
	
	final void loadData(int type) {
		if (!loading) {
			// The loading spinner appears only for the first page; later pages leave the current
			// rows visible.
			if (items.size() == 0) {
				statusTips.showLoading();
			}
			
			new Thread(new CollectedLoadRunnable(this, type)).start();
		}
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList fetchSellerList() {
		ArrayList infos = null;
		JSONObject json = new JSONObject();
		try {
			// Without config info, the seller request is sent with an empty body.
			if (Configure.getConfigInfo(false) != null) {
				json.put("access_token", Configure.getLoginToken());
				json.put("user_id", Configure.getLoginUid());
				json.put("target_type", "seller");
				// The limit field is "offset,count"; for example, offset 20 and padding 10 give
				// "20,10".
				json.put("limit", offset + "," + page.padding);
				json.put("type_id", "");
				json.put("sort_by", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.StoreFollowPageInfo info = ServiceUtils.getFollowList(json);
		// A null response returns null, which the posted runnables treat as a failed load.
		if(info != null){
			infos =  info.mStoreList;
		}
		return infos;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList fetchTradeList() {
		ArrayList infos = null;
		JSONObject json = new JSONObject();
		try {
			// Unlike fetchSellerList, the trade request is filled without checking config info.
			json.put("access_token", Configure.getLoginToken());
			json.put("user_id", Configure.getLoginUid());
			json.put("target_type", "trade");
			json.put("limit", offset + "," + page.padding);
			json.put("type_id", "");
			json.put("sort_by", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.StoreFollowPageInfo info = ServiceUtils.getFollowList(json);
		if(info != null){
			infos =  info.mStoreList;
		}
		return infos;
	}
}
