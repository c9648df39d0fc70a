/*
 * Lists the user's points entries page by page, under a header with a title, the current points
 * total and a row of column headings. Building the views ends with refreshDetails, which fetches
 * the first page at offset 0 on a worker thread. On the main thread it then fills the header and
 * replaces the entry list. Scrolling calls loadMore, which moves offset on by PAGE_SIZE, shows the
 * footer spinner and appends the next page. The main thread and the worker threads share offset,
 * hasMore and loading; getPointsDetailInfo reads offset and writes the other two.
 */
package com.gardenix.v340.deal;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.PointsDetailPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.TextIntroCtro;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsDetail extends BasePage implements AbsListView.OnScrollListener {
	/**
	 * Serves both as the number of entries asked for per request and as the item count onScroll
	 * needs before it pages.
	 */
	private final static int PAGE_SIZE = 20;
	private final String[] tabTitles = new String[] {"积分项", "积分", "时间"};
	private ListView listView;
	ImageButton backButton;
	private ImageView icon;
	private LinearLayout.LayoutParams loadingParams;
	RelativeLayout.LayoutParams layoutParams;
	RelativeLayout summaryLayout;

	/**
	 * Created without a looper, so it posts to the thread that builds the page, which for a view
	 * is the main thread.
	 */
	Handler handler = new Handler();
	RelativeLayout tabLayout;
	private TextView titleView;
	private PointsRowView tabView;
	private RelativeLayout topBar;
	private TextIntroAdapter listAdapter;

	/**
	 * Entries gathered across pages so far: addDetails appends to it, and setPageInfo clears it
	 * first.
	 */
	ArrayList details = new ArrayList();
	private TextView curPointsTitleView;
	private TextView curPointsView;
	private FrameLayout footerLayout;
	LinearLayout loadingLayout;

	/**
	 * offset is the start of the last page requested, hasMore turns false after an empty page, and
	 * loading blocks overlapping requests.
	 */
	int offset;
	boolean hasMore;
	boolean loading;
	StatusTips statusTips;

	private PageDataInfo.PointsDetailPageInfo pageInfo;
	
	public PointsDetail(Context context) {
		super(context);
		initViews(context);
	}

	public PointsDetail(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public PointsDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Does nothing while a request runs or after an empty page. offset moves on before the request
	 * is made, and the moved value is kept as pageOffset so the worker can tell whether anything
	 * changed it in the meantime.
	 */
	private void loadMore() {
		if(loading || !hasMore)
			return;
		
		loading = true;
		offset += PAGE_SIZE;
		final int pageOffset = offset;
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final PageDataInfo.PointsDetailPageInfo info = getPointsDetailInfo();
				// loading is set again and cleared 100 ms after the footer is hidden, so the layout
				// that hiding it brings does not ask at once again. A failed page moves offset back
				// so a later scroll asks for it again, and getPointsDetailInfo has already set
				// hasMore to false for an empty page.
				loading = true;
				// The rollback happens only if offset still equals this request's value; if
				// refreshDetails has reset it to 0 meanwhile, it is left alone. Example: a failed
				// request at 40 puts offset back to 20, and the next loadMore asks for 40 again.
				if(info == null && offset == pageOffset)
					offset = pageOffset - PAGE_SIZE;
				
				handler.post(new Runnable() {
					@Override
					public void run() {
						loadingLayout.setVisibility(View.GONE);
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								loading = false;
							}
						}, 100);
						// Only a non-empty page is appended; a failed or empty one just hides the
						// spinner.
						if(info != null && info.mDetails != null && info.mDetails.size() > 0)
							addDetails(info.mDetails);
					}
				});
			}
		}).start();
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		topBar = new RelativeLayout(context);
		topBar.setBackgroundResource(2130837777);
		// The ids 1 to 7 let the BELOW and RIGHT_OF rules name these views, so each must differ
		// from its siblings.
		topBar.setId(1);
		addView(topBar, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		backButton = new ImageButton(context);
		backButton.setButtonImage(2130837709,
				2130837708);
		backButton.setOnClickListener(backClickListener);
		topBar.addView(backButton, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		topBar.addView(titleView, layoutParams);


		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		layoutParams.addRule(RelativeLayout.BELOW, topBar.getId());
		summaryLayout = new RelativeLayout(context);
		summaryLayout.setBackgroundColor(0xffffffff);
		summaryLayout.setId(2);
		addView(summaryLayout, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(32),
				Utils.getRealPixel2(32));
		layoutParams.leftMargin = Utils.getRealPixel2(30);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		icon = new ImageView(context);
		icon.setId(3);
		icon.setImageResource(2130837925);
		summaryLayout.addView(icon, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = Utils.getRealPixel2(20);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		curPointsTitleView = new TextView(context);
		curPointsTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		curPointsTitleView.setTextColor(0xff333333);
		curPointsTitleView.setId(4);
		summaryLayout.addView(curPointsTitleView, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, curPointsTitleView.getId());

		curPointsView = new TextView(context);
		curPointsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		curPointsView.setTextColor(0xfffe9920);
		summaryLayout.addView(curPointsView, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(20);
		layoutParams.addRule(RelativeLayout.BELOW, summaryLayout.getId());
		tabLayout = new RelativeLayout(context);
		tabLayout.setBackgroundColor(0xffffffff);
		tabLayout.setId(5);
		addView(tabLayout, layoutParams);

		tabView = new PointsRowView(this, context, PointsRowView.STYLE_LARGE);
		tabView.setTexts(tabTitles);
		tabLayout.addView(tabView);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(1));
		layoutParams.topMargin = -Utils.getRealPixel2(1);
		layoutParams.addRule(RelativeLayout.BELOW, tabLayout.getId());
		View breakLine = new View(context);
		breakLine.setBackgroundColor(0xffdddddd);
		breakLine.setId(6);
		addView(breakLine, layoutParams);
		
		footerLayout = new FrameLayout(context);
		footerLayout.setBackgroundColor(0xffffffff);
		loadingLayout = new LinearLayout(context);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		
		loadingParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingParams.gravity = Gravity.CENTER;
		ImageView loadingImageView = new ImageView(context);
		loadingImageView.setImageResource(2130837929);
		// The spinner animation starts once here, so it is already running whenever the footer is
		// shown.
		AnimationDrawable animationDrawable = (AnimationDrawable)loadingImageView.getDrawable();
		if(animationDrawable != null)
			animationDrawable.start();
		loadingLayout.addView(loadingImageView, loadingParams);
		
		loadingParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingParams.gravity = Gravity.CENTER;
		loadingParams.leftMargin = Utils.getRealPixel2(15);
		TextView loadingTextView = new TextView(context);
		loadingTextView.setTextColor(0xff333333);
		loadingTextView.setText("正在加载...");
		loadingLayout.addView(loadingTextView, loadingParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, tabLayout.getId());
		listView = new ListView(context);
		listView.setId(7);
		listView.setBackgroundColor(0xffffffff);
		listView.setDividerHeight(0);
		listView.setFadingEdgeLength(0);
		listView.setVerticalScrollBarEnabled(false);
		// The page itself receives the list's scroll events, and those drive paging.
		listView.setOnScrollListener(this);
		listView.setSelector(getResources().getDrawable(2131099669));
		listView.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		addView(listView, layoutParams);
		loadingLayout.setVisibility(View.GONE);
		footerLayout.addView(loadingLayout);
		// The footer is added before setAdapter below, since older Android releases accept footer
		// views only before an adapter is set. Only loadingLayout inside it is shown or hidden
		// later.
		listView.addFooterView(footerLayout);

		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		// Hidden at first; refreshDetails shows the loading state straight after.
		statusTips.setVisibility(GONE);
		addView(statusTips, layoutParams);
		
		statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
			@Override
			public void onVisibleChanged(boolean visible) {
				listView.setVisibility(visible ? View.GONE : View.VISIBLE);
			}
		});
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			@Override
			public void onRetry() {
				// Retry starts again from the first page.
				refreshDetails();
			}
		});

		listAdapter = new TextIntroAdapter(this);
		listView.setAdapter(listAdapter);
		
		// Every constructor reaches this call, so the first request starts as soon as the page is
		// built.
		refreshDetails();
	}
	
	/**
	 * offset and hasMore are reset even while a request is running, but a new request starts only
	 * if loading is false.
	 */
	public void refreshDetails() {
		statusTips.showLoading();
		
		offset = 0;
		hasMore = true;
		if(!loading) {
			loading = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					final PageDataInfo.PointsDetailPageInfo info = getPointsDetailInfo();
					// Only a null reply counts as failure here, and an empty page still reaches
					// setPageInfo. loading has already been cleared by then, so retry can start a
					// new request.
					if(info == null) {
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
							statusTips.hide();
							setPageInfo(info);
						}
					});
				}
			}).start();
		}
	}
	
	/**
	 * Each element is cast to TextIntroCtro, so the list must hold only that type. The adapter is
	 * told to refresh once, after all items are appended, and null or empty input changes nothing.
	 */
	void addDetails(ArrayList details) {
		if(details == null || details.size() <= 0)
			return;
		for(int i = 0; i < details.size(); i++) {
			this.details.add((PageDataInfo.TextIntroCtro) details.get(i));
		}
		listAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Runs on the main thread. A null header field leaves the earlier text in place, and this
	 * page's entries replace the gathered ones, so a refresh starts the list over.
	 */
	final void setPageInfo(PageDataInfo.PointsDetailPageInfo info) {
		pageInfo = info;
		if(info.title != null)
			titleView.setText(info.title);
		
		if(info.curPointsTitle != null)
			curPointsTitleView.setText(info.curPointsTitle);
		
		if(info.curPoints != null)
			curPointsView.setText(info.curPoints);
			
		final ArrayList details = info.mDetails;
		PointsDetail.this.details.clear();
		addDetails(details);
		// The caller has already hidden statusTips; this second hide happens only when entries
		// exist.
		if(details != null && details.size() > 0)
			statusTips.hide();
	}
	
	/**
	 * Runs on a worker thread. Besides fetching, it clears the loading flag and turns hasMore off
	 * on a non-null reply with no entries, so a caller that sets loading after it must clear it. The
	 * limit is sent as "offset,size", e.g. "20,20" for the second page.
	 */
	public PageDataInfo.PointsDetailPageInfo getPointsDetailInfo() {
		JSONObject params = new JSONObject();
		// A JSONException is only logged, and the request still goes out.
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("access_token", Configure.getLoginToken());
			params.put("limit", offset + "," + PAGE_SIZE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Blocks until the service answers, and a null result leaves hasMore unchanged.
		final PageDataInfo.PointsDetailPageInfo info = ServiceUtils.getPointsDetailInfo(params);
		if(info != null && (info.mDetails == null || info.mDetails.size() == 0))
			hasMore = false;
		
		loading = false;
		return info;
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(getContext() instanceof Activity)
				((Activity)getContext()).onBackPressed();
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// totalItemCount counts the footer too, so 19 entries plus the footer already reach 20.
		// firstVisibleItem is not checked: any scroll callback with enough items asks for the next
		// page, and only loading and hasMore stop repeats.
		if(!loading && footerLayout.getParent() != null && totalItemCount >= PAGE_SIZE)
			loadMore();
	}
}
