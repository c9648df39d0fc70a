/*
 * Shows a category page of server-built modules under a title bar with back and search buttons, a
 * network monitor bar and a pull-to-refresh list. setParams stores the type, query and title ids
 * and calls loadData, which shows the loading tips and runs PinLeiLoadTask on a new thread.
 * requestPageInfo builds the request. setPageData fills the list, or shows a failure, and then
 * offers the configured ad page. handler is tied to the main looper so background tasks can post
 * view updates, and onClose stops image downloads and scrollers.
 */
package com.gardenix.v310.pages;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.R;
import com.gardenix.common.adv.AdvConfigure;
import com.gardenix.common.adv.AdvInfo;
import com.gardenix.common.mergeadapter.MergeAdapter;
import com.gardenix.common.modules.InitModuleUtils;
import com.gardenix.common.modules.ModuleDividerView;
import com.gardenix.common.modules.ModuleImgScrollerHolderView;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.serverapi.PageDataInfo.CategoryPageInfo310;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NetworkMonitorBar;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.RefreshableView.RefreshListener;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.CtrlBuilder;
import com.gardenix.framework.ICtrl;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v300.index.TTBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.common.serverapi.PageDataInfo;

public class PinLeiPage extends BasePage{
	
    private RelativeLayout rootLayout;
	private RelativeLayout titleBar;
	private TextView titleView;
	ImageButton backButton;
	ImageButton searchButton;
	RefreshableView refreshableView;
	private View footerView;
	
	private DnImg dnImg = new DnImg();
	private MergeAdapter mergeAdapter;
	private CtrlBuilder ctrlBuilder = new CtrlBuilder();
	
	private StatusTips statusTips;
	TTBar ttBar;
	private ListView listView;
	
	/**
	 * Bound to the main looper explicitly, so worker tasks can post view updates whatever thread
	 * builds the page.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Last page that loaded; a failed load keeps the earlier value, and popupAdvPage checks it.
	 */
	PageDataInfo.CategoryPageInfo310 pageInfo; 
	
	/**
	 * Request parameters set by setParams and sent by requestPageInfo.
	 */
	private String typeId;
	private String query;
	private String titleId;
	
	private OnClickListener moduleClickListener = new PinLeiItemClickListener(this);
	private OnClickListener titleClickListener = new PinLeiHeaderClickListener(this);
	private RefreshableView.RefreshListener refreshListener = new PinLeiRefreshListener(this);
	
