/*
 * Hosts the find screen: a top tab bar with a ViewPagerIndicator and an action button, a network
 * bar, a ViewPager with one FindPageItem per selected type, a bottom navigation bar and a
 * StatusTips overlay. Construction may pop an ad page, builds the views and starts
 * LoadFindTypesTask on a new thread. initTypes falls back to types saved in preferences, restores
 * the user's selection from the saved id list, then either builds the pages through setPageInfo or
 * opens FindTypeSelectPage1. The nested adapter recycles FindPageItem views through soft
 * references and keeps pageItems indexed by position.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.IntroPage;
import com.gardenix.Yue.Main;
import com.gardenix.common.adv.AdvConfigure;
import com.gardenix.common.adv.AdvInfo;
import com.gardenix.common.serverapi.PageDataInfo.FindType;
import com.gardenix.common.serverapi.PageDataInfo.FindTypeInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NetworkMonitorBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.ViewPagerIndicator;
import com.gardenix.ctrls.ViewPagerIndicator.OnChangePageListener;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.SharepreferenceUtils;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;
import java.lang.ref.SoftReference;

public class FindPager extends BasePage {
	// items
	private RelativeLayout rootLayout;

	private ImageButton actionButton;
	private ViewPager viewPager;

	private BottomNavigationBar bottomBar;
	ViewPagerIndicator indicator;

	/**
	 * Holds the item instantiated at each position, or null; setPageInfo replaces it with a fresh
	 * array sized to the type count.
	 */
	FindPageItem[] pageItems;

	RelativeLayout tabBar;
	RelativeLayout viewPagerContainer;

	// data
	protected ArrayList pageInfos;
	/**
	 * Every known type with its isSelect flag; initTypes fills it from saved preferences when it
	 * is empty.
	 */
	ArrayList allTypes = new ArrayList();
	/**
	 * Types chosen for display; this same list is handed to FindTypeSelectPage1 together with a
	 * copy of allTypes.
	 */
	ArrayList selectedTypes = new ArrayList();
	private FindPager.FindPageAdapter pagerAdapter;
	Handler mainHandler = new Handler(Looper.getMainLooper());
	
	StatusTips statusTips;
	private FindTypeSelectPage1.onTypeSelectedListener typeSelectedListener = new FindPagerTypeSelectedListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new FindPagerPageChangeListener(this);
	private ViewPagerIndicator.OnChangePageListener indicatorListener = new FindPagerIndicatorListener(this);
	private View.OnClickListener clickListener = new FindPagerClickListener(this);
	/**
	 * Soft references to every FindPageItem the adapter has created, so idle items can be reused
	 * and unreachable ones freed under memory pressure.
	 */
	protected ArrayList cachedItems;
	/**
	 * Type of the position that was instantiated last.
	 */
	PageDataInfo.FindTypeInfo currentType;

	/**
	 * Joins and splits the saved list of selected ids, e.g. "3,7,".
	 */
	String separator = ",";
	/**
	 * One image loader shared by every page item this pager creates.
	 */
	DnImg imgLoader = new DnImg();

	public FindPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
		
	}

	public FindPager(Context context) {
		super(context);

		initViews(context);
	}

	public FindPager(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);

		initViews(context);
	}

	/**
	 * Pages are shown only when more than one type is selected; otherwise the selector opens. When
	 * the selection has at most one entry it is rebuilt from the saved ids: "3,7," splits into "3"
	 * and "7" (split drops the trailing empty piece), and each matching type is marked selected
	 * and added once. With two or more, pages are built and the ids are saved back in selection
	 * order. If allTypes is still empty after the fallback, the failure tip shows and nothing else
	 * happens.
	 */
	final void initTypes() {
		if (allTypes == null || allTypes.size() <= 0) {
			ArrayList savedTypes = readSavedTypes();
			if (savedTypes != null) {
				allTypes.clear();
				allTypes.addAll(savedTypes);
			}
		}
		if (allTypes == null || allTypes.size() <= 0) {
			statusTips.showAccessFail();
			return;
		}
		
		if (selectedTypes.size() <= 1) {
			String selectedIds = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.findpersonaltype);
			if (selectedIds != null && selectedIds.length() > 0) {
				String[] idArray = selectedIds.split(separator);
				if (idArray != null && idArray.length > 0) {
					for (int i = 0; i < idArray.length; i ++) {
						if (idArray[i].length() > 0) {
							// search the types for idArray[i]
							for (Object info:allTypes) {
								// The first type with a matching id wins; isTypeSelected keeps an
								// id already present in selectedTypes from being added twice.
								if (((PageDataInfo.FindTypeInfo)info).typeId.equals(idArray[i])) {
									((PageDataInfo.FindTypeInfo)info).isSelect = true;
									if (!isTypeSelected(idArray[i])) {
										selectedTypes.add(info);
									}
									break;
								}
							}
						}
					}
				}
			}
		}
		if (selectedTypes.size() > 1) {
			setPageInfo(selectedTypes);
			String savedIds = "";
			for (PageDataInfo.FindTypeInfo info:(ArrayList<PageDataInfo.FindTypeInfo>)selectedTypes) {
				savedIds += info.typeId + separator;
			}
			SharepreferenceUtils.saveInfo(SharepreferenceUtils.findpersonaltype, savedIds);
		} else {
			showTypeSelector();
		}
	}

	private boolean isTypeSelected(String typeId) {
		for (Object selected:selectedTypes) {
			if (typeId.equals(((PageDataInfo.FindTypeInfo)selected).typeId)) {
				return true;
			}
		}
		return false;
	}

	void setCurrentPage(int position) {
		viewPager.setCurrentItem(position);
	}

	private void initViews(Context context) {
		// The ad check runs first, before any view exists.
		showAdvIfNeeded();

		setBackgroundColor(0xFFF2F2F2);

		LayoutParams rlp;

		// root layout
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout = new RelativeLayout(context);
		addView(rootLayout, rlp);

		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tabBar = new RelativeLayout(context);
		// Fixed ids let the RelativeLayout rules below refer to these views: tab bar 1, network
		// bar 2, bottom bar 4, action button 6, indicator 7.
		tabBar.setId(1);
		tabBar.setBackgroundResource(2130837777);
		rootLayout.addView(tabBar, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		actionButton = new ImageButton(context);
		actionButton.setButtonImage(2130837695, 2130837695);
		tabBar.addView(actionButton, rlp);
		actionButton.setId(6);
		actionButton.setOnClickListener(clickListener);

		
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// actionButton.setId(6) has already run, so this rule places the indicator left of the
		// button.
		rlp.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
		indicator = new ViewPagerIndicator(context);
		indicator.setBackgroundColor(Color.TRANSPARENT);
		indicator.setMode(ViewPagerIndicator.MODE_FIXITEMSPACE);
		indicator.setItemSpace(Utils.getRealPixel2(50));
		indicator.setTextSize(18, 15);
		indicator.setTextColors(0xFFFF5959, 0xFF777777);
		indicator.setLineColors(0xFFFF6A6E, Color.TRANSPARENT);
		indicator.setLineHeight(Utils.getRealPixel2(3), 1);
		indicator.setHorizontalFadingEdgeEnabled(true);
		indicator.setItemWidth( Utils.getRealPixel2(100));
		indicator.setOnChangePageListener(indicatorListener);
		tabBar.addView(indicator, rlp);
		indicator.setId(7);

		// Network
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		rlp.addRule(RelativeLayout.BELOW, 1);
		NetworkMonitorBar networkMonitor = new NetworkMonitorBar(context);
		rootLayout.addView(networkMonitor, rlp);
		networkMonitor.setId(2);

		// view pager
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, tabBar.getId());
		// A second BELOW replaces the first, so the container is anchored under the network bar,
		// which itself sits below the tab bar.
		rlp.addRule(RelativeLayout.BELOW, networkMonitor.getId());
		viewPagerContainer = new RelativeLayout(context);
		rootLayout.addView(viewPagerContainer, rlp);

		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, tabBar.getId());
		viewPager = new ViewPager(context);
		viewPagerContainer.addView(viewPager, rlp);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// cachedItems must exist before the adapter is attached, because instantiateItem reads it.
		cachedItems = new ArrayList();
		pagerAdapter = new FindPager.FindPageAdapter(this);
		viewPager.setAdapter(pagerAdapter);

		// bottom bar
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new BottomNavigationBar(context);
		rootLayout.addView(bottomBar, rlp);
		bottomBar.setId(4);
		BottomNavigationBar.switchTo(5);

		// status tips
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, rlp);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnVisibleChangeListener(new FindPagerVisibleListener(this));
		statusTips.setOnRetryListener(new FindPagerRetryListener(this));
		
		// refreshTypes uses statusTips, so it runs only after the overlay has been created.
		refreshTypes();
	}

	void loadTypeData(String typeId) {
		new Thread(new PostFindTypeTask(this, typeId)).start();
	}

	/**
	 * Writes the types as a JSON array of objects with name, typeid and isselect, the keys
	 * readSavedTypes expects; an entry whose put fails is left out.
	 */
	void saveTypes(ArrayList types) {
		if (types != null) {
			JSONArray jsonArray = new JSONArray();
			for (PageDataInfo.FindTypeInfo info:(ArrayList<PageDataInfo.FindTypeInfo>)types) {
				JSONObject jsonData = new JSONObject();
				try {
					jsonData.put("name", info.name);
					jsonData.put("typeid", info.typeId);
					jsonData.put("isselect", info.isSelect);
					jsonArray.put(jsonData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			String json = jsonArray.toString();
			SharepreferenceUtils.saveInfo(SharepreferenceUtils.findalltype, json);
		}
	}

	
	/**
	 * The selector gets selectedTypes itself plus a field-by-field copy of allTypes, so edits made
	 * there do not touch the FindTypeInfo objects held here.
	 */
	final void showTypeSelector() {
		ArrayList copyTypes = copySelectedTypes();
		FindTypeSelectPage1 selectPage = new FindTypeSelectPage1(getContext());
		selectPage.setPageInfo(selectedTypes, copyTypes);
		selectPage.setOnselecedListener(typeSelectedListener);
		Main.getInstance().popupPage(selectPage);
	}

	
	/**
	 * Shows the single-image intro only when queryHelpFlag returns true for this key;
	 * ClearFindIntroTask receives the intro page and is set as its completion listener.
	 */
	private void showIntroIfNeeded() {
		boolean hasShown = Configure.queryHelpFlag("intropage_find_4.3.20");
		if (hasShown) {
			IntroPage introPage = new IntroPage(getContext());
			introPage.showDots(false);
			introPage.setImageResources(new int[]{ 2130837812 });
			introPage.setScaleType(ImageView.ScaleType.FIT_XY);
			introPage.setAnimation(false);
			introPage.setCompleteListener(new ClearFindIntroTask(this, introPage));
			Main.getInstance().popupPage(introPage);
		}
	}
	
	/**
	 * Copies all types, not only the selected ones; a null allTypes gives an empty list.
	 */
	private ArrayList copySelectedTypes() {
		ArrayList copiedTypes = new ArrayList();
		if (allTypes != null) {
			for (PageDataInfo.FindTypeInfo info:(ArrayList<PageDataInfo.FindTypeInfo>)allTypes) {
				PageDataInfo.FindTypeInfo typeInfo = new PageDataInfo.FindTypeInfo();
				typeInfo.isSelect = info.isSelect;
				typeInfo.name = info.name;
				typeInfo.typeId = info.typeId;
				copiedTypes.add(typeInfo);
			}
		}
		return copiedTypes;
	}
	
	/**
	 * Shows the loading tip, then fetches the types on a new thread through LoadFindTypesTask.
	 */
	final void refreshTypes() {
		statusTips.showLoading();
		new Thread(new LoadFindTypesTask(this)).start();
	}
	
	/**
	 * Returns null when nothing is saved or the string does not parse as a JSON array; a bad value
	 * in a later entry stops the loop and returns the entries read so far. Objects missing a key
	 * keep that field's default, and entries that are not objects are skipped.
	 */
	private ArrayList readSavedTypes() {
		String typeInfo = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.findalltype);
		if (typeInfo == null || typeInfo.length() <= 0) {
			return null;
		}
		
		JSONArray jsonArray;
		ArrayList types = null;
		try {
			jsonArray = new JSONArray(typeInfo);
			if (jsonArray == null) {
				return null;
			}
			types = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i ++) {
				JSONObject childJSON = jsonArray.optJSONObject(i);
				if (childJSON != null) {
					PageDataInfo.FindTypeInfo info = new PageDataInfo.FindTypeInfo();
					if (childJSON.has("name")) {
						info.name = childJSON.getString("name");
					}
					if (childJSON.has("typeid")) {
						info.typeId = childJSON.getString("typeid");
					}
					if (childJSON.has("isselect")) {
						info.isSelect = childJSON.getBoolean("isselect");
					}
					types.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return types;
	}

	/**
	 * Pops the ad page only when AdvConfigure has an ad for "find".
	 */
	private void showAdvIfNeeded() {
		AdvInfo advInfo = AdvConfigure.getAdvInfo("find");
		if (advInfo != null)  {
			IPage advPage = PageLoader.loadPage(PageLoader.PAGE_ADSHOW, getContext());
			advPage.callMethod("setAdvInfo", advInfo);
			Main.getInstance().popupPage(advPage);
		}
	}
	
	/**
	 * Asks the server for the types available to the current location and user; a JSONException is
	 * only printed and the request is still sent.
	 */
	final PageDataInfo.FindType getTypes() {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("location_id", Configure.getLocationId());
			jsonData.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getFindTypeInfo(jsonData);
	}
	
	@Override
	public void onClose() {
		imgLoader.stopAll();
		super.onClose();
	}
	
	/**
	 * Rebuilds all pages: pageInfos and pageItems are replaced, and because getItemPosition
	 * returns POSITION_NONE, notifyDataSetChanged makes the ViewPager destroy the old items and
	 * create new ones. Tab titles come from the type names in list order. A null or empty list
	 * shows the failure tip instead; the intro check runs in both cases.
	 */
	public void setPageInfo(ArrayList types) {
		pageInfos = null;
		pageItems = null;
		if (types != null && types.size() > 0) {
			statusTips.hide();
			String[] titles = new String[types.size()];
			for (int i = 0; i < types.size(); i ++) {
				titles[i] = ((PageDataInfo.FindTypeInfo)types.get(i)).name;
			}
			indicator.setItems(titles);
			
			pageInfos = new ArrayList();
			pageInfos.addAll(types);
			pageItems = new FindPageItem[pageInfos.size()];
			pagerAdapter.notifyDataSetChanged();
			indicator.setCurItem(0);
			viewPager.setCurrentItem(0);
		} else {
			statusTips.showAccessFail();
		}
		showIntroIfNeeded();
	}

	/**
	 * Maps positions to entries of pageInfos and to FindPageItem views; each view also serves as
	 * its own page key.
	 */
	public static class FindPageAdapter extends PagerAdapter {
		final FindPager pager;

		protected FindPageAdapter(FindPager pager) {
			this.pager = pager;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// ClearAll resets the item and clears m_isUse, which lets instantiateItem reuse it.
			// The bounds check matters because setPageInfo may already have installed a shorter
			// pageItems array.
			if (object instanceof FindPageItem) {
				container.removeView((FindPageItem)object);
				((FindPageItem)object).ClearAll();
				if(position > -1 && position < pager.pageItems.length){
					pager.pageItems[position] = null;
				}
			}
		}

		@Override
		public int getCount() {
			// pageInfos is null until setPageInfo receives a non-empty list, so the pager shows no
			// pages before then.
			if (pager.pageInfos != null) {
				return pager.pageInfos.size();
			}
			return 0;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes every data change rebuild all items rather than keep
			// old views at their positions.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// search a page without use
			int count = pager.cachedItems.size();
			FindPageItem page = null;
			// Walks the cache, removing cleared references in place (count and i step back so no
			// entry is skipped) and stopping at the first live item not in use; for example,
			// [cleared, in use, free] drops the first entry and reuses the third.
			for (int i = 0; i < count; i ++) {
				page = (FindPageItem)((SoftReference)pager.cachedItems.get(i)).get();
				if (page == null) {
					pager.cachedItems.remove(i);
					count --;
					i --;
				} else {
					if (!page.m_isUse) break;
					page = null;
				}
			}
			// With no reusable item, a new one is made with the shared image loader and tracked
			// softly in the cache.
			if (page == null) {
				page = new FindPageItem(pager.getContext(), pager.imgLoader);
				pager.cachedItems.add(new SoftReference(page));
			}
		
			pager.pageItems[position] = page;
			pager.currentType = (PageDataInfo.FindTypeInfo)pager.pageInfos.get(position);
			page.setCurrentType(pager.currentType);
		
			// Only position 0 starts loading here, cache first; other positions get their type but
			// no load from this method.
			if(position == 0){
				page.updataData(true);
			}
		
			container.addView(page);

			return page;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void startUpdate(ViewGroup container) {
			super.startUpdate(container);
		}
	}
}
