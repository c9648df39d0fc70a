/*
 * Shows the logged-in user's order categories fetched from the server. initViews builds the title
 * bar, a hidden ListView and a StatusTips overlay, then either loads data or posts a login
 * redirect. loadData shows the loading state and runs TradeDataLoadTask on a new thread.
 * fetchClassifyPage performs the request, and setPageData turns the result into TradeItemInfo
 * entries in the shared classifyItems list before invalidating the adapter.
 */
package com.gardenix.v300.tradepage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.TradeClassifyItem;
import com.gardenix.common.serverapi.PageDataInfo.TradeClassifyPage;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TradePage extends BasePage{
	
	private TradeItemAdapter adapter;
	ListView listView;
	Handler handler = new Handler();
	DnImg imgLoader = new DnImg();
	public static final String MID = "";
	public static final String PID = "1220120";
	private RelativeLayout titleBar;
	private TextView titleText;
	ImageButton backButton;
	
	private OnClickListener backClickListener = new TradePageBackClickListener(this);
	View.OnClickListener actionClickListener = new TradeItemLinkClickListener(this);
	private StatusTips statusTips;
	
	/**
	 * A raw list of TradeItemInfo that each setPageData call clears and refills.
	 */
	ArrayList classifyItems = new ArrayList();
	
	public TradePage(Context context) {
		super(context);

		initViews(context);
	}

	public TradePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews(context);
	}

	public TradePage(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		RelativeLayout.LayoutParams titleBarLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleBarLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// The list view's BELOW rule refers to this id.
		titleBar.setId(1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View titleBg = new View(context);
		titleBg.setBackgroundResource(2130837777);
		titleBar.addView(titleBg, lp);
		addView(titleBar, lp);
		RelativeLayout.LayoutParams lpTitleText = new RelativeLayout.LayoutParams(Utils.getRealPixel2(500), ViewGroup.LayoutParams.WRAP_CONTENT);
		lpTitleText.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(getContext());
		titleText.setSingleLine();
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setTextColor(0xff000000);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setGravity(Gravity.CENTER);
		titleBar.addView(titleText, lpTitleText);
		titleText.setText("订单分类");
		
		RelativeLayout.LayoutParams lpBackButton = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpBackButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpBackButton.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(backClickListener);
		titleBar.addView(backButton, lpBackButton);
		backButton.setId(1);
		adapter = new TradeItemAdapter(this);
		RelativeLayout.LayoutParams lpListView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lpListView.addRule(RelativeLayout.BELOW, 1);
		lpListView.topMargin = Utils.getRealPixel2(30);
		listView = new ListView(context);
		addView(listView, lpListView);
		listView.setAdapter(adapter);

		listView.setFadingEdgeLength(0);
		ColorDrawable colordDrawable = new ColorDrawable();
		colordDrawable.setAlpha(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setSelector(getResources().getDrawable(2130837541));
		listView.setOnItemClickListener(new TradeItemClickListener(this));
		// Starts hidden, and statusTips shows the loading state instead.
		listView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lpStatusTips = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpStatusTips.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, lpStatusTips);
		statusTips.setOnVisibleChangeListener(new TradePageVisibilityListener(this));
		statusTips.setOnRetryListener(new TradePageRetryListener(this));
		// Without a login, the redirect is posted rather than run directly, so it happens after
		// the constructor returns.
		if (Configure.isLogin()) {
			loadData();
		} else {
			handler.post(new LoginRedirectTask(this));
		}
	}

	/**
	 * Builds a request holding only the user id and returns ServiceUtils.getTradeClassify's result
	 * directly, so the calling thread waits for it.
	 */
	final PageDataInfo.TradeClassifyPage fetchClassifyPage() {
		JSONObject j = new JSONObject();
		try {
			j.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ServiceUtils.getTradeClassify(j);
	}

	final void setPageData(PageDataInfo.TradeClassifyPage iPage) {
		// A null page shows the access-failure state, and a missing or empty list shows the
		// no-data text. In both cases the previous items are kept.
		if (iPage == null) {
			statusTips.showAccessFail();
			return;
		}

		if (iPage.mTradeClassifys == null || iPage.mTradeClassifys.size() == 0) {
			statusTips.showNoContent("暂无数据");
			return;
		}

		statusTips.hide();

		// The list is rebuilt from scratch: 3 server items give exactly 3 entries and the old
		// entries are dropped.
		classifyItems.clear();
		for (int i = 0; i < iPage.mTradeClassifys.size(); ++i) {
			// Each element is cast to TradeClassifyItem, and its name, icon and link become title,
			// imageUrl and link.
			PageDataInfo.TradeClassifyItem item = (PageDataInfo.TradeClassifyItem)iPage.mTradeClassifys.get(i);
			TradeItemInfo tradeItem = new TradeItemInfo();
			tradeItem.title = item.name;
			tradeItem.imageUrl = item.icon;
			tradeItem.link = item.link;
			classifyItems.add(tradeItem);
		}

		// Tells the adapter's observers that the old data is no longer valid after the rebuild.
		adapter.notifyDataSetInvalidated();
	}

	public void loadData() {
		// The loading state is shown before the thread starts, so it is already up even if the
		// result comes back quickly.
		statusTips.showLoading();
		new Thread(new TradeDataLoadTask(this)).start();
	}

	@Override
	public void onClose() {
		// Stops pending image downloads before the base page closes.
		imgLoader.stopAll();
		super.onClose();
	}
	@Override
	public void setParams(HashMap params) {
	}
	
}
