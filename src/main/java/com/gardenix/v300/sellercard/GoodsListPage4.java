/*
 * Shows a paged list of goods under a title bar and starts a new Thread for each page request.
 * setParams stores the query values and calls refreshData, which resets the offset and starts the
 * first request. Scrolling to the list end calls loadMore, which advances the offset by pageSize
 * and starts another request. requestGoodsList builds the JSON query, fetches one page and clears
 * loading. setInfoInListview replaces the rows, sets the title and share button, and switches the
 * status overlay. GoodsItem is the row view: it binds one GoodsInfo, shows a placeholder photo and
 * starts its image downloads through the page's shared DnImg loader.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import android.text.TextUtils;
import com.gardenix.ctrls.LineEdgingButton;

/**
 * The page is both the container and the list's scroll listener, and the loading and hasMore flags
 * gate every request it starts.
 */
public class GoodsListPage4 extends BasePage implements OnScrollListener {
	private FrameLayout footerLayout;
	private GoodsListPage4Adapter adapter;
	private TextView titleView;
	StatusTips statusTips;
	ListView listView;
	LinearLayout loadingLayout;

	DnImg imgLoader = new DnImg();
	Handler handler = new Handler();
	
	/**
	 * Holds the GoodsInfo rows for the list. Within this class, only addGoods appends to it and
	 * only setInfoInListview clears it.
	 */
	List goodsList;
	
	ImageButton shareButton;
	
	/**
	 * Last non-null response kept by setInfoInListview. It stays null until the first successful
	 * load.
	 */
	PageDataInfo.GoodsListInfo listInfo;
	
	private String typeId = "";
	private String returnQuery = "";
	private String sorting = "";
	private String title = "";
	
	/**
	 * pageOffset is the start index sent in the limit field: 0 after refreshData, then 10, 20 and
	 * so on after each loadMore.
	 */
	final int pageSize = 10;
	int pageOffset = 0;
	/**
	 * loading is set before each request thread starts and is cleared only in requestGoodsList,
	 * which blocks a second request while one is pending.
	 */
	boolean loading = false;
	/**
	 * hasMore starts false, so loadMore does nothing until refreshData sets it. requestGoodsList
	 * clears it when a page comes back empty.
	 */
	boolean hasMore;

	private View.OnClickListener shareClickListener = new GoodsListPage4ShareListener(this);
	
	public GoodsListPage4(Context context) {
		super(context);
		initView(context);
	}

	public GoodsListPage4(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public GoodsListPage4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * The offset moves before the thread starts, so the request built next asks for the following
	 * page. For example, with pageOffset 10 the limit becomes "20,10". The footer's loading row is
	 * shown here.
	 */
	private void loadMore() {
		if (!loading && hasMore) {
			loading = true;
			pageOffset += pageSize;
			loadingLayout.setVisibility(View.VISIBLE);
			Thread th = new Thread(new GoodsListPage4LoadRunnable(this));
			th.start();
		}
	}
	
	/**
	 * Builds the title bar, the footer, the list and then the status overlay. The overlay is added
	 * last so it draws above the list. The local title only holds the footer text.
	 */
	private void initView(Context context) {
		String title;
		setBackgroundColor(0xFFF2F2F2);
		
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundResource(2130837777);
		addView(titleLayout, titleParams);
		// Id 1 is the anchor the list refers to with its BELOW rule.
		titleLayout.setId(1);
		
		{ // title

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleView = new TextView(context);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			titleView.setTextColor(0xff333333);
			titleLayout.addView(titleView, params);
		}
		
		{ // back button
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			ImageButton backButton = new ImageButton(getContext());
			backButton.setButtonImage(2130837709, 2130837708);
			backButton.setOnClickListener(new GoodsListPage4BackListener(this));
			titleLayout.addView(backButton, params);
		}
		
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			shareButton = new ImageButton(getContext());
			// Hidden until a response carries share info; setInfoInListview toggles it.
			shareButton.setVisibility(View.GONE);
			shareButton.setButtonImage(2130838000, 2130837999);
			shareButton.setOnClickListener(shareClickListener);
			titleLayout.addView(shareButton, params);
		}
		{ // footer layout

			footerLayout = new FrameLayout(context);

			loadingLayout = new LinearLayout(context);
			loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
			loadingLayout.setGravity(Gravity.CENTER);
			loadingLayout.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			ImageView imgView = new ImageView(context);
			imgView.setImageResource(2130837929);
			// Starting the animation here keeps the spinner running whenever the loading row is
			// made visible.
			AnimationDrawable ad = (AnimationDrawable) imgView.getDrawable();
			if (ad != null) {
				ad.start();
			}
			loadingLayout.addView(imgView, params);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			params.leftMargin = Utils.getRealPixel2(15);
			TextView textView = new TextView(context);
			textView.setTextColor(0xff333333);
			title = "正在加载...";
			textView.setText(title);
			loadingLayout.addView(textView, params);
		}
		
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, titleLayout.getId());

