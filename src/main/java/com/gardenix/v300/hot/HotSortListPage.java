/*
 * Shows a paged list of items for one category query under a title bar, with a hidden "more"
 * button and an error button that doubles as a loading message. setParams stores the query and
 * calls loadMore. loadMore starts a HotSortLoadThread unless one is already marked as running.
 * getHotPagemore builds each request from offset in pages of 20 and advances offset. When a page
 * comes back short it sets endReached and posts the category name to the main thread.
 * showLoadError, showLoading and showContent switch between the list and the error button; onClose
 * clears the image cache and stops downloads.
 */
package com.gardenix.v300.hot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.IconButton;
import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSortListPage extends BasePage {
	public static final String PID_HOTLISTPAGE = "1220046";
	private RelativeLayout titleBar;
	ImageButton backButton;
	ImageButton moreButton;
	TextView titleText;
	private ListView listView;
	HotSortListAdapter listAdapter;
	IconButton errorButton;
	RelativeLayout footerLayout;
	/**
	 * Checked by loadMore: when null or empty, the full-page loading message is shown instead of
	 * relying on the footer spinner alone.
	 */
	ArrayList dataList = new ArrayList();
	DnImg imageLoader = new DnImg();
	MemoryCache memoryCache;

	/**
	 * Static fields are initialized before any instance exists, so defaultQuery already has its
	 * value here even though it is declared further down.
	 */
	String currentQuery = defaultQuery;
	/**
	 * Start index of the next page; it grows by the number of items received.
	 */
	int offset = 0;
	/**
	 * Set by getHotPagemore when a page has fewer than 20 items; this class never clears it.
	 */
	boolean endReached = false;
	/**
	 * loadMore starts no new thread while this is true.
	 */
	boolean loading = false;
	String query;
	String lastQuery;
	/**
	 * Shared by the back, more and error buttons.
	 */
	private View.OnClickListener clickListener = new HotSortClickListener(this);
	
	public HotSortListPage(Context context){
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		memoryCache = new MemoryCache();
		setBackgroundColor(getResources().getColor(2131099693));
		
		RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		titleLP.addRule(ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 is the anchor for the list's BELOW rule.
		titleBar.setId(1);
		titleBar.setBackgroundResource(2130837820);
		addView(titleBar, titleLP);
		RelativeLayout.LayoutParams backBtnLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backBtnLp.addRule(ALIGN_PARENT_LEFT);
		backBtnLp.addRule(CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837726, 2130837725);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, backBtnLp);

		RelativeLayout.LayoutParams moreBtnLp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		moreBtnLp.addRule(ALIGN_PARENT_RIGHT);
		moreBtnLp.addRule(CENTER_VERTICAL);
		moreButton = new ImageButton(getContext());
		moreButton.setButtonImage(2130837831, 2130837830);
		moreButton.setOnClickListener(clickListener);
		// Hidden at start although it already has the click listener.
		moreButton.setVisibility(View.GONE);
		titleBar.addView(moreButton, moreBtnLp);

		RelativeLayout.LayoutParams titleTextLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextColor(0xff333333);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleBar.addView(titleText, titleTextLp);
		
		listAdapter = new HotSortListAdapter(this);
		RelativeLayout.LayoutParams listLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		listLP.addRule(RelativeLayout.BELOW, 1);
		listView = new ListView(context);
		listView.setFadingEdgeLength(0);		
		listView.setBackgroundColor(Color.WHITE);
		ColorDrawable drawable = new ColorDrawable();
		drawable.setAlpha(0);
		listView.setDividerHeight(0);
		listView.setSelector(this.getResources().getDrawable(2130837537));
		addView(listView, listLP);

		footerLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams footerLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		footerLP.topMargin = Utils.getRealPixel2(10);
		footerLP.bottomMargin = Utils.getRealPixel2(10);
		footerLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout loadingLayout = new LinearLayout(context);
		footerLayout.addView(loadingLayout, footerLP);
		LinearLayout.LayoutParams progressLP = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
		ProgressBar progressBar = new ProgressBar(context);
		loadingLayout.addView(progressBar, progressLP);
		LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLP.gravity = Gravity.CENTER_VERTICAL;
		TextView textView = new TextView(context);
		textView.setTextSize(13);
		textView.setTextColor(0xff000000);
		textView.setText("正在加载...");
		loadingLayout.addView(textView, textLP);
		listView.setOnScrollListener(new HotSortScrollListener(this));
		// The footer is added before setAdapter, which older ListView versions require. It starts
		// hidden and loadMore makes it visible.
		listView.addFooterView(footerLayout);
		footerLayout.setVisibility(View.GONE);

		listView.setAdapter(listAdapter);

		
		RelativeLayout.LayoutParams errorButtonLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		errorButtonLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		errorButton = new IconButton(context);
		// Centered over the page; the three show methods toggle it against the list.
		addView(errorButton, errorButtonLP);
		errorButton.setOrientation(LinearLayout.VERTICAL);
		errorButton.setTextColor(0xff666666);
		errorButton.setTextSize(15);
		errorButton.setButtonImage(2130837799, 2130837799);
		errorButton.setText("加载数据失败，轻触屏幕重试");
		errorButton.setVisibility(View.GONE);
		errorButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Resets both the icon and the text, because showLoading replaces them.
	 */
	final void showLoadError(){
		listView.setVisibility(GONE);
		errorButton.setVisibility(View.VISIBLE);
		errorButton.setButtonImage(2130837799, 2130837799);
		errorButton.setText("加载数据失败，轻触屏幕重试");
	}
	
	private void showLoading(){
		listView.setVisibility(View.GONE);
		errorButton.setVisibility(View.VISIBLE);
		// Null images here; showLoadError puts the error icon back.
		errorButton.setButtonImage(null, null);
		errorButton.setText("正在加载，请稍后...");
	}
	
	final void showContent(){
		errorButton.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Does nothing while a load is in progress. With no data yet, it also covers the list with the
	 * loading message; otherwise only the footer spinner appears. The flag is set before the
	 * thread starts, so a second call right after cannot start a second load.
	 */
	final void loadMore(){
		if (!loading) {
			if (dataList == null || dataList.size() == 0) {
				showLoading();
			}
			footerLayout.setVisibility(VISIBLE);
			loading = true;
			new Thread(new HotSortLoadThread(this)).start();
		}
	}
	
	/**
	 * Only the first element's items are counted. Example: with offset 0 the limit is "0,20"; 20
	 * items move offset to 20 and the next limit is "20,20". If 7 items come back, offset becomes
	 * 27, endReached is set and the name is posted. A null or empty response changes nothing, so a
	 * retry uses the same offset. The query parameter is sent, not the query field.
	 */
	public ArrayList getHotPagemore(String query) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("location_id", Configure.getLocationId());
			jsonObject.put("query", query);
			jsonObject.put("limit", offset + ","+ 20);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayList myinfos = ServiceUtils.getHotPageMore(jsonObject);
		if (myinfos != null
				&& myinfos.size() > 0
				&& ((ServiceUtils.ClassifyItemInfo) myinfos.get(0)).items != null
				&& ((ServiceUtils.ClassifyItemInfo) myinfos.get(0)).items
						.size() >= 20) {
			offset += 20;
		} else if (myinfos != null
				&& myinfos.size() > 0) {
			// A first element with null items sets endReached without moving offset.
			if (((ServiceUtils.ClassifyItemInfo) myinfos.get(0)).items != null) {
				offset += ((ServiceUtils.ClassifyItemInfo) myinfos.get(0)).items
						.size();
			}
			endReached = true;
			final String name = ((ServiceUtils.ClassifyItemInfo) myinfos.get(0)).name;
			// Posted to the main looper so HotSortNameRunnable runs on the UI thread, not the
			// loader thread.
			new Handler(Looper.getMainLooper()).post(new HotSortNameRunnable(this, name));
		}
		return myinfos;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onClose() {
		super.onClose();
		if (memoryCache != null) {
			memoryCache.clear();
		}
		if (imageLoader != null) {
			imageLoader.stopAll();
		}
	}

	@Override
	public void onRestore() {
	}

	/**
	 * Reads the "query" entry as a String; a missing key leaves query null, and a non-String value
	 * throws ClassCastException. Loading starts immediately.
	 */
	@Override
	public void setParams(HashMap params) {
		query = (String)params.get("query");
		loadMore();
	}
	
	/**
	 * Static and not final, so a reassignment affects currentQuery only for pages constructed
	 * afterwards.
	 */
	static String defaultQuery = "122LT01001";
	static String secondQuery = "122LT01003";

}
