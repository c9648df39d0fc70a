package com.gardenix.v300.pai;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v300.find.FindPage.SearchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of outing events (外拍活动), the content of PaiPage and PopupPaiPage. The list comes from
 * ServiceUtils.getWaiPaiList with the page params and the search key; a tap on an event opens its
 * link.
 */
public class BasePaiPage extends BasePage {
	private ListView listView;
	WaiPaiListAdapter listAdapter;
	StatusTips statusTips;
	TextView titleView;

	ArrayList dataList = new ArrayList();
	DnImg imageLoader = new DnImg();
	MemoryCache memoryCache = new MemoryCache();
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Entries of setParams, sent with every request.
	 */
	HashMap params;
	/**
	 * Search key from the params or setSearchInfo; null lists all events.
	 */
	String searchKey;
	boolean loading = false;

	public BasePaiPage(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		listAdapter = new WaiPaiListAdapter(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView = new ListView(context);
		listView.setFadingEdgeLength(0);
		listView.setBackgroundColor(Color.WHITE);
		listView.setDividerHeight(0);
		listView.setSelector(getResources().getDrawable(2130837537));
		listView.setAdapter(listAdapter);
		addView(listView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, lp);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			@Override
			public void onRetry() {
				load();
			}
		});
	}

	/**
	 * The title view of the frame page; it shows the list name the server sends.
	 */
	public void setTitle(TextView title) {
		titleView = title;
	}

	/**
	 * Keeps the params for the requests; a "key" entry is the search key. Starts a load.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void setParams(HashMap params) {
		this.params = params;
		if (params != null && params.get("key") != null) {
			searchKey = (String) params.get("key");
		}
		load();
	}

	/**
	 * Lists the events for si's key. The same key as the current one loads nothing again.
	 */
	public void setSearchInfo(SearchInfo si) {
		String key = si != null ? si.key : null;
		if (key == null ? searchKey == null : key.equals(searchKey)) {
			return;
		}
		searchKey = key;
		load();
	}

	/**
	 * Loads the list off the UI thread; skipped while a load runs. The unfiltered list is first
	 * shown from the cache.
	 */
	public void load() {
		if (loading) {
			return;
		}
		loading = true;
		if (dataList.size() == 0 && params == null && searchKey == null) {
			PageDataInfo.WaiPaiInfo cache = ServiceUtils.getWaiPaiListCache();
			if (cache != null) {
				setPageInfo(cache);
			}
		}
		if (dataList.size() == 0) {
			statusTips.showLoading();
		}
		new Thread(new WaiPaiLoadThread(this)).start();
	}

	/**
	 * Blocking network call with location, user, the page params and the search key.
	 */
	PageDataInfo.WaiPaiInfo requestList() {
		JSONObject json = new JSONObject();
		try {
			json.put("location_id", Configure.getLocationId());
			json.put("user_id", Configure.getLoginUid());
			if (params != null) {
				Iterator it = params.keySet().iterator();
				while (it.hasNext()) {
					Object key = it.next();
					Object value = params.get(key);
					if (key != null && value != null) {
						json.put(key.toString(), value.toString());
					}
				}
			}
			if (searchKey != null) {
				json.put("key", searchKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getWaiPaiList(json);
	}

	/**
	 * UI thread. Shows the events of info and its name as the title; null keeps what is shown and
	 * offers a retry when nothing is.
	 */
	void setPageInfo(PageDataInfo.WaiPaiInfo info) {
		if (info == null) {
			if (dataList.size() == 0) {
				statusTips.showError();
			}
			return;
		}
		if (titleView != null && !TextUtils.isEmpty(info.title)) {
			titleView.setText(info.title);
		}
		dataList.clear();
		if (info.mItems != null) {
			dataList.addAll(info.mItems);
		}
		listAdapter.notifyDataSetChanged();
		if (dataList.size() == 0) {
			statusTips.showNoContent("暂无外拍活动");
		} else {
			statusTips.hide();
		}
	}

	@Override
	public void onClose() {
		super.onClose();
		memoryCache.clear();
		imageLoader.stopAll();
	}
}