			listView = new ListView(context);
			listView.setDividerHeight(0);
			listView.setSelector(getResources().getDrawable(2131099669));
			listView.setFadingEdgeLength(0);
			listView.setVerticalScrollBarEnabled(false);
			listView.setOnScrollListener(this);
			addView(listView, params);
			
			// Only the inner loading row is hidden while the footer frame stays attached, so
			// onScroll's parent check passes from the start. The footer is added before
			// setAdapter, an order older ListView versions require.
			loadingLayout.setVisibility(View.GONE);
			footerLayout.addView(loadingLayout);
			listView.addFooterView(footerLayout);
		}

		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			statusTips = new StatusTips(context);
			addView(statusTips, params);
			// The overlay shows loading from construction, before any request has been made.
			statusTips.showLoading();
			
			statusTips.setOnVisibleChangeListener(new GoodsListPage4VisibleChangeListener(this));

			statusTips.setOnRetryListener(new GoodsListPage4RetryListener(this));
		}
		
		goodsList = new ArrayList();
		adapter = new GoodsListPage4Adapter(this);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Appends the items in order and notifies the adapter once. A null or empty list returns
	 * without notifying, so a caller that cleared the list must notify on its own.
	 */
	void addGoods(ArrayList<PageDataInfo.GoodsInfo> goods) {
		if (goods == null || goods.size() <= 0) {
			return;
		}
		for(int a = 0; a < goods.size(); a+=1) {
			goodsList.add(goods.get(a));
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClose() {
		// Stops pending image downloads, including those started by rows, before the base class
		// closes the page.
		imgLoader.stopAll();
		super.onClose();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The footer has a parent only while it is attached to the list, so a scroll event that
		// reaches the end of the list while idle triggers loadMore. hasMore inside loadMore is what
		// stops repeated requests.
		if (!loading && footerLayout.getParent() != null
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	/**
	 * The offset and hasMore are reset even when a request is already running; in that case no new
	 * thread starts. The overlay switches to loading either way.
	 */
	public void refreshData() {
		statusTips.showLoading();
		pageOffset = 0;
		hasMore = true;
		if (!loading) {
			loading = true;
			Thread th = new Thread(new GoodsListPage4InitRunnable(this));
			th.start();
		}
	}

	@Override
	public void setParams(HashMap<String, Object> params) {
		if (params != null) {
			this.typeId = (String)params.get("type_id");
			this.returnQuery = (String)params.get("return_query");
			this.sorting = (String)params.get("sorting");
			this.title = (String)params.get("title");
			refreshData();
		}
	}
	
	/**
	 * Makes the network call on whichever thread calls it and touches no views, which fits the
	 * worker threads started by loadMore and refreshData. For example, right after refreshData the
	 * query carries limit "0,10".
	 */
	final PageDataInfo.GoodsListInfo requestGoodsList() {
		JSONObject jobj = new JSONObject();
		try {
			if (sorting != null) {
				jobj.put("sorting", sorting);
			}
			if (typeId != null) {
				jobj.put("type_id", typeId);
			}
			if(returnQuery != null) {
				// The query text is URL-encoded before it goes into the JSON body.
				jobj.put("return_query", URLEncoder.encode(returnQuery));
			}
			jobj.put("limit", pageOffset + "," + pageSize);
			// title is put even when it is null; org.json removes a key whose value is null.
			jobj.put("title", title);
			String page_id = String.valueOf(PageLoader.getPid(this));
			jobj.put("page_id", page_id);
		} catch (JSONException e) {
			// A JSON error is only logged, and the request still goes out with the fields added so
			// far.
			e.printStackTrace();
		}
		
		PageDataInfo.GoodsListInfo info;
		info = ServiceUtils.getGoodsListInfo(jobj);
		// Only a non-null response with no goods ends paging. A null response, meaning the call
		// failed, leaves hasMore unchanged.
		if (info != null && (info.mGoodsInfos == null || info.mGoodsInfos.size() == 0)) {
			hasMore = false;
		}
		// loading is cleared here, before the caller applies the result.
		loading = false;
		return info;
	}
	
	/**
	 * Touches views, so it must run on the UI thread. The title comes from the server title first,
	 * then the title from setParams, then a fixed default.
	 */
	final void setInfoInListview(PageDataInfo.GoodsListInfo info) {
		if (info != null) {
			listInfo = info;
			if (info.title != null && info.title.length() > 0) {
				titleView.setText(info.title);
			} else {
				if (this.title != null && this.title.length() > 0) {
					titleView.setText(this.title);
				} else {
					titleView.setText("服务列表");
				}
			}
			shareButton.setVisibility(info.mShareInfo != null ? View.VISIBLE : View.GONE);
			ArrayList<PageDataInfo.GoodsInfo> goodsInfos = info.mGoodsInfos;
			// The notify right after clear is needed because addGoods returns without notifying
			// when the new page is empty, which would leave the old rows on screen.
			goodsList.clear();
			adapter.notifyDataSetChanged();
			addGoods(info.mGoodsInfos);
			// An empty page shows the no-content tip over the empty list. A page with rows hides
			// the tip.
			if (goodsInfos == null || goodsInfos.size() <= 0) {
				statusTips.showNoContent("暂无内容");
			} else {
				statusTips.hide();
			}
		} else {
			// A null response shows the failure tip, and the rows already shown stay in place.
			statusTips.showAccessFail();
		}
	}

	/**
	 * Row view for one goods entry: a grey spacer, an optional header, and a full-width photo with
	 * a sale tag and a name strip over it. A price, discount and seller row sits below the photo,
	 * and a badge is pinned near the top left.
	 */
	public static class GoodsItem extends RelativeLayout {
	    private LineEdgingButton discountButton;

	    ImageView photoView;
	    private TextView headerView;
	    private TextView saleView;
	    private TextView sellerView;
	    private TextView priceView;
	    TextView nameView;
	    private TextView badgeView;
	    private View divider;
    
	    /**
	     * The entry bound last. setItemInfo compares by reference to skip rebinding the same
	     * object.
	     */
	    public PageDataInfo.GoodsInfo currentInfo;
    
	    /**
	     * URL of the photo requested for the current entry.
	     */
	    String imageUrl;

	    final GoodsListPage4 page;

	    public GoodsItem(GoodsListPage4 page, Context context) {
	        super(context);
	        this.page = page;
	        initView(context);
	    }

	    private void initView(Context context) {
	        setBackgroundColor(0xffffffff);

	        {
	            RelativeLayout.LayoutParams 
	            params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(20));
	            divider = new View(context);
	            // Ids 1 to 4 are local to this row and serve only as RelativeLayout anchors.
	            divider.setId(1);
	            divider.setBackgroundColor(0xFFF2F2F2);
	            addView(divider, params);
	        }
        
	        {
	            // headerView
            
	            RelativeLayout.LayoutParams 
	            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	            params.topMargin = Utils.getRealPixel2(60);
	            params.bottomMargin = Utils.getRealPixel2(60);
	            params.addRule(RelativeLayout.BELOW, divider.getId());
	            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	            headerView = new TextView(context);
	            headerView.setId(2);
	            headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
	            headerView.setTextColor(0xff000000);
	            addView(headerView, params);
	        }
                
	        {
	            // photo
            
	            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(720));
	            params.addRule(RelativeLayout.BELOW, headerView.getId());
	            photoView = new ImageView(context);
	            photoView.setId(3);
	            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	            // Placeholder shown until the downloaded photo arrives.
	            photoView.setImageResource(2130837799);
	            addView(photoView, params);
	        }
                
	        {
	            //   Badge
	            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	            // The badge has no position rules, so it sits at the row's top left, pushed down
	            // by the top margin.
	            params.topMargin = Utils.getRealPixel2(60);
	            badgeView = new TextView(context);
	            badgeView.setBackgroundResource(2130837746);
	            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	            badgeView.setTextColor(0xffffffff);
	            badgeView.setGravity(Gravity.CENTER);
	            addView(badgeView, params);
	        }
        
	        {	// Sale
	        	RelativeLayout.LayoutParams 
	            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	            // The sale tag is pinned to the photo's top-left corner.
	            params.addRule(RelativeLayout.ALIGN_TOP, photoView.getId());
	            params.addRule(RelativeLayout.ALIGN_LEFT, photoView.getId());
	            saleView = new TextView(context);
	            saleView.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(10), Utils.getRealPixel2(30), Utils.getRealPixel2(10));
	            saleView.setGravity(Gravity.CENTER);
	            saleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	            saleView.setTextColor(0xffffffff);
	            saleView.setBackgroundDrawable(Utils.getGradientDrawable(0xFFFF5454, 0, 0, Utils.getRealPixel2(20), 0));
	            addView(saleView, params);
	        }
        
	        { // Name                
	            RelativeLayout.LayoutParams 
	            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	            // The strip background and the name text are both aligned to the photo's bottom
	            // edge, so the name is drawn over the picture.
	            params.addRule(RelativeLayout.ALIGN_BOTTOM, photoView.getId());
	            params.addRule(RelativeLayout.ALIGN_LEFT, photoView.getId());
	            ImageView nameBg = new ImageView(context);
	            nameBg.setImageResource(2130838056);
	            nameBg.setScaleType(ImageView.ScaleType.FIT_XY);
	            addView(nameBg, params);
            
	            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	            params.addRule(RelativeLayout.ALIGN_BOTTOM, photoView.getId());
	            params.addRule(RelativeLayout.ALIGN_LEFT, photoView.getId());
	            params.leftMargin = Utils.getRealPixel2(30);
	            params.bottomMargin = Utils.getRealPixel2(25);
	            nameView = new TextView(context);
	            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	            nameView.setTextColor(0xffffffff);
	            addView(nameView, params);
	        }
        
	        { // iconButton
            
	            RelativeLayout.LayoutParams
	            params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(110));
	            // The price row is a nested RelativeLayout, so priceView's id is resolved inside
	            // it for the discount tag's RIGHT_OF rule.
	            params.addRule(RelativeLayout.BELOW, photoView.getId());

	            RelativeLayout iconButton = new RelativeLayout(context);
	            addView(iconButton, params);
            
	            { // price
	                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	                params.addRule(RelativeLayout.CENTER_VERTICAL);
	                params.leftMargin = Utils.getRealPixel2(30);
	                priceView = new TextView(context);
	                priceView.setId(4);
	                priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	                priceView.setTextColor(0xff333333);
	                iconButton.addView(priceView, params);
	            }
            
	            { // promotion
	                params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(30));
	                params.addRule(RelativeLayout.CENTER_VERTICAL);
	                params.addRule(RelativeLayout.RIGHT_OF, priceView.getId());
	                params.leftMargin = Utils.getRealPixel2(10);
	                discountButton = new LineEdgingButton(context);
	                discountButton.setLineWitdth(1);
	                discountButton.setLineColor(0xFFFE9920, 0xFFFE9920);
	                discountButton.setRadius(5.0f);
	                discountButton.setTextSize(9.0f);
	                discountButton.setTextColor(0xFFFE9920, 0xFFFE9920);
	                discountButton.setTextLeftRightPadding(5);
	                discountButton.setInsideColor(-1);
	                discountButton.setSingleLine();
	                iconButton.addView(discountButton, params);
	                // Hidden until an entry has discount text.
	                discountButton.setVisibility(View.GONE);
	            }

	            { // seller
                
	                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	                params.addRule(RelativeLayout.CENTER_VERTICAL);
	                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                params.rightMargin = Utils.getRealPixel2(30);
	                sellerView = new TextView(context);
	                sellerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	                sellerView.setTextColor(0xff333333);
	                iconButton.addView(sellerView, params);
	            }
	        }
	    }
    
	    /**
	     * Binds with no header, so the header view is hidden.
	     */
	    public void setItemInfo(PageDataInfo.GoodsInfo info) {
	        setItemInfo(info, null);
	    }
    
	    public void setItemInfo(PageDataInfo.GoodsInfo info, String header) {
	        // Passing the same instance again does nothing, which avoids resetting the photo and
	        // restarting downloads when a row is rebound with unchanged data. A null info leaves
	        // the row as it was.
	        if (info != null && currentInfo != info) {
	            currentInfo = info;
            
	            // Resetting to the placeholder keeps a recycled row from showing the previous
	            // entry's photo while the new one downloads.
	            photoView.setImageResource(2130837799);

	            if (TextUtils.isEmpty(header)) {
	                headerView.setVisibility(View.GONE);
	            } else {
	                headerView.setVisibility(View.VISIBLE);
	                headerView.setText(header);
	            }
            
	            // The non-empty branch sets saleView back to VISIBLE, so a recycled row that hid it
	            // shows it again.
	            if(!TextUtils.isEmpty(info.saleTitle)){
	            	saleView.setText(info.saleTitle);
	            	saleView.setVisibility(View.VISIBLE);
	            }else{
	            	saleView.setVisibility(View.GONE);
	            }
            
	            // Each optional field is either set and shown or hidden, because row views are
	            // reused across entries.
	            if (!TextUtils.isEmpty(info.discountStr)) {
	                discountButton.setText(info.discountStr);
	                discountButton.setVisibility(View.VISIBLE);
	            } else {
	                discountButton.setVisibility(View.GONE);
	            }
            
	            nameView.setText(info.goodsName);
	            priceView.setText(info.price);
	            sellerView.setText(info.sellerName);
            
	            imageUrl = info.image;
	            // The photo is requested at full screen width and the promotion icon at 36 scaled
	            // units. Both go through the page's loader, so the page's onClose stops them.
	            page.imgLoader.dnImg(imageUrl, Utils.getScreenW(), new GoodsItemImageListener(this));
	            page.imgLoader.dnImg(currentInfo.promotionIcon, Utils.getRealPixel2(36), new GoodsItemPromotionListener(this));
	            // A new click listener on each bind carries the current entry.
	            setOnClickListener(new GoodsItemClickListener2(this, info));
            
	            if (info.iconTxt != null && info.iconTxt.length() > 0) {
	                badgeView.setVisibility(View.VISIBLE);
	                badgeView.setText(info.iconTxt);
	                // Only iconBg 1, 2 or 3 picks a background. Any other value, such as 0, hides
	                // the badge even when iconTxt has text.
	                switch (info.iconBg) {
	                    case 1:
	                        badgeView.setBackgroundResource(2130837746);
	                        break;
	                    case 2:
	                        badgeView.setBackgroundResource(2130837747);
	                        break;
	                    case 3:
	                        badgeView.setBackgroundResource(2130837748);
	                        break;
	                    default:
	                        badgeView.setVisibility(View.GONE);
	                        break;
	                }
	            } else {
	                badgeView.setVisibility(View.GONE);
	            }
	        }
	    }
	}
}