	public PinLeiPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public PinLeiPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PinLeiPage(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * Pops the ad page stored under "pinlei_" plus typeId, for example "pinlei_12" for type 12. It
	 * does nothing before a page has loaded or when no ad is configured, and it runs after every
	 * setPageData and on each onStart.
	 */
	private void popupAdvPage() {
		if (pageInfo != null) {
			AdvInfo advInfo = AdvConfigure.getAdvInfo("pinlei_" + typeId);
			if (advInfo != null) {
				IPage tmpPage = PageLoader.loadPage(PageLoader.PAGE_ADSHOW, getContext());
				tmpPage.callMethod("setAdvInfo", advInfo);
				Main.getInstance().popupPage(tmpPage);
			}
		}
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(R.color.list_divider));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout = new RelativeLayout(context);
		addView(rootLayout, rootLayoutParams);
		
		LayoutParams titleBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleBarParams.addRule(ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Ids 1 and 2 let the layout rules below anchor to the title bar and the monitor bar.
		titleBar.setId(1);
		titleBar.setBackgroundResource(R.drawable.bar_bkg);
		rootLayout.addView(titleBar, titleBarParams);
		
		LayoutParams titleTVParams = new LayoutParams(Utils.getRealPixel2(500), LayoutParams.WRAP_CONTENT);
		titleTVParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(getContext());
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(0xff000000);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("");
		titleBar.addView(titleView, titleTVParams);
		
		LayoutParams backButtonParams =  new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.back_btn, R.drawable.back_btn_click);
		backButton.setOnClickListener(titleClickListener);
		titleBar.addView(backButton, backButtonParams);
		
		LayoutParams publishButtonLayoutParams = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		publishButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		publishButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		publishButtonLayoutParams.rightMargin = Utils.getRealPixel2(10);
		searchButton = new ImageButton(getContext());
		searchButton.setButtonImage(R.drawable.search_btn, R.drawable.search_btn_click);
		searchButton.setOnClickListener(titleClickListener);
		titleBar.addView(searchButton, publishButtonLayoutParams);
		// Stays hidden until a loaded page carries mSearchLink.
		searchButton.setVisibility(View.GONE);
        
        LayoutParams networkMonitorBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        networkMonitorBarParams.addRule(BELOW, 1);
        NetworkMonitorBar networkMonitorBar = new NetworkMonitorBar(context);
        rootLayout.addView(networkMonitorBar, networkMonitorBarParams);
        networkMonitorBar.setId(2);
        LayoutParams refreshableViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // addRule keeps one anchor per verb, so BELOW 2 replaces BELOW 1; the list sits below the
        // monitor bar, which sits below the title bar.
        refreshableViewLayoutParams.addRule(BELOW, 1);
        refreshableViewLayoutParams.addRule(BELOW, 2);
        refreshableViewLayoutParams.addRule(ABOVE, 3);
        refreshableView = new RefreshableView(context);
        rootLayout.addView(refreshableView, refreshableViewLayoutParams);
        refreshableView.setOrientation(LinearLayout.VERTICAL);
        refreshableView.setRefreshListener(refreshListener);
        
        LayoutParams listViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView = new ListView(context);
        listView.setBackgroundColor(getResources().getColor(R.color.list_divider));
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        refreshableView.addView(listView, listViewParams);
		
		mergeAdapter = new MergeAdapter();
		ColorDrawable sage = new ColorDrawable(getResources().getColor(R.color.list_divider));
		listView.setSelector(sage);
		listView.setAdapter(mergeAdapter);

		// ttBar and footerView are built once and added again by each setPageData.
		ttBar = new TTBar(context);
		footerView = new View(context);
		footerView.setMinimumHeight(Utils.getRealPixel2(60));
		
		InitModuleUtils.initCtrlBuilder(ctrlBuilder, context, dnImg, moduleClickListener);

		LayoutParams rightLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout rightLayout = new RelativeLayout(context);
		titleBar.addView(rightLayout, rightLayoutParams);

		/*
		 *  set status tips
		 */
		LayoutParams statusTipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusTipsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, statusTipsParams);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnVisibleChangeListener(new PinLeiVisibleChangeListener(this));
		statusTips.setOnRetryListener(new PinLeiRetryListener(this));
	}
	
	/**
	 * org.json's put removes a key when given null, so a missing query or titleId is left out of
	 * the request. A JSONException is only printed, and the params built so far are still sent.
	 */
	final PageDataInfo.CategoryPageInfo310 requestPageInfo()  {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("location_id", Configure.getLocationId());
			params.put("type_id", typeId);
			params.put("query", query);
			params.put("title_id", titleId);
		} catch (JSONException e) { e.printStackTrace(); }
		
		return ServiceUtils.getClassifyIndexPage(params);
	}
	
	/**
	 * On success it replaces the list and sets the title, search button and login role; on null it
	 * shows the access-failure tips and keeps the old list. popupAdvPage runs in both cases.
	 */
	final void setPageData(PageDataInfo.CategoryPageInfo310 pageInfo) {
		if (pageInfo != null) {
			this.pageInfo = pageInfo;
			statusTips.hide();
			titleView.setText(this.pageInfo.pageTitle);
            // The login role is set on each successful load.
            Configure.setLoginRole(MQTTChatUser.ROLE_CAMERAMAN);
            if(this.pageInfo.mSearchLink == null)
                searchButton.setVisibility(View.GONE);
            else
                searchButton.setVisibility(View.VISIBLE);

			mergeAdapter.clear();
			ArrayList views = ctrlBuilder.buildCtrls(this.pageInfo.modelItems);
			if (views != null) {
				for (int i = 0; i < views.size(); i++) {
					ICtrl view = (ICtrl) views.get(i);
					if (view instanceof View) {
						mergeAdapter.addView((View) view);
					}else if (view instanceof BaseAdapter) {
						mergeAdapter.addAdapter((BaseAdapter)view);
					}
					
					// A divider follows every module, the last one too, so three single-view
					// modules give six rows before the optional ttBar and the footer.
					ModuleDividerView dividerView = new ModuleDividerView(getContext());
					mergeAdapter.addView(dividerView);
				}
			}

			// The custom bar appears only when the page carries a custom item.
			if(pageInfo.mCustomItem != null) {
				ttBar.setItemInfo(pageInfo.mCustomItem);
				// The icon is requested at 200 scaled pixels and handed to PinLeiIconListener.
				dnImg.dnImg(pageInfo.mCustomItem.mIcon, Utils.getRealPixel2(200), new PinLeiIconListener(this));
				mergeAdapter.addView(ttBar);
			}

			// The 60 px footer spacer always ends the list.
			mergeAdapter.addView(footerView);
			mergeAdapter.notifyDataSetChanged();
		} else {
			statusTips.showAccessFail();
		}
		
		// After a failed reload the earlier pageInfo is still set, so the ad can still pop.
		popupAdvPage();
	}

    /**
     * Shows the loading tips before the background task starts.
     */
    public void loadData(){
        statusTips.showLoading();
		new Thread(new PinLeiLoadTask(PinLeiPage.this)).start();
    }
	
	@Override
	public boolean onBack() {
		return super.onBack();
	}
	
	/**
	 * Stops image downloads and closes the image scrollers before the base class closes the page.
	 */
	@Override
	public void onClose() {
		dnImg.stopAll();
		
		@SuppressWarnings("unchecked")
		ArrayList<ModuleImgScrollerHolderView> scrollers = ctrlBuilder.getCtrls(ModuleImgScrollerHolderView.class);
		if(scrollers != null) {
			for(int i = 0; i < scrollers.size(); i ++) {
				scrollers.get(i).close();
			}
		}
		super.onClose();
	}
	
	@Override
	public void onStart() {
		super.onStart();
        popupAdvPage();
	}
	
	/**
	 * Unlike loadData, this shows no loading tips.
	 */
	public void refreshData(){
		new Thread(new PinLeiRefreshTask(PinLeiPage.this)).start();
	}
	
	/**
	 * A null map is ignored. The values are cast to String, and title_id is replaced only when the
	 * key is present, so an earlier titleId survives a call without it. Every non-null call starts
	 * loadData.
	 */
	@Override
	public void setParams(HashMap params) {
		if(params != null) {
			typeId = (String)params.get("type_id");
			query = (String)params.get("query");
			if (params.containsKey("title_id"))
				titleId = (String)params.get("title_id");
			loadData();
		}
	}
	
	
}
