/*
 * Shows a page of coupon goods found for a keyword, with a header holding a title, back button and
 * search box, plus a filter bar, a tips strip, a recommendation banner, a status overlay and an
 * options panel. setParams or setKeyword store the query fields and call refreshData, which resets
 * paging and starts a load thread, or only sets refreshPending if a load is already running.
 * requestGoods turns the query and paging fields into JSON, calls
 * ServiceUtils.getSearchCouponGoods, then updates hasMore, offset and loading. setPageData puts a
 * reply into the views. loadMore moves offset one page forward and starts another thread. The
 * loading, hasMore and offset fields are shared by the UI thread and the threads this page starts.
 */
package com.gardenix.v320.searchresult;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.OptsView;
import com.gardenix.ctrls.SeekBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v330.actlist.ActListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponSearchListPage extends BasePage {

	private TextView titleView;
	/**
	 * Used both as the page length in the "limit" parameter and as the cut-off for hasMore: a
	 * reply with fewer than 10 goods ends paging.
	 */
	private final int pageSize = 10;
	/**
	 * Index of the first item of the page being requested. loadMore moves it forward, refreshData
	 * sets it to 0, and requestGoods moves it back when a page fails.
	 */
	private int offset = 0;
	boolean hasMore;
	ImageButton backButton;
	TextView searchInput;
	SeekBar filterBar;
	OptsView optsView;
	
	/**
	 * The sort, type and filter option sets are taken from the first reply that carries screening
	 * info, and are then kept for later replies. While filterInfo is null, requestGoods asks for
	 * screen_show "1".
	 */
	PageDataInfo.OptionInfo sortInfo;
	PageDataInfo.OptionInfo typeInfo;
	PageDataInfo.OptionInfo filterInfo;
	PageDataInfo.OptionInfo firstOption;
	ArrayList itemList;
	JSONObject screenQuery;
	
	Handler handler = new Handler();
	/**
	 * Set before a load thread starts and cleared at the end of requestGoods, so loadMore and
	 * refreshData never start a second request while one is running.
	 */
	boolean loading = false;
	/**
	 * Set by refreshData when a refresh is asked for while a load is still running.
	 */
	boolean refreshPending = false;

	ActListView goodsListView;
	private RelativeLayout recommendHeader;
	StatusTips statusTips;

	private String keyword = "";
	private RelativeLayout tipsLayout;
	private TextView tipsText;
	String typeId = "";
	private String batchId = "";
	private String returnQuery = "";
	
	public CouponSearchListPage(Context context) {
		super(context);
		initViews(context);
	}

	public CouponSearchListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CouponSearchListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Does nothing while a load is running or after a short page has ended paging. Example: with
	 * offset 0, offset becomes 10 and the next request sends limit "10,10".
	 */
	final void loadMore(){
		if(loading || !hasMore)
			return;
		
		loading = true;
		// The offset is moved before the thread starts so the request reads the next page. If that
		// request returns null, requestGoods moves it back.
		offset += pageSize;
		goodsListView.getFooterView().setVisibility(View.VISIBLE);
        new Thread(new CouponSearchLoadTask(this)).start();
	}
	
	private OnClickListener clickListener = new CouponSearchClickListener(this);
	
	private void initViews(Context context){
		
		setBackgroundColor(getResources().getColor(R.color.page_bg_color));
		
		RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(ALIGN_PARENT_TOP);
		// 头部
		RelativeLayout header = new RelativeLayout(context);
		// The BELOW rule for filterListContainer points at this id. The back button inside the
		// header also uses id 1, but RelativeLayout resolves rules only among siblings, so the two
		// do not clash.
		header.setId(1);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		
		// Draws the header background. It fills the header because it uses the same full-width,
		// 100-high params.
		View sep = new View(context);
		sep.setBackgroundResource(R.drawable.v5_header_bg_ios7);
		header.addView(sep, lp);
		addView(header, lp);

		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titleView.setText("服务列表");
		header.addView(titleView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);

		backButton = new ImageButton(context);
		header.addView(backButton, lp);
		backButton.setButtonImage(R.drawable.v5_header_back_n, R.drawable.v5_header_back_p);
		backButton.setOnClickListener(clickListener);
		backButton.setId(1);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(64));
		lp.rightMargin = Utils.getRealPixel2(30);
		// RIGHT_OF 1 resolves to the back button, which is this view's sibling inside the header,
		// so the search box takes the space to the right of it.
		lp.addRule(RelativeLayout.RIGHT_OF, 1);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		searchInput = new TextView(context);
		searchInput.setHint("请输入搜索关键字");
		searchInput.setHintTextColor(Color.rgb(0xaa, 0xaa, 0xaa));
		searchInput.setTextColor(Color.BLACK);
		searchInput.setSingleLine();
		searchInput.setGravity(Gravity.CENTER_VERTICAL);
		searchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(Utils.getRealPixel2(10));
		bg.setStroke(1, 0xffdddddd);
		searchInput.setBackgroundDrawable(bg);
		searchInput.setPadding(Utils.getRealPixel2(15), Utils.getRealPixel2(5), Utils.getRealPixel2(15), Utils.getRealPixel2(5));
		searchInput.setCompoundDrawablePadding(Utils.getRealPixel2(15));
		searchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v4_cm_search_input_search_icon, 0, 0, 0);
		
		header.addView(searchInput, lp);
		// Hidden until setKeyword or setParams supplies a non-null keyword.
		searchInput.setVisibility(GONE);
		searchInput.setOnClickListener(clickListener);
		

		//筛选区
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, header.getId());
		RelativeLayout filterListContainer = new RelativeLayout(context);
		addView(filterListContainer, lp);
		// Both tipsLayout and statusContainer are placed below this id.
		filterListContainer.setId(2);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		filterBar = new SeekBar(context);
		filterListContainer.addView(filterBar, lp);
		filterBar.setVisibility(View.GONE);
		
		filterBar.setOnBtnClickListener(new CouponFilterClickListener(this));
		
		// Not added to the page here. setPageData inserts it as a list header when a reply is
		// marked as recommendation data.
		recommendHeader = new RelativeLayout(context);
		recommendHeader.setBackgroundColor(0xfffff8e6);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,Utils.getRealPixel2(136));
		RelativeLayout layout = new RelativeLayout(context);
		recommendHeader.addView(layout,lp);
		lp = new LayoutParams(Utils.getRealPixel2(40),Utils.getRealPixel2(40));
		lp.leftMargin = Utils.getRealPixel2(32);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView img = new ImageView(context);
		img.setImageResource((R.drawable.v5_search_sad_icon));
		img.setScaleType(ScaleType.FIT_XY);
		layout.addView(img, lp);
		// This id is scoped to the inner layout. The text column's RIGHT_OF 1 refers to this icon.
		img.setId(1);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(20);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.RIGHT_OF,1);
		LinearLayout linearLayout = new LinearLayout(context);
		layout.addView(linearLayout,lp);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(context);
		textView.setTextColor(0xff9d704f);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		textView.setText("暂时没有找到相关信息");
		linearLayout.addView(textView, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(8);
		TextView textView1 = new TextView(context);
		textView1.setTextColor(0xffc5a485);
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		textView1.setText("为您推荐以下结果");
		linearLayout.addView(textView1, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp.addRule(BELOW,filterListContainer.getId());
		tipsLayout = new RelativeLayout(context);
		tipsLayout.setBackgroundColor(0xfff2f2f2);
		tipsLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(20));
		addView(tipsLayout, lp);
		// goodsListView is placed below this id.
		tipsLayout.setId(95);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		tipsText = new TextView(context);
		tipsText.setText("");
		tipsText.setTextSize(12);
		tipsText.setTextColor(0xff777777);
		tipsText.setSingleLine();
		tipsText.setEllipsize(TruncateAt.END);
		tipsLayout.addView(tipsText, lp);
		
		goodsListView = new ActListView(context);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, tipsLayout.getId());
		addView(goodsListView, lp);
		goodsListView.setVisibility(View.GONE);
		goodsListView.setOnScrollListener(new CouponScrollListener(this));
		
		// Placed below the filter container, so it overlaps the tips strip and list area. The
		// status tips are therefore centred over the result region.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(BELOW, 2);
		FrameLayout statusContainer = new FrameLayout(context);
		addView(statusContainer, lp);

		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		flp.gravity = Gravity.CENTER;
		statusTips = new StatusTips(context);
		statusContainer.addView(statusTips, flp);
		statusTips.setOnVisibleChangeListener(new CouponSearchVisibilityListener(this));
		statusTips.setOnRetryListener(new CouponSearchRetryListener(this));
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Added last and full size, so when it is visible it is drawn above every other child of
		// the page.
		optsView = new OptsView(context);
		addView(optsView, lp);
		optsView.setVisibility(View.GONE);
		
		optsView.setOnHideShowListener(new CouponSearchHideShowListener(this));

	}

	final PageDataInfo.GoodsListInfo requestGoods() {
		// Null keyword, typeId and batchId are sent as empty strings. Example: offset 20 gives
		// limit "20,10".
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("location_id", Configure.getLocationId());
			params.put("keyword", keyword == null? "" : keyword);
			params.put("limit", offset + "," + pageSize);
			params.put("goods_type", "");
			// When setParams found no "return_query", this key is left out. The one-argument
			// URLEncoder.encode uses the platform default charset.
			if(returnQuery!=null){
				params.put("return_query", URLEncoder.encode(returnQuery));
			}
			params.put("type_id", typeId == null? "" : typeId);
			params.put("batch_id", batchId == null? "" : batchId);
			params.put("search_location", "");
			// Screening options are requested only until a reply has supplied the filter set.
			params.put("screen_show", filterInfo == null? "1" : "0");//1,显示筛选，0,不显示
			params.put("screen_query", screenQuery == null ? "" : screenQuery);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

		
		PageDataInfo.GoodsListInfo goodsListInfo = ServiceUtils.getSearchCouponGoods(params);
		// A reply with no goods list, or fewer than pageSize items (for example 7), ends paging. A
		// null reply leaves hasMore unchanged, so a later loadMore can try the same page again.
		if (goodsListInfo != null && (goodsListInfo.mGoodsInfos == null || goodsListInfo.mGoodsInfos.size() < pageSize))
			hasMore = false;
		// A failed page gives its offset back, so a retry asks for the same items. Example: 10
		// becomes 0. At offset 0 nothing changes.
		if (goodsListInfo == null && offset >= pageSize)
			offset -= pageSize;
		// Cleared whether the request succeeded or returned null, so the next loadMore or refresh
		// is allowed.
		loading = false;
		return goodsListInfo;
	}

	/**
	 * A null reply shows the access-fail state. A non-null reply updates the tips strip, the
	 * filter bar and then the list or the empty state.
	 */
	final void setPageData(PageDataInfo.GoodsListInfo goodsListInfo) {
		if (goodsListInfo != null) {
			// The tips text is parsed as HTML. When it is missing or empty, the strip is hidden.
			if (goodsListInfo.tips != null && goodsListInfo.tips.length() > 0) {
				tipsLayout.setVisibility(View.VISIBLE);
				tipsText.setText(Html.fromHtml(goodsListInfo.tips));
			} else {
				tipsLayout.setVisibility(View.GONE);
			}
			
			
			if(goodsListInfo.mScreeningInfo != null){
				
				// For each option set, the title of its selected sub-item is shown in its filter
				// bar slot: type in slot 0, filter in slot 1, sort in slot 2. The loop does not
				// stop at the first match, so if several are selected the last one's title is
				// shown.
				if(sortInfo == null){
					sortInfo = goodsListInfo.mScreeningInfo.mGoodsSortInfo;
					
					if(sortInfo.subItems != null && sortInfo.subItems.size() > 0){
						for(int i = 0; i < sortInfo.subItems.size(); i++){
							if(((PageDataInfo.OptionInfo) sortInfo.subItems.get(i)).isSelect){
								filterBar.setTextColor(2);
								if(((PageDataInfo.OptionInfo) sortInfo.subItems.get(i)).title != null)
									filterBar.setText(2, ((PageDataInfo.OptionInfo) sortInfo.subItems.get(i)).title);
							}
						}
					}
				}
				if(typeInfo == null){
					typeInfo = goodsListInfo.mScreeningInfo.mTypeItem;
					if(typeInfo.subItems != null && typeInfo.subItems.size() > 0){
						for(int i = 0; i < typeInfo.subItems.size(); i++){
							if(((PageDataInfo.OptionInfo) typeInfo.subItems.get(i)).isSelect){
								filterBar.setTextColor(0);
								if(((PageDataInfo.OptionInfo) typeInfo.subItems.get(i)).title != null)
									filterBar.setText(0, ((PageDataInfo.OptionInfo) typeInfo.subItems.get(i)).title);
							}
						}
					}
				}
				if(filterInfo == null){
					filterInfo = goodsListInfo.mScreeningInfo.mFilterItem;
					if(filterInfo.subItems != null && filterInfo.subItems.size() > 0){
						for(int i = 0; i < filterInfo.subItems.size(); i++){
							if(((PageDataInfo.OptionInfo) filterInfo.subItems.get(i)).isSelect){
								filterBar.setTextColor(1);
								if(((PageDataInfo.OptionInfo) filterInfo.subItems.get(i)).title != null)
									filterBar.setText(1, ((PageDataInfo.OptionInfo) filterInfo.subItems.get(i)).title);
							}
						}
					}
				}
				// The filter bar appears once any reply carries screening info.
				filterBar.setVisibility(View.VISIBLE);
			}
			
			
			if (goodsListInfo.mGoodsInfos != null && goodsListInfo.mGoodsInfos.size() != 0){
				// The banner is removed before it is added, so it appears at most once even when
				// recommendation replies repeat. The filter bar is hidden because these results
				// are recommendations rather than the filtered query.
				if(goodsListInfo.isRecommendData){
					goodsListView.removeHeaderView(recommendHeader);
					goodsListView.addHeaderView(recommendHeader);
					filterBar.setVisibility(View.GONE);
				}
				else{
					goodsListView.removeHeaderView(recommendHeader);
					filterBar.setVisibility(View.VISIBLE);
				}
				statusTips.hide();
				goodsListView.setItems(goodsListInfo.mGoodsInfos);
			} else {
				// An empty or missing goods list shows the no-content state, and the list is not
				// given the empty data.
				statusTips.showNoContent("暂无内容");
			}
		} else { // 获取失败
			statusTips.showAccessFail();
		}
		
	}

	/**
	 * Resets all three filter bar slots (type, filter, sort) to inactive.
	 */
	public void hide(){
		filterBar.setStatus(0, SeekBar.STATUS_INACTIVE);
		filterBar.setStatus(1, SeekBar.STATUS_INACTIVE);
		filterBar.setStatus(2, SeekBar.STATUS_INACTIVE);
	}
	
	@Override
	public void onClose() {
		// Each lifecycle call is passed to the list before the base page handles it.
		goodsListView.onClose();
		super.onClose();
	}

	@Override
	public void onStart() {
		goodsListView.onStart();
		super.onStart();
	}

	@Override
	public void onStop() {
		goodsListView.onStop();
		super.onStop();
	}
	
	/**
	 * Resets paging before the load starts. If a load is already running, no new thread is
	 * started yet: that running load finishes with the offset and keyword it read, and the
	 * refresh starts once it is over.
	 */
	public void refreshData() {
		// The loading state is shown at once, even when the load itself is put off until the
		// running one ends.
		statusTips.showLoading();
		
		offset = 0;
		hasMore = true;
		if (!loading) {
			loading = true;
			new Thread(new CouponLoadRunnable(this)).start();
		} else {
			refreshPending = true;
		}
	}
	
	/**
	 * A null keyword leaves the search box as it is, but the refresh still runs and sends an empty
	 * keyword.
	 */
	public void setKeyword(String keyword, String typeId){
		this.typeId = typeId;
		this.keyword = keyword;
		
		if(keyword != null){
			searchInput.setText(keyword);
			searchInput.setVisibility(View.VISIBLE);
		}
		refreshData();
	}
	
	@Override
	public void setParams(HashMap params) {
		// A null map changes nothing and starts no refresh. Keys missing from the map set their
		// fields to null, which requestGoods sends as empty strings, except return_query, which it
		// leaves out.
		if(params != null){
			typeId = (String) params.get("type_id");
			batchId = (String) params.get("batch_id");
			keyword = (String) params.get("keyword");
			returnQuery = (String) params.get("return_query");
			if(keyword != null ){
				searchInput.setText(keyword);
				searchInput.setVisibility(View.VISIBLE);
				Log.e("dddddd", keyword);
			}else{
				Log.e("dddddd", "1111111");
			}
			// The title is optional. Without it, the header keeps its current text.
			String title = (String) params.get("title");
			if(title != null){
				titleView.setText(title);
			}
			refreshData();
		}
	}
}
