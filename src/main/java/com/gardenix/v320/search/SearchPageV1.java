/*
 * Search screen with a title bar (back button, text input, search button) above either a
 * stored-history list or a grid of suggested style tags. History is read from shared preferences
 * for each search type and listed with the last stored entry first. Tags are shown from a cache
 * first and then refreshed by a background SearchTagFetcher. A search goes to the registered
 * SearchListener, or else rewrites the key parameter of the configured url and opens it. All
 * switching between the two panes goes through updateViewState, which also runs when the page's
 * height changes.
 */
package com.gardenix.v320.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.serverapi.ServiceUtils.SearchTagInfo;
import com.gardenix.common.serverapi.ServiceUtils.StyleItemInfo;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.SharepreferenceUtils;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchPageV1 extends BasePage {
	public static final String PID_SREACHPAGE = "1220023";
	/**
	 * Mode values for updateViewState; any other value leaves both panes unchanged.
	 */
	static int MODE_HISTORY = 1;
	static int MODE_TAGS = 2;
	ImageButton backButton;
	TextView searchButton;
	EditText searchInput;
	private RelativeLayout titleBar;
	private RelativeLayout historyLayout;
	private RelativeLayout resultLayout;
	private View shadowView;
	private LinearLayout styleContainer;
	RelativeLayout changeButtonLayout;
	private InputMethodManager inputMethodManager;
	private SearchHistoryAdapter historyAdapter;
	private ListView historyList;
	private int lastState;
	/**
	 * Keywords for the current search type, with the last stored entry first; loadHistory fills it
	 * and the history adapter shows it.
	 */
	ArrayList historyItems = new ArrayList();
	/**
	 * Text that joins the keywords in the stored history string.
	 */
	String separator = "-,-";
	ServiceUtils.SearchTagInfo searchTagInfo;
	private View.OnClickListener clickListener;
	private SearchPageV1.SearchListener searchListener;
	ProgressDialog progressDialog;
	private String url;
	TextView clearHistoryButton;
	String searchType = "";
	int pendingIndex = 0;
	boolean enabled = true;
	
	public SearchPageV1(Context context) {
		super(context);
		clickListener = new V1ClickListener(this);
		initViews(context);
	}

	/**
	 * The new height is compared with the old one: growing from 800 to 1200 shows the tags, while
	 * shrinking or keeping the same height shows the history.
	 */
	protected void onSizeChanged(int i, int j, int k, int l) {
		super.onSizeChanged(i, j, k, l);
		if(j > l)
			updateViewState(MODE_TAGS);
		else
			updateViewState(MODE_HISTORY);
	}

	void updateViewState(int i) {
		if(i == MODE_HISTORY) {
			// An empty history falls through to the tag pane, so this branch never shows an empty
			// history list.
			if(historyItems.size() == 0) {
				updateViewState(MODE_TAGS);
			} else {
				historyLayout.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.GONE);
			}
		} else if(i == MODE_TAGS) {
			historyLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
			// With no tags, the tag pane is hidden as well, leaving both panes gone.
			if(searchTagInfo == null || searchTagInfo.mStyleItems == null || searchTagInfo.mStyleItems.size() == 0)
			{
				resultLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rebuilds historyItems for search type s from shared preferences, using the searchHistory
	 * prefix plus s as the key; i is a list position selected only when the list has more than i
	 * entries.
	 */
	void loadHistory(int i, String s) {
		if(historyItems != null) {
			historyItems.clear();
		}
		String s1 = SharepreferenceUtils.getStringInfo((new StringBuilder(String.valueOf(SharepreferenceUtils.searchHistory))).append(s).toString());
		if(s1 != null && s1.length() > 0) {
			// For example, "a-,-b-,-c" splits into a, b and c, which are added in reverse as c, b,
			// a; empty pieces are skipped.
			String as[] = s1.split(separator);
			if(as != null && as.length > 0) {
				for(int j = as.length - 1; j >= 0; j--)
					if(as[j].length() > 0)
						historyItems.add(as[j]);

			}
			if(historyItems.size() > i)
				historyList.setSelection(i);
		}
		historyAdapter.notifyDataSetChanged();
		// Up to four entries the list takes its content height; more than four get a fixed scaled
		// height, so the list scrolls.
		android.widget.RelativeLayout.LayoutParams layoutparams = historyItems.size() <= 4 ? new android.widget.RelativeLayout.LayoutParams(-1, -2) : new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(480));
		historyList.setLayoutParams(layoutparams);
	}

	/**
	 * Builds the whole view tree once, from the constructor. Several layout rules point at id 1,
	 * which titleBar, historyList and styleContainer each carry within their own parent, so each
	 * rule resolves against the id-1 sibling in the same container.
	 */
	private void initViews(Context context) {
		setBackgroundColor(-1);
		// The keyboard service may be null; hideKeyboard and setDefaultKey check for this before
		// using it.
		inputMethodManager = (InputMethodManager)getContext().getSystemService("input_method");
		android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
		layoutparams2.addRule(10);
		titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		titleBar.setBackgroundResource(2130837777);
		addView(titleBar, layoutparams2);
		layoutparams2 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		layoutparams2.addRule(9);
		layoutparams2.addRule(15);
		backButton = new ImageButton(getContext());
		backButton.setId(1);
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, layoutparams2);
		android.widget.RelativeLayout.LayoutParams layoutparams3 = new android.widget.RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(100));
		layoutparams3.addRule(11);
		layoutparams3.addRule(15);
		searchButton = new TextView(getContext());
		searchButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		searchButton.setId(3);
		searchButton.setGravity(17);
		searchButton.setText("搜索");
		searchButton.setTextSize(1, 16F);
		searchButton.setTextColor(Utils.createColorStateList(0xff555555, 0xffaaaaaa));
		searchButton.setOnClickListener(clickListener);
		titleBar.addView(searchButton, layoutparams3);
		GradientDrawable gradientdrawable = new GradientDrawable();
		gradientdrawable.setCornerRadius(Utils.getRealPixel2(10));
		gradientdrawable.setStroke(1, 0xffdddddd);
		gradientdrawable.setColor(0xfffafafa);
		layoutparams3 = new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(80));
		layoutparams3.rightMargin = Utils.getRealPixel2(20);
		layoutparams3.addRule(1, 1);
		layoutparams3.addRule(0, 3);
		layoutparams3.addRule(13);
		searchInput = new EditText(context);
		searchInput.setHintTextColor(Color.rgb(170, 170, 170));
		searchInput.setTextColor(0xff000000);
		searchInput.setSingleLine();
		searchInput.setGravity(16);
		searchInput.setTextSize(1, 14F);
		searchInput.setBackgroundDrawable(gradientdrawable);
		searchInput.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(5), Utils.getRealPixel2(20), Utils.getRealPixel2(5));
		searchInput.setCompoundDrawablesWithIntrinsicBounds(2130837975, 0, 0, 0);
		titleBar.addView(searchInput, layoutparams3);
		searchInput.setOnTouchListener(new V1TouchListener(this));
		layoutparams3 = new android.widget.RelativeLayout.LayoutParams(-1, -2);
		layoutparams3.addRule(3, 1);
		historyLayout = new RelativeLayout(context);
		addView(historyLayout, layoutparams3);
		AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(-1, -2);
		clearHistoryButton = new TextView(context);
		clearHistoryButton.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		clearHistoryButton.setGravity(17);
		clearHistoryButton.setText("清空搜索历史");
		clearHistoryButton.setGravity(1);
		clearHistoryButton.setTextSize(1, 14F);
		clearHistoryButton.setOnClickListener(clickListener);
		clearHistoryButton.setTextColor(Utils.createColorStateList(0xffaaaaaa, 0xffcccccc));
		clearHistoryButton.setLayoutParams(footerParams);
		historyAdapter = new SearchHistoryAdapter(this);
		android.widget.RelativeLayout.LayoutParams layoutparams6 = new android.widget.RelativeLayout.LayoutParams(-1, -2);
		historyList = new ListView(context);
		historyList.setId(1);
		historyList.setFadingEdgeLength(0);
		historyList.setDividerHeight(0);
		historyList.setCacheColorHint(0);
		historyList.setSelector(getResources().getDrawable(2130837541));
		// The footer is added before setAdapter, which older Android releases require for ListView
		// footers.
		historyList.addFooterView(clearHistoryButton);
		historyList.setAdapter(historyAdapter);
		historyLayout.addView(historyList, layoutparams6);
		historyList.setOnItemClickListener(new V1ItemClickListener(this));
		layoutparams6 = new android.widget.RelativeLayout.LayoutParams(-1, -2);
		layoutparams6.addRule(3, 1);
		layoutparams6.topMargin = Utils.getRealPixel2(30);
		layoutparams6.leftMargin = Utils.getRealPixel2(30);
		layoutparams6.rightMargin = Utils.getRealPixel2(30);
		resultLayout = new RelativeLayout(context);
		addView(resultLayout, layoutparams6);
		resultLayout.setBackgroundColor(-1);
		layoutparams6 = new android.widget.RelativeLayout.LayoutParams(-1, -2);
		styleContainer = new LinearLayout(context);
		styleContainer.setId(1);
		styleContainer.setOrientation(1);
		resultLayout.addView(styleContainer, layoutparams6);
		layoutparams6 = new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(90));
		layoutparams6.addRule(3, 1);
		changeButtonLayout = new RelativeLayout(context);
		resultLayout.addView(changeButtonLayout, layoutparams6);
		changeButtonLayout.setBackgroundDrawable(Utils.newSelector(context, 0x7f06002e, 0x7f06002f));
		changeButtonLayout.setOnClickListener(clickListener);
		layoutparams6 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		layoutparams6.addRule(13);
		IconButton iconbutton = new IconButton(context);
		iconbutton.setText("换一换");
		iconbutton.setTextMarginLeft(Utils.getRealPixel2(10));
		iconbutton.setTextColor(0xff999999);
		iconbutton.setButtonImage(2130837970, 2130837970);
		iconbutton.setTextSize(1, 14);
		changeButtonLayout.addView(iconbutton, layoutparams6);
		layoutparams6 = new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
		layoutparams6.addRule(10);
		View view = new View(context);
		view.setBackgroundColor(0xffd2d2d2);
		changeButtonLayout.addView(view, layoutparams6);
	}

	/**
	 * Static forwarders that call the instance methods of the same names on the given page.
	 */
	static void updateViewState(SearchPageV1 page, int i) {
		page.updateViewState(i);
	}

	static void loadHistory(SearchPageV1 page, int i, String s) {
		page.loadHistory(i, s);
	}

	static void performSearch(SearchPageV1 page, String s) {
		page.performSearch(s);
	}

	static void refreshSearchTags(SearchPageV1 page, boolean flag, String s) {
		page.refreshSearchTags(flag, s);
	}

	/**
	 * A set listener takes precedence over url. With url "…?key=old&p=1" and s "tea", the text
	 * "key=old" is cut out and replaced by "key=tea", giving "…?key=tea&p=1". Without "key=" in
	 * the url nothing is opened, and with neither a listener nor a url the call only hides the
	 * keyboard.
	 */
	void performSearch(String s) {
		hideKeyboard();
		if(searchListener != null) {
			searchListener.onSearch(s);
		} else if(url != null) {
			int i = url.indexOf("key=");
			if(i != -1) {
				// Without a later "&", the key parameter runs to the end of the url.
				int j = url.indexOf("&", i);
				String s1;
				if(j != -1)
					s1 = url.substring(i, j);
				else
					s1 = url.substring(i);
				Main.getInstance().openLink(url.replace(s1, (new StringBuilder("key=")).append(s).toString()));
			}
		}
	}

	/**
	 * When flag is true, cached tags are rendered at once; a fetch thread is started in every
	 * case.
	 */
	void refreshSearchTags(boolean flag, String s) {
		if(flag) {
			searchTagInfo = ServiceUtils.getSearchTagCache(s);
			renderStyleTags();
		}
		(new Thread(new SearchTagFetcher(this, s))).start();
	}

	/**
	 * Rebuilds styleContainer with three tag cells per row and lays a GridDashShape overlay over
	 * it. With no tags it only switches to the history pane, which itself falls back to tags when
	 * the history is empty.
	 */
	final void renderStyleTags() {
		if(searchTagInfo != null && searchTagInfo.mStyleItems != null && searchTagInfo.mStyleItems.size() != 0) {
			updateViewState(MODE_TAGS);
			// The change button appears only when there is more than one page of tags.
			if(searchTagInfo.totalPageNum < 2)
				changeButtonLayout.setVisibility(View.GONE);
			else
				changeButtonLayout.setVisibility(View.VISIBLE);
			styleContainer.removeAllViews();
			// three tags per row
			int rows = searchTagInfo.mStyleItems.size() / 3 + (searchTagInfo.mStyleItems.size() % 3 == 0 ? 0 : 1);
			for(int row = 0; row < rows; row++) {
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
				LinearLayout rowLayout = new LinearLayout(getContext());
				rowLayout.setOrientation(0);
				styleContainer.addView(rowLayout, rowParams);
				for(int col = 0; col < 3; col++) {
					LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(-1, -1);
					cellParams.weight = 1.0F;
					TextView tagView = new TextView(getContext());
					tagView.setTextColor(0xff000000);
					tagView.setGravity(17);
					tagView.setBackgroundDrawable(Utils.newSelector(getContext(), 0x7f06002e, 0x7f06002f));
					rowLayout.addView(tagView, cellParams);
					// Cells past the last tag keep empty text, so their listener receives an empty
					// keyword.
					if(searchTagInfo.mStyleItems.size() > row * 3 + col)
						tagView.setText(((ServiceUtils.StyleItemInfo)searchTagInfo.mStyleItems.get(row * 3 + col)).name);
					String tag = tagView.getText().toString();
					tagView.setOnClickListener(new KeywordClickListener(this, tag));
				}
			}
			// The previous overlay is removed first, so overlays do not stack when the tags are
			// rendered again.
			if(shadowView != null)
				resultLayout.removeView(shadowView);
			RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(-1, -2);
			// These rules reference id 1, which inside resultLayout is styleContainer, so the
			// overlay is placed relative to the tag grid.
			gridParams.addRule(5, 1);
			gridParams.addRule(6, 1);
			gridParams.addRule(7, 1);
			gridParams.addRule(8, 1);
			shadowView = new View(getContext());
			// The row count tells the shape how many rows of the grid to draw.
			GridDashShape shape = new GridDashShape(this, rows);
			ShapeDrawable drawable = new ShapeDrawable(shape);
			shadowView.setBackgroundDrawable(drawable);
			resultLayout.addView(shadowView, gridParams);
			return;
		}
		updateViewState(MODE_HISTORY);
	}

	public boolean onActivityResult_2(int i, int j, Intent intent) {
		return false;
	}

	/**
	 * Each start reloads the history for the current type and then picks the pane from lastState.
	 */
	public void onStart() {
		super.onStart();
		loadHistory(0, searchType);
		updateViewState(lastState);
	}

	public void onRestore() {
	}

	public void onClose() {
		super.onClose();
		hideKeyboard();
	}

	/**
	 * Nothing is hidden while the input has no window token, as when it is not attached to a
	 * window.
	 */
	private void hideKeyboard() {
		if(inputMethodManager != null && searchInput != null) {
			IBinder ibinder = searchInput.getWindowToken();
			if(ibinder != null)
				inputMethodManager.hideSoftInputFromWindow(ibinder, 2);
		}
	}

	public boolean onBack() {
		return false;
	}

	public boolean onActivityKeyDown(int i, KeyEvent keyevent) {
		return false;
	}

	public boolean onActivityKeyUp(int i, KeyEvent keyevent) {
		return false;
	}

	/**
	 * Puts s in the input, focuses it, toggles the soft keyboard and asks for the history pane. A
	 * null s changes nothing, and without the keyboard service only the text is set.
	 */
	public void setDefaultKey(String s) {
		if(s != null) {
			searchInput.setText(s);
			if(inputMethodManager != null) {
				searchInput.setFocusable(true);
				searchInput.setFocusableInTouchMode(true);
				searchInput.requestFocus();
				inputMethodManager.toggleSoftInput(0, 2);
				updateViewState(MODE_HISTORY);
			}
		}
	}

	public void setOnSearchListener(SearchPageV1.SearchListener searchlistener) {
		searchListener = searchlistener;
	}

	/**
	 * Only the keys search_type and url are read, and both values are cast to String.
	 */
	public void setParams(HashMap hashmap) {
		if(hashmap != null) {
			if(hashmap.containsKey("search_type"))
				setSearchType((String)hashmap.get("search_type"));
			if(hashmap.containsKey("url"))
				url = (String)hashmap.get("url");
		}
	}

	/**
	 * Reloads the history and tags for the new type, then asks for the tag pane, which stays
	 * hidden if no cached tags exist yet.
	 */
	public void setSearchType(String s) {
		searchType = s;
		loadHistory(0, searchType);
		refreshSearchTags(true, searchType);
		updateViewState(MODE_TAGS);
		// Hints are set only for "waipai" and "yuepai"; any other type keeps the hint it already
		// has.
		if(s != null)
			if(s.equals("waipai"))
				searchInput.setHint("输入外拍标题、组织者昵称");
			else
				if(s.equals("yuepai"))
					searchInput.setHint("昵称/ID/风格关键词");
	}

	/**
	 * Receives the search keyword; once set through setOnSearchListener, it takes the place of url
	 * navigation in performSearch.
	 */
	public static interface SearchListener {
	    void onSearch(String s);
	}
}
