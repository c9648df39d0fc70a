/*
 * Paged ticket list screen: a top bar with back, title and about buttons, a ListView with a
 * loading footer, and status tips over it. Each request runs on its own thread (getPageInfo to
 * PageLoadTask to getQRCodePageInfo), and the handler carries the result back to the main thread.
 * There PageInfoResultTask calls setPageInfo, which appends rows and advances offset after a full
 * page. isLoading, offset, items and loadMoreLayout's visibility are shared with the listeners, so
 * scrolling to the end loads the next page and a sign event restarts from the top.
 */
package com.gardenix.v300.ticketlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.QRCodeItemInfo;
import com.gardenix.common.serverapi.PageDataInfo.QRCodePageInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketListPage extends BasePage {

	ListView listView;
	StatusTips statusTips;
	private TicketListAdapter adapter;
	/**
	 * Rows from every loaded page. setPageInfo appends to it and SignFinishListener clears it.
	 */
	List items;
	FrameLayout footerLayout;
	LinearLayout loadMoreLayout;
	/**
	 * Rows asked for per request; a page with fewer rows is taken as the last.
	 */
	private final int pageSize = 10;
	/**
	 * Start index of the next request. It advances by pageSize only after a full page, so two full
	 * pages leave it at 20.
	 */
	int offset = 0;
	/**
	 * Carries results from worker threads back to the main looper, where the views are changed.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set by PageLoadTask and cleared by PageInfoResultTask; ListScrollListener checks it so that
	 * it starts no overlapping request.
	 */
	boolean isLoading = false;
	/**
	 * Overwritten from each page result in setPageInfo.
	 */
	public String nickname, icon, userId;
	private ImageButton aboutButton;
	private TextView titleView;

	DnImg imageLoader = new DnImg();

	/**
	 * Registered at the end of initViews and removed in onClose.
	 */
	private Event.OnEventListener eventListener = new SignFinishListener(this);
	private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
	
	/**
	 * All three constructors build the same view tree and start the first request.
	 */
	public TicketListPage(Context context) {
		super(context);
		initViews(context);
	}
	
	public TicketListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public TicketListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Builds the views from top to bottom, then starts the first request and registers the sign
	 * listener. The status tips show loading until the first result arrives.
	 */
	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));

		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));

		RelativeLayout topLayout = new RelativeLayout(context);
		topLayout.setBackgroundDrawable(getResources().getDrawable(2130837777));
		addView(topLayout, lps);
		// The id lets the list be placed below the top bar through RelativeLayout.BELOW.
		topLayout.setId(1);


		lps = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lps.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton backBtn = new ImageButton(getContext());
		backBtn.setButtonImage(2130837709, 2130837708);
		topLayout.addView(backBtn, lps);
		backBtn.setOnClickListener(new BackClickListener(this));

		lps = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lps.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(Color.BLACK);
		topLayout.addView(titleView, lps);

		lps = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(88));
		lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lps.addRule(RelativeLayout.CENTER_VERTICAL);
		aboutButton = new ImageButton(context);
		aboutButton.setButtonImage(2130837953, 2130837954);
		// Has no click listener yet; setPageInfo attaches one once a page carries an about link.
		topLayout.addView(aboutButton, lps);

		lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lps.addRule(RelativeLayout.BELOW, topLayout.getId());
		listView = new ListView(context);
		listView.setDivider(getResources().getDrawable(2131099669));
		listView.setSelector(getResources().getDrawable(2131099669));
		listView.setFadingEdgeLength(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnScrollListener(scrollListener);
		addView(listView, lps);


		footerLayout = new FrameLayout(context);
		loadMoreLayout = new LinearLayout(context);
		loadMoreLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreLayout.setGravity(Gravity.CENTER);
		footerLayout.addView(loadMoreLayout);
		
		LinearLayout.LayoutParams llps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llps.gravity = Gravity.CENTER;
		ImageView iconView = new ImageView(context);
		iconView.setImageResource(2130837929);
		AnimationDrawable ad = (AnimationDrawable)iconView.getDrawable();
		if (ad != null) {
			ad.start();
		}
		loadMoreLayout.addView(iconView, llps);
		
		llps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llps.gravity = Gravity.CENTER;
		llps.leftMargin = Utils.getRealPixel2(15);
		TextView tv = new TextView(context);
		tv.setTextColor(0xff333333);
		tv.setText("正在加载...");
		loadMoreLayout.addView(tv, llps);
		
		// Hidden until a full page arrives. Its visibility also tells ListScrollListener whether
		// more pages exist.
		loadMoreLayout.setVisibility(View.GONE);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerLayout);
		
		
		items = new ArrayList();
		adapter = new TicketListAdapter(this);
		listView.setAdapter(adapter);
		
		lps = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lps.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, lps);
		statusTips.showLoading();
		// Showing or hiding the tips hides or shows the list through ListVisibleListener.
		statusTips.setOnVisibleChangeListener(new ListVisibleListener(this));
		statusTips.setOnRetryListener(new ListRetryListener(this));
		
		getPageInfo();
		Event.addListener(eventListener);
	}
	
	/**
	 * Returns at once after starting a new thread that runs PageLoadTask; the result arrives later
	 * through the handler.
	 */
	final void getPageInfo() {
		new Thread(new PageLoadTask(this)).start();
	}
	
	/**
	 * Runs on the worker thread, blocks on the server call, and posts the result, possibly null,
	 * to the main thread.
	 */
	final void getQRCodePageInfo() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("access_token", Configure.getLoginToken());
			// The limit is sent as "offset,pageSize", for example "20,10" for the third page.
			params.put("limit", offset + "," + pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		PageDataInfo.QRCodePageInfo pageInfo = ServiceUtils.getQRCodePageInfo(params);
		handler.post(new PageInfoResultTask(this, pageInfo));
	}
	
	/**
	 * Main-thread merge of one page: title, about listener, appended rows and load-more state.
	 */
	final void setPageInfo(PageDataInfo.QRCodePageInfo pageInfo) {
		titleView.setText(pageInfo.tilte);
		if (pageInfo.aboutLink != null) {
			aboutButton.setOnClickListener(new AboutLinkClickListener(this, pageInfo));
		}
		
		if (pageInfo.mQRCodeItemInfos != null && pageInfo.mQRCodeItemInfos.size() > 0) {
			for (int i = 0; i < pageInfo.mQRCodeItemInfos.size(); i++) {
				PageDataInfo.QRCodeItemInfo info = pageInfo.mQRCodeItemInfos.get(i);
				items.add(info);
			}
			adapter.notifyDataSetChanged();
			
			// A short page means the end. For example, 7 rows hide the footer and keep offset,
			// while 10 rows show it and move offset from 0 to 10.
			if (pageInfo.mQRCodeItemInfos.size() < pageSize) {
				loadMoreLayout.setVisibility(View.GONE);
			} else {
				loadMoreLayout.setVisibility(View.VISIBLE);
				offset += pageSize;
			}
		} else {
			// An empty page shows the no-content state only when nothing was loaded before; an
			// empty later page leaves the list as it is.
			if (items.size() <= 0) {
				statusTips.showNoContent("暂无内容");
			}
		}
		
		icon = pageInfo.icon;
		nickname = pageInfo.nickname;
		userId = pageInfo.userId;
	}
	
	/**
	 * Unregisters the event listener so that a later sign event no longer reloads this closed
	 * page, and stops pending image loads.
	 */
	@Override
	public void onClose() {
		super.onClose();
		
		Event.removeListener(eventListener);
		imageLoader.stopAll();
	}

	public static interface ShowQrCodeListener {
		public void show(int position);
	}
}
