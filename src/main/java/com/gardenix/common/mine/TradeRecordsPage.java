package com.gardenix.common.mine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo.TradeListPage;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.PullupRefreshListview;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.ListViewImgLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's trade records, 10 a page, loaded further as the list is pulled up. The server may
 * send a tips strip that is shown above the list. After an evaluation the list reloads from the
 * first page.
 */
public class TradeRecordsPage extends BasePage {
	Context context;

	ImageButton backButton;
	TextView titleText;
	RelativeLayout tipsLayout;
	ImageView tipsIconImage;
	TextView tipsText;
	TextView tipsSubText;
	PullupRefreshListview listView;
	View endView;
	StatusTips statusTips;
	TradeRecordsAdapter adapter;

	/**
	 * The rows, in server order; only changed on the UI thread.
	 */
	ArrayList tradeList = new ArrayList();
	/**
	 * Index of the next page to request; TradeRecordsHandler advances it after each loaded page.
	 */
	int pageNum = 0;
	boolean firstLoad = true;
	boolean showTopTips = false;

	Handler handler = new TradeRecordsHandler(this, Looper.getMainLooper());
	DnImg tipsIconView = new DnImg();
	ListViewImgLoader imageLoader = new ListViewImgLoader();
	MemoryCache bitmapCache = new MemoryCache();
	DefaultIconRes iconSource;

	private Event.OnEventListener eventListener = new TradeRecordsEventListener(this);

	public TradeRecordsPage(Context context) {
		super(context);
		this.context = context;
		iconSource = DefaultIconRes.getInstance(context);
		initViews(context);

		statusTips.showLoading();
		getTradeRecordList(pageNum);
		// Paired with removeListener in onClose.
		Event.addListener(eventListener);
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));

		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar.setBackgroundResource(2130837777);
		addView(titleBar, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xff333333);
		titleText.setText("交易记录");
		titleBar.addView(titleText, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(new TradeRecordsBackListener(this));
		titleBar.addView(backButton, lp);

		// The tips strip stays hidden until a page brings tips.
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, titleBar.getId());
		tipsLayout = new RelativeLayout(context);
		tipsLayout.setId(2);
		tipsLayout.setBackgroundColor(0xfffff9e6);
		tipsLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(20));
		tipsLayout.setVisibility(View.GONE);
		addView(tipsLayout, lp);

		lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		tipsIconImage = new ImageView(context);
		tipsIconImage.setId(3);
		tipsLayout.addView(tipsIconImage, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, tipsIconImage.getId());
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(20);
		LinearLayout tipsTextLayout = new LinearLayout(context);
		tipsTextLayout.setOrientation(LinearLayout.VERTICAL);
		tipsLayout.addView(tipsTextLayout, lp);

		tipsText = new TextView(context);
		tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tipsText.setTextColor(0xff9d704f);
		tipsTextLayout.addView(tipsText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		tipsSubText = new TextView(context);
		tipsSubText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tipsSubText.setTextColor(0xffc5a485);
		tipsTextLayout.addView(tipsSubText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Shown in place of the loading footer once the last page has come.
		TextView endText = new TextView(context);
		endText.setGravity(Gravity.CENTER);
		endText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		endText.setTextColor(0xffaaaaaa);
		endText.setText("没有更多了");
		endText.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80)));
		endView = endText;

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, tipsLayout.getId());
		listView = new PullupRefreshListview(context);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setPullupRefreshListener(new TradeRecordsPullupListener(this));
		adapter = new TradeRecordsAdapter(this);
		listView.setAdapter(adapter);
		addView(listView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		statusTips.setVisibility(View.GONE);
		addView(statusTips, lp);
		statusTips.setOnRetryListener(new TradeRecordsRetryListener(this));
		statusTips.setOnVisibleChangeListener(new TradeRecordsVisibilityListener(this));
	}

	/**
	 * Loads page pageNum on a worker thread; OrderListLoader posts the result back through
	 * handler.
	 */
	final void getTradeRecordList(int pageNum) {
		new Thread(new OrderListLoader(this, pageNum)).start();
	}

	/**
	 * Blocking call for the 10 records from offset on; it must run off the UI thread.
	 */
	final TradeListPage getOrderList(int offset) {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("access_token", Configure.getLoginToken());
			params.put("limit", offset + ",10");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getTradeRecodeListInfo(params);
	}

	@Override
	public void onClose() {
		Event.removeListener(eventListener);
		tipsIconView.stopAll();
		imageLoader.close();
		bitmapCache.clear();
		super.onClose();
	}
}
