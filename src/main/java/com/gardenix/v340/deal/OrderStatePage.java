/*
 * Shows the status history of one order as a vertical timeline. The order number arrives through
 * setParams, which starts getOrderDetila. That method builds a request from the login id, token
 * and number, fetches the trade detail on a background thread and hands the result to the main
 * thread through handler. setPageInfo then appends one row per process entry to contentLayout
 * inside the scroll view, and draws the first entry as the current state. Each row also starts a
 * thread that waits until the row has been measured, then sets the connector below its dot, using
 * the shared lineHeight field.
 */
package com.gardenix.v340.deal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo.TradeDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StarBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatePage extends BasePage {

	private ImageButton backButton;
	private TextView titleView;
	private ScrollView scrollView;
	LinearLayout contentLayout;
	/**
	 * Bound to the main looper, so posts from the fetch and measurement threads run on the thread
	 * where views may be changed.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	StatusTips statusTips;
	/**
	 * One loader shared by every row's avatar request.
	 */
	private DnImg imageLoader = new DnImg();
	/**
	 * Stays empty until setParams receives an order_sn; getOrderDetila sends whatever value it
	 * holds at the time.
	 */
	private String orderSn = "";

	public OrderStatePage(Context context) {
		super(context);

		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout topBar = new RelativeLayout(context);
		topBar.setBackgroundResource(2130837777);
		addView(topBar, layoutParams);
		// The id lets the scroll view's BELOW rule name the bar; it only has to differ from the
		// other children of this page.
		topBar.setId(1);

		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		titleView = new TextView(context);
		titleView.setText("订单状态");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		topBar.addView(titleView, layoutParams);

		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		backButton = new ImageButton(context);
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back button acts only when the page sits in an Activity; with any other
				// context a tap does nothing.
				if(getContext() instanceof Activity)
					((Activity)getContext()).onBackPressed();
			}
		});
		topBar.addView(backButton, layoutParams);

		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = Utils.getRealPixel2(20);
		layoutParams.addRule(RelativeLayout.BELOW, topBar.getId());
		
		scrollView = new ScrollView(context);
		scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
		scrollView.setFadingEdgeLength(0);
		scrollView.setScrollbarFadingEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
		addView(scrollView, layoutParams);
		
		
		LinearLayout.LayoutParams linearParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		linearParams.topMargin = Utils.getRealPixel2(20);
		contentLayout=new LinearLayout(context);
		contentLayout.setBackgroundColor(Color.WHITE);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// A left padding of 35 sets where every row's dot column begins.
		contentLayout.setPadding(Utils.getRealPixel2(35), 0, 0, 0);
		scrollView.addView(contentLayout, linearParams);

		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, layoutParams);
		// The page starts in the loading state, and nothing is fetched until setParams supplies an
		// order number.
		statusTips.showLoading();
		statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
			
			@Override
			public void onVisibleChanged(boolean visible) {
				// While the tips are visible the scroll view is GONE, so the loading or error
				// state replaces the timeline instead of lying over it.
				scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
			}
		});
		
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			@Override
			public void onRetry() {
				// Retry puts the tips back to loading before fetching again with the same orderSn.
				statusTips.showLoading();
				getOrderDetila();
			}
		});
	}
	
	/**
	 * Called from setParams and from the retry listener. A JSONException while building the body
	 * is only logged, and the request still goes out with whatever fields were put.
	 */
	final void getOrderDetila() {
		JSONObject object = new JSONObject();
		try {
			object.put("user_id", Configure.getLoginUid());
			object.put("access_token", Configure.getLoginToken());
			object.put("order_sn", orderSn);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Each call starts its own thread, and an earlier request is not cancelled.
		new Thread(new Runnable() {
			@Override
			public void run() {
				PageDataInfo.TradeDetailInfo info = ServiceUtils.getTradeDetail(object);
				// A null reply, or one with a missing or empty process list, counts as failure and
				// shows the error tips with retry. Only a non-empty list reaches setPageInfo.
				if(info == null || info.mProcesses == null || info.mProcesses.size() == 0) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							statusTips.showError();
						}
					});
					return;
				}
				
				handler.post(new Runnable() {
					@Override
					public void run() {
						setPageInfo(info);
					}
				});
			}
		}).start();
	}
	
	/**
	 * Starts at 44 and is passed through getRealPixel2 when a connector is first built. The
	 * measurement runnables later overwrite it with a length already in pixels. They run only
	 * after setPageInfo returns, so every row built in one pass sees the same value.
	 */
	private int lineHeight = 44;
	/**
	 * Runs on the main thread and returns at once for a missing or empty process list. Rows are
	 * appended to contentLayout and earlier rows are not removed, so each call adds a full set.
	 */
	public void setPageInfo(PageDataInfo.TradeDetailInfo info) {
		if(info.mProcesses == null || info.mProcesses.size() <= 0)
			return;
		
		for(int i = 0; i < info.mProcesses.size(); i++) {
			// Each row is its own RelativeLayout, so the fixed ids below repeat from row to row,
			// yet every RIGHT_OF and ALIGN_LEFT rule resolves within its own row.
			RelativeLayout measureLayout = new RelativeLayout(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			contentLayout.addView(measureLayout, layoutParams);
			
			final LinearLayout dotLinearlayout = new LinearLayout(getContext());
			dotLinearlayout.setOrientation(LinearLayout.VERTICAL);
			dotLinearlayout.setId(841141);
			dotLinearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
			// The column is only as wide as its widest child, the dot: 24 for later rows and 36
			// for the first. Its lines and dot are centred on that width.
			measureLayout.addView(dotLinearlayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			//竖线top
			View line1 = new View(getContext());
			line1.setBackgroundColor(0xffDDDDDD);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(Utils.getRealPixel2(2), Utils.getRealPixel2(50));
			dotLinearlayout.addView(line1, params2);
			//当前状态节点
			final GradientDrawable currentType = new GradientDrawable();
			currentType.setColor(0xffFFAC35);
			currentType.setStroke(Utils.getRealPixel2(6), 0xFFFFF1DC);
			currentType.setShape(GradientDrawable.OVAL);
			final GradientDrawable other = new GradientDrawable();
			other.setColor(0xffDDDDDD);
			other.setShape(GradientDrawable.OVAL);
			
			final View view1 = new View(getContext());
			view1.setId(8182);
			dotLinearlayout.addView(view1, new LinearLayout.LayoutParams(Utils.getRealPixel2(24), Utils.getRealPixel2(24)));
			//竖线bottom
			View line2 = new View(getContext());
			line2.setBackgroundColor(0xffDDDDDD);
			// This is the starting connector height; for rows after the first it is replaced once
			// the row has been measured.
			dotLinearlayout.addView(line2, new LinearLayout.LayoutParams(Utils.getRealPixel2(2), Utils.getRealPixel2(lineHeight)));
			//头像
			final RoundedImageView imageView = new RoundedImageView(getContext());
			imageView.setOval(true);
			imageView.setId(748445);
			LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(64), Utils.getRealPixel2(64));
			layoutParams1.addRule(RelativeLayout.RIGHT_OF, dotLinearlayout.getId());
			layoutParams1.leftMargin = Utils.getRealPixel2(40);
			layoutParams1.topMargin = Utils.getRealPixel2(30);
			measureLayout.addView(imageView, layoutParams1);
			//文字
			LinearLayout infoLayout = new LinearLayout(getContext());
			infoLayout.setOrientation(LinearLayout.VERTICAL);
			LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams2.topMargin = Utils.getRealPixel2(23);
			layoutParams2.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
			layoutParams2.leftMargin = Utils.getRealPixel2(20);
			layoutParams2.rightMargin = Utils.getRealPixel2(30);
			measureLayout.addView(infoLayout, layoutParams2);
			
			TextView textView1 = new TextView(getContext());
			textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			infoLayout.addView(textView1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	        
	        StarBar starBar = new StarBar(getContext());
	        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        layoutParams3.topMargin= Utils.getRealPixel2(15);
	        layoutParams3.bottomMargin= Utils.getRealPixel2(15);
	        infoLayout.addView(starBar, layoutParams3);
	        
	        final TextView lastSpanTextView = new TextView(getContext());
	        lastSpanTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
	        infoLayout.addView(lastSpanTextView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	        
	        TextView timeTextView = new TextView(getContext());
	        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
	        layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        timeTextView.setPadding(0, Utils.getRealPixel2(10), 0, Utils.getRealPixel2(25));
	        infoLayout.addView(timeTextView, layoutParams3);
	        
	        View bottomLineView = new View(getContext());
	        bottomLineView.setBackgroundColor(0xffdddddd);
	        LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
	        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        layoutParams4.addRule(RelativeLayout.ALIGN_LEFT, imageView.getId());
	        measureLayout.addView(bottomLineView, layoutParams4);
			
			// The thumbnail is requested at the avatar's size of 64, and the listener receives the
			// page and this row's image view.
			imageLoader.dnImg(info.mProcesses.get(i).thumb, Utils.getRealPixel2(64), new ImageLoadListener2(this, imageView));
			
			textView1.setText(info.mProcesses.get(i).notice);
			//评分条
			if(info.mProcesses.get(i).rating != 0) {
				starBar.setVisibility(View.VISIBLE);
				starBar.setStarNum(info.mProcesses.get(i).rating);
			} else {
				starBar.setVisibility(View.GONE);
			}
			// 时间
			timeTextView.setText(info.mProcesses.get(i).time);
			//原因
			if(info.mProcesses.get(i).reason != null && !info.mProcesses.get(i).reason.equals("")) {
				lastSpanTextView.setVisibility(View.VISIBLE);
				lastSpanTextView.setText(info.mProcesses.get(i).reason);
			} else {
				lastSpanTextView.setVisibility(View.GONE);
			}
			
			if(0==i){    //第一行状态不同
				// The first dot grows from 24 to 36, which makes this column 12 wider. Its avatar
				// margin drops from 40 to 34, and later rows get a left margin of 6. Every avatar
				// then starts 70 from the padding (0+36+34 = 6+24+40), and every dot centre sits
				// at 18 (36/2 = 6+24/2).
				LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams)view1.getLayoutParams();
				layoutParams5.height = Utils.getRealPixel2(36);
				layoutParams5.width = Utils.getRealPixel2(36);
				view1.setBackgroundDrawable(currentType);
				view1.setLayoutParams(layoutParams5);
				
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)line1.getLayoutParams();
				// The top line is 44 here instead of 50, and it is turned white at the end of this
				// branch, on the white content background, so no line shows above the first dot.
				params.height = Utils.getRealPixel2(44);
				line1.setLayoutParams(params);
				
				RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
				params3.leftMargin = Utils.getRealPixel2(34);
				imageView.setLayoutParams(params3);
				
				textView1.setTextColor(0xff333333);
				timeTextView.setTextColor(0xff333333);
				lastSpanTextView.setTextColor(0xff333333);
				line2.setBackgroundColor(0xFFDDDDDD);
				line1.setBackgroundColor(0xFFffffff);
			} else {
				//左边距
				LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) measureLayout.getLayoutParams();
				rowParams.leftMargin = Utils.getRealPixel2(6);
				measureLayout.setLayoutParams(rowParams);
				// Later rows get the plain grey dot and lighter text, and their top line keeps its
				// default height of 50 and its grey colour.
				view1.setBackgroundDrawable(other);
				textView1.setTextColor(0xff999999);
				lastSpanTextView.setTextColor(0xffaaaaaa);
				timeTextView.setTextColor(0xffaaaaaa);
			}
			
			// Only the last row drops its bottom divider.
			if(i == info.mProcesses.size()-1)
				bottomLineView.setVisibility(View.GONE);
			else
				bottomLineView.setVisibility(View.VISIBLE);
			
			/*
			 * 计算竖线高度
			 */
			final int position = i;
			// Measured sizes exist only after a layout pass, and that cannot happen while this
			// loop holds the main thread. So a thread per row checks every 17 ms until both the
			// row and its dot column report a height above 0.
			new Thread(new Runnable() {
				// Copies the row index into the runnable so the posted code knows which row it
				// measured.
				int id = position;
				@Override
				public void run() {
					//要measure 数目>0
					while (measureLayout.getMeasuredHeight() <= 0 || dotLinearlayout.getMeasuredHeight() <= 0) {
						try {
							Thread.sleep(17);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Row 0 also subtracts half of the 50 top line. Taking getRealPixel2
							// as returning its argument, a row of 200 and a column of 120 give 200
							// - 60 - 25 + 6 = 121. This branch only stores that value in
							// lineHeight; row 0's own connector keeps its built height.
							if(id == 0)
								lineHeight = measureLayout.getMeasuredHeight() - dotLinearlayout.getMeasuredHeight() / 2 - Utils.getRealPixel2(50) / 2 + Utils.getRealPixel2(6);
							else {
								// Connector length runs from the dot's middle to the row's bottom,
								// plus 6 to reach the next row's dot. For a row of 200 and a
								// column of 120: 200 - 60 + 6 = 146. That result is already in
								// pixels and is used as the line height directly.
								lineHeight = measureLayout.getMeasuredHeight() - dotLinearlayout.getMeasuredHeight() / 2 + Utils.getRealPixel2(6);
								LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)line2.getLayoutParams();
								// Each later row sizes its own connector from the value just
								// computed. lineHeight is shared, so the last runnable to run
								// leaves its value there.
								params2.height = lineHeight;
								line2.setLayoutParams(params2);
							}
						}
					});
					
				}
			}).start();
		}
	}
	
	/**
	 * Only a map with an order_sn key starts a fetch; a null map, or one without the key, leaves
	 * the page loading. The value is cast to String, so a value of any other type throws here.
	 */
	@Override
	public void setParams(HashMap params) {
		if(params != null) {
			if(params.containsKey("order_sn")) {
				orderSn = (String) params.get("order_sn");
				getOrderDetila();
			}
		}
	}
}
