/*
 * Builds a search screen entirely in code: a top bar with a back button, a search-type label and a
 * text field, a two-tab bar for service and seller search, and a scrolling body holding hot tags
 * and search history. The active search type and typeId together form the preference key under
 * which history is stored as one separator-joined string. doSearch saves the keyword under that
 * key, then either passes it to an ISearchListener or writes it into the URL supplied through
 * setParams and opens that link. Hot tags come from a per-typeId cache and a background fetcher,
 * and are filtered by the current search type.
 */
package com.gardenix.v320.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.serverapi.ServiceUtils.StyleItemInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.ctrls.SearchEditText;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.SharepreferenceUtils;
import com.gardenix.utils.Utils;
import com.gardenix.v300.sellercard.FlowLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchPageV2 extends BasePage {
	/**
	 * Upper bound on stored history entries per type and typeId; saveSearchHistory drops the
	 * oldest entry once the count goes past it.
	 */
	private int maxHistory = 15;
	TextView searchTypeText;
	private ImageView searchTypeArrow;
	private InputMethodManager inputMethodManager;
	private OnClickListener mainClickListener;
	SearchEditText searchEdit;
	TextView searchButton;
	ImageButton backButton;
	PopupWindow popupWindow;
	private RelativeLayout hotLayout;
	private LinearLayout historyLayout;
	private RelativeLayout tabIndicator;
	private RelativeLayout tabBar;
	private RelativeLayout searchBar;
	private FlowLayout historyFlow;
	private FlowLayout hotTagsFlow;
	TextView sellerTab;
	TextView serviceTab;
	LineEdgingButton clearHistoryButton;
	private ISearchListener searchListener;
	/**
	 * Shared by every hot-tag and history button, so each tag view must be built with it attached.
	 */
	private OnClickListener tagClickListener = new TagClickListener(this);
	/**
	 * Joins history entries in the stored string and is also used as the split pattern; its
	 * characters have no special regex meaning here, so split matches it literally.
	 */
	private String tagSeparator = "-,-";
	private boolean firstLoad = true;
	public final static String SEARCH_TYPE_SELLER = "seller";
	public final static String SEARCH_TYPE_GOODS = "buyer";
	/**
	 * Starts as goods search; it chooses which tag list is shown, which URL doSearch opens and
	 * part of the history key.
	 */
	String searchType = SEARCH_TYPE_GOODS;
	/**
	 * Second part of the history key; setTypeId always stores "all" here, whatever id it receives.
	 */
	String typeId = "all";
	/**
	 * Keyword passed in through setParams; it is only ever used as the edit hint for goods search,
	 * never as input text.
	 */
	String keyword;
	ServiceUtils.SearchTagInfo searchTagInfo;
	/**
	 * URL templates from setParams; doSearch only uses one if it contains "keyword=", whose value
	 * it replaces.
	 */
	private String servicesUrl;
	private String sellersUrl;

	public SearchPageV2(Context context) {
		super(context);
		// Created before initView because initView attaches this listener to several of the views
		// it builds.
		mainClickListener = new SearchPageClickListener(this);
		initView(context);
	}

	private void hideKeyboard() {
		// The window token is null until the edit is attached to a window, so the keyboard is only
		// hidden once it has one.
		if (inputMethodManager != null && searchEdit != null && searchEdit != null) {
			IBinder binder = searchEdit.getWindowToken();
			if (binder != null)
				inputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void initView(Context context) {
		setBackgroundColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams flp;
		inputMethodManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		flp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		flp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		searchBar = new RelativeLayout(context);
		// Inside searchBar, back button id 1 and search button id 3 are the targets of the edit
		// box's RIGHT_OF and LEFT_OF rules; at page level id 1 is what tabBar's BELOW rule finds.
		searchBar.setId(1);
		searchBar.setBackgroundResource(2130837777);
		RelativeLayout.LayoutParams rlp;
		addView(searchBar, flp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setId(1);
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(mainClickListener);
		searchBar.addView(backButton, rlp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		searchButton = new TextView(getContext());
		searchButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		searchButton.setId(3);
		searchButton.setGravity(Gravity.CENTER);
		searchButton.setText("搜索");
		searchButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		searchButton.setTextColor(Utils.createColorStateList(0xFF555555, 0xFFAAAAAA));
		searchButton.setOnClickListener(mainClickListener);
		searchBar.addView(searchButton, rlp);

		GradientDrawable gd = new GradientDrawable();
		final int strokeWidth = 1;
		final int radius = Utils.getRealPixel2(10);
		final int strokeColor = 0xFFDDDDDD;
		final int fillColor = 0xFFFFFFFF;
		gd.setCornerRadius(radius);
		gd.setStroke(strokeWidth, strokeColor);
		gd.setColor(fillColor);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(66));
		// searchBar.getId() is 1, and among searchBar's children id 1 is the back button, so the
		// box sits between the back button and the search button (id 3).
		rlp.addRule(RelativeLayout.RIGHT_OF, searchBar.getId());
		rlp.addRule(RelativeLayout.LEFT_OF, 3);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout searchTextLayout = new LinearLayout(context);
		searchTextLayout.setGravity(Gravity.CENTER_VERTICAL);
		searchBar.addView(searchTextLayout, rlp);
		// Rounded white box with a 1 px light border that frames the type label, arrow and edit
		// field.
		searchTextLayout.setBackgroundDrawable(gd);

		LinearLayout.LayoutParams llp;
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;

		searchTypeText = new TextView(context);
		searchTypeText.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(10), 0);
		searchTypeText.setTextColor(0xFF999999);
		searchTypeText.setOnClickListener(mainClickListener);
		searchTextLayout.addView(searchTypeText, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		searchTypeArrow = new ImageView(context);
		searchTypeArrow.setImageResource(2130837969);
		searchTextLayout.addView(searchTypeArrow, llp);

		//search edit
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(64));
		searchEdit = new SearchEditText(context);
		searchEdit.setHintTextColor(Color.rgb(170, 170, 170));
		searchEdit.setTextColor(Color.BLACK);
		searchEdit.setSingleLine();
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setGravity(Gravity.CENTER_VERTICAL);
		searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		searchEdit.setHint("请输入关键词");
		searchEdit.setPadding(Utils.getRealPixel2(15), Utils.getRealPixel2(5), Utils.getRealPixel2(15), Utils.getRealPixel2(5));
		searchEdit.setBackgroundColor(Color.TRANSPARENT);
		searchTextLayout.addView(searchEdit, llp);
		// Pressing the IME search action is handled by SearchEditorActionListener with this page.
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		rlp.addRule(RelativeLayout.BELOW, searchBar.getId());
		tabBar = new RelativeLayout(context);
		tabBar.setId(2);
		addView(tabBar, rlp);

		// Each tab takes exactly half the screen width; the seller tab is pinned right so the two
		// halves meet in the middle.
		rlp = new RelativeLayout.LayoutParams(Utils.getScreenW() / 2, LayoutParams.MATCH_PARENT);
		serviceTab = new TextView(context);
		serviceTab.setText("搜服务");
		serviceTab.setGravity(Gravity.CENTER);
		serviceTab.setTextColor(0xFF999999);
		serviceTab.setOnClickListener(mainClickListener);
		serviceTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tabBar.addView(serviceTab, rlp);

		rlp = new RelativeLayout.LayoutParams(Utils.getScreenW() / 2, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sellerTab = new TextView(context);
		sellerTab.setText("搜商家");
		sellerTab.setGravity(Gravity.CENTER);
		sellerTab.setTextColor(0xFF999999);
		sellerTab.setOnClickListener(mainClickListener);
		sellerTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tabBar.addView(sellerTab, rlp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View line = new View(context);
		line.setBackgroundColor(0xFFDDDDDD);
		tabBar.addView(line, rlp);

		// A full-width 3 px container holding the short indicator line; setSearchType scrolls this
		// container so the line moves between tabs without changing its layout params.
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabIndicator = new RelativeLayout(context);
		tabBar.addView(tabIndicator, rlp);

		rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(110), 3);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.leftMargin = Utils.getRealPixel2(125);
		View tabLine = new View(context);
		tabLine.setBackgroundColor(0xFF666666);
		tabIndicator.addView(tabLine, rlp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.BELOW, tabBar.getId());
		ScrollView scrollView = new ScrollView(context);
		addView(scrollView, rlp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout, rlp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		hotLayout = new RelativeLayout(context);
		contentLayout.addView(hotLayout, llp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.topMargin = Utils.getRealPixel2(48);
		rlp.leftMargin = Utils.getRealPixel2(30);
		TextView hotTagsTxt = new TextView(context);
		hotTagsTxt.setId(1);
		hotTagsTxt.setTextColor(0xFF999999);
		hotTagsTxt.setText("热门");
		hotTagsTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		hotLayout.addView(hotTagsTxt, rlp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Id 1 here is the "热门" label inside hotLayout, so the tag flow sits just under it.
		rlp.addRule(RelativeLayout.BELOW, 1);
		rlp.topMargin = Utils.getRealPixel2(-5);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		hotTagsFlow = new FlowLayout(context);
		hotLayout.addView(hotTagsFlow, rlp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		historyLayout = new LinearLayout(context);
		historyLayout.setPadding(0, 0, 0, Utils.getRealPixel2(50));
		historyLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(historyLayout, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(48);
		llp.leftMargin = Utils.getRealPixel2(30);
		TextView historyTxt = new TextView(context);
		historyTxt.setTextColor(0xFF999999);
		historyTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		historyTxt.setText("历史搜索");
		historyLayout.addView(historyTxt, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.topMargin = Utils.getRealPixel2(-5);
		rlp.rightMargin = Utils.getRealPixel2(30);
		historyFlow = new FlowLayout(context);
		historyLayout.addView(historyFlow, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		llp.leftMargin = Utils.getRealPixel2(80);
		llp.topMargin = Utils.getRealPixel2(100);
		llp.rightMargin = Utils.getRealPixel2(80);
		// Clear-history button; its click goes to mainClickListener with the other bar controls.
		clearHistoryButton = new LineEdgingButton(context);
		clearHistoryButton.setText("清空搜索历史");
		clearHistoryButton.setTextSize(14);
		clearHistoryButton.setLineWitdth(1);
		int txtColor = 0xFF555555;
		clearHistoryButton.setTextColor(txtColor, txtColor);
		int c = 0xFFFFFFFF;
		clearHistoryButton.setInsideColor(c, 0xFFEEEEEE);
		clearHistoryButton.setRadius(Utils.getRealPixel2(10));
		c = 0xFFCCCCCC;
		clearHistoryButton.setLineColor(c, c);
		clearHistoryButton.setOnClickListener(mainClickListener);
		historyLayout.addView(clearHistoryButton, llp);
		// The type label and arrow start hidden, and the edit shows a left icon instead;
		// setSearchType then applies goods-search labels, hint and tab colors.
		setSearchTypeVisiable(false);
		setSearchType(searchType);
	}

	/**
	 * Builds a fresh popup every call and keeps it in popupWindow; the fixed size matches the
	 * minimum size of createPopupContent, and the dropdown shifts left and down from v.
	 */
	final void showPopupWindow(View v, int w, int h) {
		View popupView = createPopupContent(getContext());
		// The final true makes the popup focusable, so it takes touches and can be dismissed by
		// touching outside.
		popupWindow = new PopupWindow(popupView, Utils.getRealPixel2(206), Utils.getRealPixel2(196), true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(2130837973));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.showAsDropDown(v, -Utils.getRealPixel2(60), Utils.getRealPixel2(15));
	}

	/**
	 * Rebuilds the hot-tag buttons from the list that matches searchType; an empty or missing list
	 * hides the whole hot section.
	 */
	void showSearchTags(ServiceUtils.SearchTagInfo searchTagInfo) {
		if (searchTagInfo == null)
			return;
		ServiceUtils.SearchTagInfo ti;
		// Old tag views are removed before the type checks, so a type matching neither branch
		// leaves the flow empty with visibility unchanged.
		hotTagsFlow.removeAllViews();
		ArrayList<StyleItemInfo> tags = null;
		if (searchType.equals(SEARCH_TYPE_SELLER)) {
			ti = searchTagInfo;
			if (ti == null || ti.mSellerTags == null || ti.mSellerTags.size() == 0) {
				hotLayout.setVisibility(RelativeLayout.GONE);
				return;
			}
			tags = ti.mSellerTags;
		} else if (searchType.equals(SEARCH_TYPE_GOODS)) {
			ti = searchTagInfo;
			if (ti == null || ti.mGoodsTags == null || ti.mGoodsTags.size() == 0) {
				hotLayout.setVisibility(RelativeLayout.GONE);
				return;
			}
			tags = ti.mGoodsTags;
		}

		if (tags != null) {
			hotLayout.setVisibility(RelativeLayout.VISIBLE);
			for (ServiceUtils.StyleItemInfo styleItem : tags) {
				FlowLayout.LayoutParams flp;
				flp = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
				flp.leftMargin = Utils.getRealPixel2(30);
				flp.topMargin = Utils.getRealPixel2(30);
				LineEdgingButton tagBtn = new LineEdgingButton(getContext());
				tagBtn.setText(styleItem.name);
				tagBtn.setTextColor(0xFF333333, 0xFF333333);
				tagBtn.setLineColor(0xFFCCCCCC, 0xFFEEEEEE);
				tagBtn.setSingleLine();
				tagBtn.setInsideColor(Color.WHITE, 0xFFEEEEEE);
				tagBtn.setLineWitdth(1);
				tagBtn.setRadius(Utils.getRealPixel2(30));
				tagBtn.setOnClickListener(tagClickListener);
				tagBtn.setTextLeftRightPadding(Utils.getRealPixel2(30));
				hotTagsFlow.addView(tagBtn, flp);
			}
		}
	}

	/**
	 * Order matters: the keyword is saved to history before any search starts, even when a
	 * listener handles it.
	 */
	void doSearch(String keyword) {
		hideKeyboard();
		saveSearchHistory(keyword);
		if (searchListener != null) {
			searchListener.onSearch(keyword);
		} else {
			// The one-argument URLEncoder.encode uses the platform default charset.
			String k = URLEncoder.encode(keyword);
			String url = null;
			if (searchType.equals(SEARCH_TYPE_SELLER)) {
				url = sellersUrl;
			} else {
				url = servicesUrl;
			}
			if (url != null) {
				// Replaces only the value of the first "keyword=" parameter; e.g.
				// "a?keyword=old&p=1" with k "tea" becomes "a?keyword=tea&p=1", while a URL with
				// no "keyword=" opens nothing.
				int i0 = url.indexOf("keyword=");
				if (i0 != -1) {
					int i1 = url.indexOf("&", i0);
					if (i1 != -1) {
						String p = url.substring(i0, i1);
						url = url.replace(p, "keyword=" + k);
					} else {
						String p = url.substring(i0);
						url = url.replace(p, "keyword=" + k);
					}
					Main.getInstance().openLink(url);
				}
			}
		}

	}

	/**
	 * Rebuilds the history buttons from the stored string for this type and typeId, newest first;
	 * empty or missing history hides the whole section.
	 */
	void showSearchHistory(String type, String typeId) {
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) historyFlow.getLayoutParams();
		// The flow's layout params are read and set back so the negative top margin is applied
		// each time the list is rebuilt.
		llp.topMargin = Utils.getRealPixel2(-5);

		historyFlow.removeAllViews();
		historyFlow.setLayoutParams(llp);
		String history = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.searchHistory + type + typeId);
		if (history != null && history.length() > 0) {
			historyLayout.setVisibility(LinearLayout.VISIBLE);
			String[] items = history.split(tagSeparator);
			if (items != null && items.length > 0) {
				String item;
				// Entries are appended at the end when saved, so walking backwards puts the newest
				// search first; empty pieces between separators are skipped.
				for (int i = items.length - 1; i >= 0; i--) {
					item = items[i];
					if (item.length() > 0) {
						FlowLayout.LayoutParams flp;
						flp = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
						flp.leftMargin = Utils.getRealPixel2(30);
						flp.topMargin = Utils.getRealPixel2(30);
						LineEdgingButton tagBtn = new LineEdgingButton(getContext());
						tagBtn.setText(item);
						tagBtn.setTextColor(0xFF333333, 0xFF333333);
						tagBtn.setLineColor(0xFFCCCCCC, 0xFFEEEEEE);
						tagBtn.setSingleLine();
						tagBtn.setInsideColor(Color.WHITE, 0xFFEEEEEE);
						tagBtn.setLineWitdth(1);
						tagBtn.setRadius(Utils.getRealPixel2(30));
						tagBtn.setOnClickListener(tagClickListener);
						tagBtn.setTextLeftRightPadding(Utils.getRealPixel2(30));
						historyFlow.addView(tagBtn, flp);
					}
				}
			}
			historyFlow.invalidate();
		} else {
			historyLayout.setVisibility(LinearLayout.GONE);
		}
	}

	/**
	 * With cache true, tags stored for this typeId are shown at once, before the background fetch
	 * starts; a new fetcher thread starts on every call.
	 */
	private void loadSearchTags(final String typeId, boolean cache) {
		if (cache) {
			searchTagInfo = ServiceUtils.getSearchTagsCache(typeId);
			showSearchTags(searchTagInfo);
		}
		new Thread(new SearchTagsFetcher(this, typeId)).start();
	}

	/**
	 * Two-row menu for the search-type popup: the first row (商家名称) uses SellerTypeClickListener
	 * and the second (服务名称) uses BuyerTypeClickListener.
	 */
	private View createPopupContent(Context context) {
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setMinimumWidth(Utils.getRealPixel2(206));
		contentLayout.setMinimumHeight(Utils.getRealPixel2(196));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(206), Utils.getRealPixel2(90));
		llp.topMargin = Utils.getRealPixel2(15);

		TextView textView = new TextView(getContext());
		textView.setText("商家名称");
		textView.setTextColor(0xFFFFFFFF);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		contentLayout.addView(textView, llp);
		textView.setOnClickListener(new SellerTypeClickListener(this));

		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(206), Utils.getRealPixel2(90));
		textView = new TextView(getContext());
		textView.setText("服务名称");
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(0xFFFFFFFF);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		contentLayout.addView(textView, llp);
		textView.setOnClickListener(new BuyerTypeClickListener(this));
		return contentLayout;
	}

	/**
	 * Stores the keyword as the newest entry and moves a repeat to the end. E.g. history
	 * "a-,-b-,-" and keyword "a": "a-,-" is found, removal leaves "b-,-", and appending gives
	 * "b-,-a-,-".
	 */
	private void saveSearchHistory(String keyword) {
		String k = keyword + tagSeparator;
		String history = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.searchHistory + searchType + typeId);
		// The check tests the keyword followed by its separator, but removeHistoryEntry only drops
		// entries exactly equal to the keyword.
		if (history.contains(k)) {
			history = removeHistoryEntry(history, keyword);
		}
		history = history + keyword + tagSeparator;
		// Split drops the trailing empty string, so the length is the entry count; a 16th entry
		// with maxHistory 15 leaves 15 after the oldest is cut.
		if (history.split(tagSeparator).length > maxHistory) {
			String[] items = history.split(tagSeparator);
			// Only the leading oldest entry plus its separator is cut off.
			history = history.substring(items[0].length() + tagSeparator.length());
		}
		SharepreferenceUtils.saveInfo(SharepreferenceUtils.searchHistory + searchType + typeId, history);
	}

	/**
	 * Rebuilds the history without entries equal to entry, keeping order and ending every kept
	 * entry with the separator.
	 */
	private String removeHistoryEntry(String history, String entry) {
		StringBuilder sb = new StringBuilder();
		for (String item : history.split(tagSeparator)) {
			if (!item.equals(entry))
				sb.append(item).append(tagSeparator);
		}
		return sb.toString();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The first start is skipped; each later start re-reads the stored history so keywords
		// saved by doSearch appear.
		if (!firstLoad) {
			if (searchType != null && typeId != null)
				showSearchHistory(searchType, typeId);
		}
		firstLoad = false;
	}

	@Override
	public void onClose() {
		super.onClose();
		hideKeyboard();
	}

	/**
	 * 是否显示搜索类型切换栏
	 *
	 * @param visiable :true 显示 ；false 不显示
	 */
	public void setChangeSearchTypeVisiable(boolean visiable) {
		// Shows or hides the whole service/seller tab bar.
		tabBar.setVisibility(visiable ? VISIBLE : GONE);
	}

	/**
	 * 设置输入框默认关键字
	 *
	 * @param key
	 */
	public void setDefaultKey(String key) {
		// A null key changes nothing; otherwise the text is set, the edit gets focus, and the soft
		// keyboard is toggled.
		if (key != null) {
			searchEdit.setText(key);
			if (inputMethodManager != null) {
				searchEdit.setFocusable(true);
				searchEdit.setFocusableInTouchMode(true);
				searchEdit.requestFocus();
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public void setOnSearchListener(ISearchListener listener) {
		this.searchListener = listener;
	}

	@Override
	public void setParams(HashMap params) {
		if (params != null) {
			if (params.containsKey("type_id")) {
				setTypeId((String) params.get("type_id"));
			} else {
				setTypeId("all");
			}

			if (params.containsKey("keyword")) {
				keyword = (String) params.get("keyword");
				if (keyword != null && keyword.trim().length() > 0) {
					searchEdit.setHint(keyword);
				}
			}

			if (params.containsKey("search_services")) {
				servicesUrl = (String) params.get("search_services");
			}

			if (params.containsKey("search_sellers")) {
				sellersUrl = (String) params.get("search_sellers");
			}
		}

	}

	public void setSearchType(String type) {
		// Values other than the two constants are ignored. This updates only the label, hint, tab
		// colors and indicator position, not the history or tag lists.
		if (null != type && (type.equals(SEARCH_TYPE_GOODS) || type.equals(SEARCH_TYPE_SELLER))) {
			searchType = type;
			if (searchType.equals(SEARCH_TYPE_GOODS)) {
				searchTypeText.setText("服务");
				searchEdit.setHint("请输入关键词");
				if (keyword != null && keyword.trim().length() > 0) {
					searchEdit.setHint(keyword);
				}
				serviceTab.setTextColor(0xFF333333);
				sellerTab.setTextColor(0xFF999999);
				tabIndicator.scrollTo(0, 0);
			} else {
				searchTypeText.setText("商家");
				searchEdit.setHint("请输入商家ID/商家名称");
				serviceTab.setTextColor(0xFF999999);
				sellerTab.setTextColor(0xFF333333);
				// A negative scroll shifts the indicator line right by half the screen width,
				// under the seller tab; scrollTo(0, 0) puts it back under the service tab.
				tabIndicator.scrollTo(-Utils.getScreenW() / 2, 0);
			}
		}
	}

	/**
	 * 设置搜索类别是否可见
	 *
	 * @param visiable
	 */
	public void setSearchTypeVisiable(boolean visiable) {
		// When the type selector is hidden, the edit shows a left icon instead; when shown, the
		// icon is cleared.
		searchTypeText.setVisibility(visiable ? VISIBLE : GONE);
		searchTypeArrow.setVisibility(visiable ? VISIBLE : GONE);
		searchEdit.setCompoundDrawablePadding(Utils.getRealPixel2(15));
		searchEdit.setCompoundDrawablesWithIntrinsicBounds(visiable ? 0 : 2130837767, 0, 0, 0);
	}

	public void setTypeId(String typeId) {
		// The field is always set to "all", so history is read under "all" while tags load for the
		// given id, or "all" when it is null.
		this.typeId = "all";
		showSearchHistory(searchType, this.typeId);
		loadSearchTags(typeId == null ? "all" : typeId, true);
		if (searchType.equals(SEARCH_TYPE_GOODS)) {
			searchTypeText.setText("服务");
			searchEdit.setHint("请输入关键词");
			if (keyword != null && keyword.trim().length() > 0) {
				searchEdit.setHint(keyword);
			}
		} else {
			searchTypeText.setText("商家");
			searchEdit.setHint("请输入商家ID/商家名称");
		}
	}

	@Override
	public void onRestore() {
	}

	@Override
	public boolean onBack() {
		// Returning false leaves back handling to the caller; the key and activity-result hooks
		// below do the same.
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, android.view.KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, android.content.Intent data) {
		return false;
	}
}
