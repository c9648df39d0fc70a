/*
 * Shows one article's detail screen: a title bar with a back button and an optional share button,
 * a ListView fed by a MergeAdapter, and a centred StatusTips for loading and retry. Setting an
 * article id, directly or through the "article_id" key of setParams, marks a request as running,
 * shows the loading tip and starts a FindContentLoadRunnable on a new thread. getFindDetailPage
 * and postFindLikeInfo are blocking server calls meant for such background threads. setPageInfo
 * rebuilds the list in order: a header adapter, the module controls made by the CtrlBuilder, then
 * a closing separator.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.mergeadapter.MergeAdapter;
import com.gardenix.common.modules.InitModuleUtils;
import com.gardenix.common.modules.ModuleDividerView;
import com.gardenix.common.modules.ModuleFindContentArticalPictureAdapter;
import com.gardenix.common.modules.ModuleFindContentArticalPictureAdapter.OnImageClickListener;
import com.gardenix.common.modules.ModuleIds;
import com.gardenix.common.modules.ModuleRelatedPostsListAdapter;
import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.common.serverapi.PageDataInfo.FindDetailPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.CtrlBuilder;
import com.gardenix.framework.CtrlInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FindContentPage extends BasePage{
	private TextView titleView;
	private RelativeLayout titleBar;
	private ListView listView;
	private MergeAdapter adapter;
	private ModuleFindContentArticalPictureAdapter.OnImageClickListener imageClickListener;
	private CtrlBuilder ctrlBuilder = new CtrlBuilder();
	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * Every constructor sets this to an empty list, but setPageInfo works on its own local list of
	 * the same name, not on this field.
	 */
	ArrayList ctrlList;
	private DnImg imgLoader;
	PageDataInfo.FindDetailPageInfo detailInfo;
	ImageButton backButton;
	ImageButton shareButton;
	private RelativeLayout contentContainer;
	StatusTips statusTips;
	/**
	 * This handler is bound to the main looper, so work posted to it from the load thread runs
	 * where views may be touched.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * getPageInfo sets this before it starts a load thread, and this class never resets it. While
	 * it stays true, later getPageInfo calls start no new load.
	 */
	boolean requesting;
	String articalId;
	/**
	 * Collects the image entries of every BaseItemInfo module that setPageInfo sees. It grows on
	 * each call and is never cleared here.
	 */
	ArrayList imgItems = new ArrayList();

	public FindContentPage(Context context) {
		super(context);
		imageClickListener = new FindContentImageClickListener(this);
		ctrlList = new ArrayList();
		imgLoader = new DnImg();
		initViews(context);
	}

	public FindContentPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageClickListener = new FindContentImageClickListener(this);
		ctrlList = new ArrayList();
		imgLoader = new DnImg();
		initViews(context);
	}

	public FindContentPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imageClickListener = new FindContentImageClickListener(this);
		ctrlList = new ArrayList();
		imgLoader = new DnImg();
		initViews(context);
	}
	
	/**
	 * Instance initialisers run after super(...) and before the constructor body, so these
	 * listeners already exist when initViews attaches them.
	 */
	private OnClickListener backClickListener = new FindContentClickListener(this);
	private OnClickListener articleClickListener = new FindContentItemClickListener(this);

	/**
	 * Builds the view tree once per instance. contentContainer fills the page, and statusTips is
	 * added to the page after it, so the tips draw above the list.
	 */
	private void initViews(Context context){
		setBackgroundColor(getResources().getColor(2131099693));
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentContainer = new RelativeLayout(context);
		addView(contentContainer, layoutParams);
		{
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			titleBar = new RelativeLayout(context);
			titleBar.setBackgroundResource(2130837777);
			// The list's BELOW rule refers to id 1, so this id must be set before the list is laid
			// out.
			titleBar.setId(1);
			contentContainer.addView(titleBar, layoutParams);
			{
				layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				backButton = new ImageButton(context);
				backButton.setButtonImage(2130837709, 2130837708);
				backButton.setOnClickListener(backClickListener);
				titleBar.addView(backButton, layoutParams);
				
				layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				titleView = new TextView(context);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				titleView.setTextColor(0xff333333);
				titleBar.addView(titleView, layoutParams);
				
				layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				shareButton = new ImageButton(context);
				shareButton.setButtonImage(2130838000, 2130837999);
				shareButton.setOnClickListener(backClickListener);
				// The share button stays hidden until setPageInfo finds shareInfo in the loaded
				// page.
				shareButton.setVisibility(View.GONE);
				titleBar.addView(shareButton, layoutParams);
				
			}
		}
		{
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
			listView = new ListView(context);
			listView.setFadingEdgeLength(0);
			listView.setVerticalScrollBarEnabled(false);
			// The transparent divider, zero cache colour hint and empty selector take away the
			// default list dividers and the press highlight.
			listView.setDivider(new ColorDrawable(0));
			listView.setCacheColorHint(0);
			listView.setSelector(new BitmapDrawable());
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			listView.setBackgroundColor(getResources().getColor(2131099693));
			contentContainer.addView(listView, layoutParams);
			adapter = new MergeAdapter();
			listView.setAdapter(adapter);
			// The shared image loader and the article click listener are given to the builder
			// here, before any setPageInfo call uses it to build controls.
			InitModuleUtils.initCtrlBuilder(ctrlBuilder, context, imgLoader, articleClickListener);
		}
		{
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			statusTips = new StatusTips(context);
			addView(statusTips, layoutParams);
			statusTips.setOnRetryListener(new FindContentRetryListener(this));
		}
		
	}
	
	/**
	 * Puts the login uid, token, location and the current articalId into JSON, then calls the
	 * server on the calling thread. A JSONException is only printed, and the request still goes
	 * out with the fields put so far. A null result is returned as null.
	 */
	public PageDataInfo.FindDetailPageInfo getFindDetailPage() {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", Configure.getLoginUid());
			json.put("access_token", Configure.getLoginToken());
			json.put("location_id", Configure.getLocationId());
			json.put("article_id", articalId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.FindDetailPageInfo pageInfo = ServiceUtils.getFindDetailPageInfo(json);
		return pageInfo != null ? pageInfo : null;
	}
	
	/**
	 * The requesting flag keeps overlapping calls down to at most one load thread. The loading tip
	 * is shown before that thread starts.
	 */
	public void getPageInfo(String articleId){
		if(!this.requesting){
			this.requesting = true;
			statusTips.showLoading();
			new Thread(new FindContentLoadRunnable(this)).start();
		}
	}
	
	@Override
	public void onClose() {
		super.onClose();
		if(this.imgLoader != null)
			this.imgLoader.stopAll();
	}
	
	/**
	 * Blocking request; sends the device id (DeviceIdentify: the IMEI where the app may read it).
	 */
	public PageDataInfo.ResultMessage postFindLikeInfo(){
		String imei = Utils.getImei(getContext());
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", Configure.getLoginUid());
			json.put("access_token", Configure.getLoginToken());
			json.put("location_id", Configure.getLocationId());
			json.put("article_id", articalId);
			json.put("serial_id", imei);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Like getFindDetailPage, this runs on the calling thread and blocks until the server
		// answers.
		PageDataInfo.ResultMessage pageInfo = ServiceUtils.postFindLikeInfo(json);
		return pageInfo != null ? pageInfo : null;
	}
	/**
	 * The id is stored before the request starts because the request JSON reads articalId.
	 */
	public void setArticalId(String articalId) {
		this.articalId = articalId;
		getPageInfo(this.articalId);
	}

	/**
	 * A null info is ignored and leaves the list as it was. This method touches views, so it must
	 * run on the main thread.
	 */
	public void setPageInfo(PageDataInfo.FindDetailPageInfo info){
		if(info != null){
			this.detailInfo = info;
			if(detailInfo.pageTitle != null){
				titleView.setText(detailInfo.pageTitle);
			}
			if(detailInfo.shareInfo != null){
				shareButton.setVisibility(View.VISIBLE);
			} else {
				shareButton.setVisibility(View.GONE);
			}
			FindContentHeaderData item = new FindContentHeaderData(this, detailInfo.hasLiked, detailInfo.totalLike, detailInfo.likeUnit, detailInfo.title, detailInfo.userName, detailInfo.userIcon, detailInfo.date);
			FindContentAdapter headerAdapter = new FindContentAdapter(this, getContext(), imgLoader);
			headerAdapter.setItem(item);
			// Clearing first makes each call replace the whole list rather than add to it. The
			// header is always the first section.
			adapter.clear();
			adapter.addAdapter(headerAdapter);
			// This cast assumes modelItems holds only CtrlInfo elements. Any other element throws
			// a ClassCastException at this loop.
			for(CtrlInfo ctrlInfo : (ArrayList<CtrlInfo>) detailInfo.modelItems) {
				if(ctrlInfo.data instanceof PageDataInfo.BaseItemInfo){
					PageDataInfo.BaseItemInfo info2 = (PageDataInfo.BaseItemInfo) ctrlInfo.data;
					if(info2.imgItems != null){
						this.imgItems.addAll(info2.imgItems);
					}
				}
			}
			ArrayList ctrlList = ctrlBuilder.buildCtrls(detailInfo.modelItems);
			if(ctrlList != null){
				int size = ctrlList.size();
				for(int j=0;j<size;j++){
					ICtrl ctrl = (ICtrl) ctrlList.get(j);
					// A BaseAdapter control becomes its own section, and a related-posts adapter
					// gets a divider row just before it. A plain View becomes a single row. Any
					// other control is skipped.
					if(ctrl instanceof BaseAdapter){
						if(ctrl instanceof ModuleRelatedPostsListAdapter){
							ModuleDividerView divider = new ModuleDividerView(getContext());
							adapter.addView(divider);
						}
						adapter.addAdapter((BaseAdapter) ctrl);
					} else if(ctrl instanceof View){
						adapter.addView((View) ctrl);
					}
					// This check is separate from the branches above, so every picture adapter
					// gets the image click listener.
					if(ctrl instanceof ModuleFindContentArticalPictureAdapter){
						((ModuleFindContentArticalPictureAdapter) ctrl).setOnImageClickListener(this.imageClickListener);
					}
				}
			}
			boolean isfooter = false;
			PageDataInfo.BaseItemInfo lastItem = null;
			if(detailInfo != null){
				if(detailInfo.modelItems != null && detailInfo.modelItems.size() > 0){
					int num = detailInfo.modelItems.size();
					// Reads the last model item's data only when it is a BaseItemInfo; any other
					// type leaves lastItem null.
					CtrlInfo ctrlInfo = (CtrlInfo) detailInfo.modelItems.get(num - 1);
					if(ctrlInfo.data instanceof PageDataInfo.BaseItemInfo){
						lastItem = (PageDataInfo.BaseItemInfo) ctrlInfo.data;
					}
				}
			}
			// the bottom view depends on the type of the last module
			isfooter = lastItem == null || lastItem.type != ModuleIds.ITEM_FIND_DETAIL_TAGS && lastItem.type != ModuleIds.ITEM_RELATED_POSTS;
			
			// && binds tighter than ||, so isfooter is true when lastItem is null or its type is
			// neither tags nor related posts. For example, with no model items lastItem stays null
			// and isfooter is true. If the last item has type ITEM_FIND_DETAIL_TAGS, isfooter is
			// false.
			FindContentSeparatorView separator = new FindContentSeparatorView(this, getContext(), isfooter);
			adapter.addView(separator);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setParams(HashMap params) {
		if(params != null){
			// Only "article_id" is read, and it is cast to String, so a value of another type
			// throws a ClassCastException. All other keys are ignored.
			if(params.containsKey("article_id")){
				setArticalId((String) params.get("article_id"));
			}
		}
	}
	
}
