/*
 * Shows a titled list of services for the logged-in user and can open a QuestionPage for one of
 * its entries. initViews builds a title bar, a hidden ListView below it and a centred StatusTips.
 * It then either calls loadData at once or, when the user is not logged in, posts
 * LoginCheckRunnable to the handler. loadData shows the loading tip and starts DataLoadRunnable on
 * a new thread. setPageData turns a ServicePageInfo into ServiceItemInfo rows in the shared items
 * list, then either refreshes the adapter or shows a no-content or failure tip.
 */
package com.gardenix.questionnaire;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.PageDataInfo;
import cn.garmevio.ServiceUtils.ServiceUtils;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.R;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListPage extends BasePage {

	public static final String PID = "1220080";
	public static final String MID = "";
	
	private RelativeLayout titleBar;
	private TextView titleView;
	ImageButton backButton;
	
	ListView listView;
	private ServiceListAdapter adapter;
	
	private StatusTips statusTips;

	/**
	 * Created on the constructing thread, so a posted runnable runs on that thread's looper only
	 * after the constructor has returned.
	 */
	Handler handler = new Handler();
	
	DnImg imageLoader = new DnImg();
	
	private View.OnClickListener backClickListener = new BackClickListener(this);
	
	View.OnClickListener itemClickListener = new ItemClickListener(this);
	
	/**
	 * Raw list of ServiceItemInfo rows; only setPageData rebuilds it, and the adapter is notified
	 * after each rebuild.
	 */
	ArrayList items = new ArrayList();
	public ServiceListPage(Context context) {
		super(context);
		initViews(context);
	}

	public ServiceListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ServiceListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	public void setParams(HashMap params) {
		
	}
	
	/**
	 * Builds the request body and returns the result of ServiceUtils.getTTServiceList unchanged,
	 * which may be null. When Configure.getConfigInfo(false) returns null, both keys are skipped
	 * and an empty JSON object is sent.
	 */
	final PageDataInfo.ServicePageInfo fetchServiceList() {
		JSONObject jo = new JSONObject();
		try {
			if (Configure.getConfigInfo(false) != null) {
				// The limit goes out as the literal string "0,100", not as a number.
				jo.put("limit", "0,100");
				jo.put("user_id", Configure.getLoginUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		PageDataInfo.ServicePageInfo info = null;
		info = ServiceUtils.getTTServiceList(jo);
	
		return info;
	}
	
	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(R.color.main_background));
		
		RelativeLayout.LayoutParams title_bar_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		title_bar_params.addRule(ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View view = new View(context);
		view.setBackgroundResource(R.drawable.login_banner);
		titleBar.addView(view, params);
		addView(titleBar, params);
		
		RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(500), RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleViewParams.addRule(CENTER_IN_PARENT);
		titleView = new TextView(getContext());
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(0xff000000);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setGravity(Gravity.CENTER);
		titleBar.addView(titleView, titleViewParams);
		
		titleView.setText("服务列表");
	
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(ALIGN_PARENT_LEFT);
		params2.addRule(CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.topbar_back_normal, R.drawable.topbar_back_press);
		backButton.setOnClickListener(backClickListener);
		titleBar.addView(backButton, params2);
		backButton.setId(1);
		
		adapter = new ServiceListAdapter(this);
		
		RelativeLayout.LayoutParams listview_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Places the list under the view with id 1, which titleBar was given above.
		listview_params.addRule(RelativeLayout.BELOW, 1);
		
		listView = new ListView(context);
		addView(listView, listview_params);
		

        listView.setAdapter(adapter);
        listView.setFadingEdgeLength(0);
        
        ColorDrawable dr = new ColorDrawable();
        dr.setAlpha(0);
        
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setSelector(getResources().getDrawable(R.drawable.listview_bg));
        listView.setOnItemClickListener(new ItemClickListener2(this));
        // The list starts hidden, so the centred status tips are the visible content while data
        // loads.
        listView.setVisibility(View.GONE);
       
        LayoutParams tl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tl.addRule(CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
		addView(statusTips, tl);
		statusTips.setOnVisibleChangeListener(new VisibleChangeListener(this));
		statusTips.setOnRetryListener(new RetryListener(this));
		
		// Logged-in users load straight away; otherwise the check is deferred through the handler,
		// so it runs after construction finishes.
		if (Configure.isLogin()) {
			loadData();
		} else {
			handler.post(new LoginCheckRunnable(this));
		}
	}
	
	/**
	 * There are three outcomes. Null info shows the access-failure tip. A null or empty item list
	 * shows the no-content tip. Anything else replaces items and refreshes the list. In both tip
	 * branches, items keeps its previous rows.
	 */
	final void setPageData(PageDataInfo.ServicePageInfo info) {
		if (info != null) {
			if (info.mServiceItems != null && info.mServiceItems.size() != 0) {
				statusTips.hide();
				items.clear();
				for (int index = 0; index < info.mServiceItems.size(); index++) {
					final PageDataInfo.ServiceItem info2 = (PageDataInfo.ServiceItem)info.mServiceItems.get(index);
					ServiceItemInfo info3 = new ServiceItemInfo();
					info3.title = info2.title;
					info3.icon = info2.icon;
					info3.serviceId = info2.serviceId;
					info3.describe = info2.describe;
					// The flag is inverted: a service with canPublish true gives cannotPublish
					// false.
					info3.cannotPublish = !info2.canPublish;
					items.add(info3);
				}
			
				// Runs once the loop has copied every row, so the adapter is refreshed against the
				// complete new list.
				adapter.notifyDataSetInvalidated();
			} else {
				statusTips.showNoContent("暂无数据");
			}
		} else {
			statusTips.showAccessFail();
		}
	}

	/**
	 * Pops up the questionnaire of the service, which loads its questions for that service id.
	 */
	final void openQuestionPage(ServiceItemInfo info) {
		QuestionPage page = new QuestionPage(getContext());
		Main.getInstance().popupPage(new PageFrame(getContext(), page));
		page.setServiceId(info.serviceId);
	}

	/**
	 * The tip changes on the calling thread, and the remaining work goes to DataLoadRunnable on a
	 * new thread, so the caller returns at once.
	 */
	public void loadData() {
		statusTips.showLoading();
		new Thread(new DataLoadRunnable(this)).start();
	}
}
