/*
 * Abstract base for a pull-to-refresh, three-column grid of users with offset paging. Subclasses
 * fetch a page and pass it to setPgaeInfo. On offset 0 that method clears the list and shows the
 * grid, then appends the items. It moves the offset forward only when a full page came back, and
 * otherwise clears hasMore. The handler, refresh listener, scroll listener and adapter are helper
 * classes that each receive this page and share its itemList and paging fields.
 */
package com.gardenix.v300.card;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.mine.RefreshableView;
import com.gardenix.common.mine.RefreshableView.RefreshListener;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.List;

public abstract class FollowPage extends BasePage{
	ImageButton backButton;
	private TextView titleText;
	protected StatusTips statusTips;
	RefreshableView refreshableView;
	GridView gridView;
	/**
	 * Page size checked by setPgaeInfo; a reply shorter than this ends paging.
	 */
	protected final int pageSize = 20;
	/**
	 * Offset of the next page to ask for; 0 means the next result replaces the list instead of
	 * extending it.
	 */
	protected int dataOffset = 0;
	protected boolean isLoading = false;
	/**
	 * Cleared when a short page arrives; resetPaging sets it back to true.
	 */
	boolean hasMore = true;
	Handler handler = new FollowHandler(this);
	/**
	 * Raw list shared with the adapter; setPgaeInfo fills it only with MQTTChatUser items.
	 */
	protected List itemList;
	DnImg imageLoader = new DnImg();
	private RefreshListener refreshListener = new FollowRefreshListener(this);
	private FollowAdapter adapter;
	
	public FollowPage(Context context){
		super(context);
		
		initViews(context);
	}
	
	public FollowPage(Context context, AttributeSet attr){
		super(context, attr);
		
		initViews(context);
	}
	
	public FollowPage(Context context, AttributeSet attr, int i){
		super(context, attr, i);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(R.color.basepage_bg_color));
		
		LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, rlp);
		// The loading tip shows from construction until the first setPgaeInfo call hides it.
		statusTips.showLoading();
		statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
			
			@Override
			public void onVisibleChanged(boolean visible) {
			}
		});
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			
			@Override
			public void onRetry() {
			}
		});
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setBackgroundResource(R.drawable.topbar_bg);
		addView(titleBar, rlp);
		// Id 1 lets the refreshable view and grid sit BELOW the title bar.
		titleBar.setId(1);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(getContext());
		titleText.setText("粉丝");
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xff333333);
		titleBar.addView(titleText, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.back_btn_bg_n, R.drawable.back_btn_bg_p);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, rlp);
		
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, titleBar.getId());
		refreshableView = new RefreshableView(context);
		refreshableView.setOrientation(RefreshableView.VERTICAL);
		addView(refreshableView, rlp);
		refreshableView.setRefreshListener(refreshListener);
		refreshableView.setRefreshEnabled(true);
		
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, titleBar.getId());
		gridView = new GridView(context);
		gridView.setNumColumns(3);
		gridView.setVerticalSpacing(Utils.getRealPixel2(5));
		gridView.setHorizontalSpacing(Utils.getRealPixel2(5));
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setSelector(getResources().getDrawable(R.color.transparent));
		gridView.setFadingEdgeLength(0);
		gridView.setVisibility(View.GONE);
		gridView.setOnScrollListener(new FollowScrollListener(this));
		// The grid goes inside the refreshable view so pulling the grid down triggers
		// refreshListener; it stays hidden until the first page arrives.
		refreshableView.addView(gridView,rlp);
		
		itemList = new ArrayList();
		adapter = new FollowAdapter(this);
		gridView.setAdapter(adapter);
		
	}
	
	/**
	 * Call this before reloading from the top, so the next setPgaeInfo call clears the old items.
	 */
	protected void resetPaging(){
		dataOffset = 0;
		hasMore = true;
	}
	
	/**
	 * Empty hook; subclasses override it to fetch the page at dataOffset.
	 */
	protected void loadMore(){
		
	}
	
	protected void stopRefreshing(){
		if (refreshableView.getIsRefreshing())
			refreshableView.finishRefresh(true);
	}
	
	
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(backButton == v)
				onBack();
		}
	};
	
	@Override
	public void onClose(){
		if (imageLoader != null)
			imageLoader.stopAll();
		super.onClose();
	}
	
	
	/**
	 * Example with pageSize 20: at offset 0, 20 items clear the list, add 20 and move the offset
	 * to 20. A following call with 7 items appends them, leaves the offset at 20 and sets hasMore
	 * to false. Any element that is not an MQTTChatUser throws a ClassCastException.
	 */
	protected void setPgaeInfo(ArrayList array){
		if(dataOffset==0){
			itemList.clear();
			gridView.setVisibility(View.VISIBLE);
		}
		
		for(int i=0; i<array.size(); i++){
			itemList.add((MQTTChatUser)array.get(i));
		}
		
		if(array.size()>=pageSize)
			dataOffset+=pageSize;
		else{
			hasMore = false;
		}
		statusTips.hide();
		adapter.notifyDataSetChanged();
	}
	
	protected void setTitle(String title){
		titleText.setText(title);
	}

}
