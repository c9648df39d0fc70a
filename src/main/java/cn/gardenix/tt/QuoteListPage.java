/*
 * Shows the quotes for one request and lets the user act on them according to the request's
 * status. Construction builds the views, starts a background thread that fetches the quotes and
 * registers an event listener. The fetch result is posted to a main-looper handler, and
 * setPageInfo uses the status string to pick which tips, button and list to show. Deleting and
 * hiring also run on their own threads and post back, and each posted result is dropped once
 * onClose has set the closed flag. Select mode flips hideSelectBtn on every loaded quote user and
 * swaps the action button's text.
 */
package cn.gardenix.tt;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.PageDataInfo.QuoteUser;
import cn.garmevio.ServiceUtils.PageDataInfo.QuotesInfo;
import cn.garmevio.ServiceUtils.PageDataInfo.ResultMessage;
import cn.garmevio.ServiceUtils.ServiceUtils;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Event;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;
import com.gardenix.Yue.R;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v300.card.EvaluatePage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QuoteListPage extends BasePage{
	private static final String TAG = "QuoteListPage";
	/**
	 * Stamped onto the statistics info of each fetched result before that info is passed to
	 * setTongJiInfo.
	 */
	public static final String PID = "1220082";
	
	/**
	 * Sent as request_id with every fetch and delete; the AttributeSet constructors leave it null.
	 */
	String requestId;
	private RelativeLayout topBar;
	private RelativeLayout bottomBar;
	private ListView listView;
	private TextView titleView;
	private TextView tipTitleView;
	private TextView tipContentView;
	private TextView cancelView;
	private LineEdgingBtn actionBtn;
	ProgressBar loadingBar;
	StatusTips statusTips;
	/**
	 * Bound to the main looper so that worker threads can post view updates through it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Raw list of QuoteUser items, shared with the adapter; every change is followed by
	 * notifyDataSetChanged.
	 */
	ArrayList quoteUsers;
	private ChatListAdapter adapter;
	/**
	 * True while selection buttons are shown; onBack and the quoted-status action button read it
	 * to decide whether to leave select mode.
	 */
	boolean selectMode = false;
	DnImg imageLoader = new DnImg();
	/**
	 * Passed to each PostHiredInfoPage this page opens; no method of this class assigns it.
	 */
	String statusText;
	/**
	 * Button text outside select mode, taken from the quoted status's statusBtn; exitSelectMode
	 * restores it.
	 */
	private String actionText = "";
	/**
	 * Button text in select mode, taken from cancelBtn; it stays empty when the result carries
	 * none, which leaves the button blank in select mode.
	 */
	private String cancelText = "";
	/**
	 * Registered at the end of initViews and removed in onClose.
	 */
	private Event.OnEventListener eventListener = new MessageReceiveListener(this);
	/**
	 * Set when the page is closed; results and dialog taps that arrive later change nothing.
	 */
	private boolean closed = false;
	
	public QuoteListPage(Context context, String requestId) {
		super(context);
		this.requestId = requestId;
		initViews(context);
	}
	
	public QuoteListPage(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		initViews(context);
	}

	public QuoteListPage(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle); 
		initViews(context);
	}

	/**
	 * Only the confirm button starts the delete, and it closes the dialog first.
	 */
	final void showDeleteConfirm() {
		final AlertPage alertPage = new AlertPage(getContext());
		alertPage.setText("", "确认要删除该需求订单吗？");
		alertPage.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dialog callbacks do nothing once this page is closed, so the dialog stays open
				// then.
				if(isPageInto()){
					Main.getInstance().closePopupPage(alertPage);
				}
			}
		});
		alertPage.setPositiveButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isPageInto()){
					Main.getInstance().closePopupPage(alertPage);
					// loadInBackground runs deleteRequest on a new thread, because deleteRequest
					// makes the service call and waits for its result.
					loadInBackground(Configure.STR_REQUEST_CANCEL_REQUEST);
				}
			}
		});
		
		Main.getInstance().popupPage(alertPage);
	}
	private void initViews(final Context context){
		setBackgroundColor(Color.WHITE);
		
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, layoutParams);
		// Loading tips show from the start because the fetch begins at the end of this method.
		statusTips.showLoading();
		// Keeps the list disabled while any status tip is showing, so rows cannot be tapped during
		// loading or after a failure.
		statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
			@Override
			public void onVisibleChanged(boolean isVisible) {
				if(isVisible){
					QuoteListPage.this.listView.setEnabled(false);
				}else{
					QuoteListPage.this.listView.setEnabled(true);
				}
			}
		});
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			@Override
			public void onRetry() {
				// Retrying after a failed load repeats the whole refresh, clearing the page and
				// fetching again.
				refresh();
			}
		});
		//顶部
		layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		topBar = new RelativeLayout(context);
		addView(topBar, layoutParams);
		// Fixed ids let the bottom bar, tip title and list position themselves with BELOW and
		// ABOVE rules that refer to these bars.
		topBar.setId(1);
		
		layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(Color.WHITE);
		topBar.addView(titleView, layoutParams);
		
		layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		ImageButton deleteBtn = new ImageButton(getContext());
		deleteBtn.setButtonImage(R.drawable.chat_detail_top_delete_btn_n, R.drawable.chat_detail_top_delete_btn_d);
		topBar.addView(deleteBtn, layoutParams);
		
		// This top-bar button deletes nothing itself; it only enters select mode.
		deleteBtn.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				enterSelectMode();
			}
		});
		
		layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		cancelView = new TextView(context);
		cancelView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		cancelView.setTextColor(Color.WHITE);
		cancelView.setText("取消");
		cancelView.setGravity(Gravity.CENTER);
		cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// Hidden until enterSelectMode shows it; tapping it leaves select mode.
		cancelView.setVisibility(View.GONE);
		topBar.addView(cancelView, layoutParams);
		
		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitSelectMode();
			}
		});
		
		
		//底部
		layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(130));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new RelativeLayout(context);
		bottomBar.setBackgroundColor(Color.TRANSPARENT);
		bottomBar.setId(2);
		addView(bottomBar, layoutParams);
		
		layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(72));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		actionBtn = new LineEdgingBtn(context);
		// Hidden until setPageInfo shows it for a status that has an action; its inside color is
		// set there from the status color.
		actionBtn.setVisibility(View.GONE);
		actionBtn.setRadius(40f);
		actionBtn.setLineWitdth(Utils.getRealPixel2(2));
		actionBtn.setLineColor(Color.WHITE);
		actionBtn.setTextColor(Color.WHITE);
		actionBtn.setTextSize(14f);
		bottomBar.addView(actionBtn, layoutParams);
		
		layoutParams = new LayoutParams(Utils.getRealPixel2(400), ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tipContentView = new TextView(context);
		tipContentView.setGravity(Gravity.CENTER);
		tipContentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tipContentView.setTextColor(Color.WHITE);
		tipContentView.setVisibility(View.GONE);
		bottomBar.addView(tipContentView, layoutParams);
		
		layoutParams = new LayoutParams(Utils.getRealPixel2(400), ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.BELOW, topBar.getId());
		// The started and closed statuses show this title and leave the list hidden, so it sits
		// alone below the top bar at a fixed margin.
		layoutParams.topMargin = Utils.getRealPixel2(250);
		tipTitleView = new TextView(context);
		tipTitleView.setGravity(Gravity.CENTER);
		tipTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		tipTitleView.setTextColor(Color.BLACK);
		tipTitleView.setVisibility(View.GONE);
		addView(tipTitleView, layoutParams);
		
		
		//listview
		layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, topBar.getId());
		// Fills the space between the two bars and stays hidden until a status with quotes makes
		// it visible.
		layoutParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		listView = new ListView(context);
		listView.setId(3);
		listView.setBackgroundColor(Color.WHITE);
		listView.setDividerHeight(0);
		listView.setSelector(getResources().getDrawable(R.drawable.biaoqian_del));
		listView.setFadingEdgeLength(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setVisibility(View.GONE);
		addView(listView, layoutParams);
		
		//载入图标
		layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Added after the list so that it draws above it; it is shown only while a hire request is
		// pending.
		loadingBar = new ProgressBar(context);
		loadingBar.setVisibility(View.GONE);
		addView(loadingBar, layoutParams);
		
		
		quoteUsers = new ArrayList();
		adapter = new ChatListAdapter(this);
		listView.setAdapter(adapter);
		
		// Loading starts at once; with the AttributeSet constructors requestId is still null here.
		getQuotesListFromNetwork();
		
		Event.addListener(eventListener);
	}

	/**
	 * Runs on a worker thread: it sends the delete and waits, then posts the outcome to the main
	 * thread. On success it shows an alert and closes this page's frame. Otherwise it shows the
	 * server's message, or a network hint when there is no result or no message.
	 */
	final void deleteRequest() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("request_id", requestId);
			jsonObject.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			// The request is still sent with whatever was put before the failure.
			e.printStackTrace();
		}
		final ResultMessage resultMessage = ServiceUtils.deleteRequest(jsonObject);
		
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if(isPageInto()){
					if(resultMessage != null && resultMessage.result){
						showAlert("删除", "您的需求订单已成功删除。");
						Main.getInstance().closePopupPage(PageFrame.of(QuoteListPage.this));
					}else{
						String text = "请检查您的网络设置后再试。";
						if(resultMessage != null && !TextUtils.isEmpty(resultMessage.msg)){
							text = resultMessage.msg;
						}
						showAlert("删除", text);
					}
				}
			}
		});
	}
	
	private void loadInBackground(final String action){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only the delete action is handled; any other action string starts a thread that
				// does nothing.
				if(action.equals(Configure.STR_REQUEST_CANCEL_REQUEST)){
					deleteRequest();
				}
			}
		}).start();
	}
	
	/**
	 * Called on the thread that hireQuote starts. The post-back hides the loading bar only while
	 * the page is open. On success the payment fields of the result go into a PostHireInfo for the
	 * hired-info page; on failure an error alert shows the server's message or the network hint.
	 */
	final void postHireService(String strQuoteId) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Without config info the body is sent empty, with no quote id and no user id.
			if(Configure.getConfigInfo(false) != null){
				jsonObject.put("quote_id", strQuoteId);
				jsonObject.put("user_id", Configure.getLoginUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final ResultMessage resultMessage = ServiceUtils.postHireService(jsonObject);
		
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if(isPageInto()){
					loadingBar.setVisibility(View.GONE);
					if(resultMessage != null && resultMessage.result){
						PostHireInfo postHireInfo = new PostHireInfo();
						postHireInfo.alipay = resultMessage.alipay;
						postHireInfo.alipaySuccess = resultMessage.alipay_callback;
						postHireInfo.payNotification = resultMessage.alertMsg;
						// The hired-info page takes this page's place.
						PostHiredInfoPage postHiredInfoPage = new PostHiredInfoPage(getContext(), requestId, statusText, false, null);
						postHiredInfoPage.setPostHireInfo(postHireInfo);
						Main.getInstance().closePopupPage(PageFrame.of(QuoteListPage.this));
						Main.getInstance().popupPage(new PageFrame(getContext(), postHiredInfoPage));
					}else{
						String text = "请检查您的网络设置后再试。";
						if(resultMessage != null && !TextUtils.isEmpty(resultMessage.msg)){
							text = resultMessage.msg;
						}
						showAlert("出错", text);
					}
				}
			}
		});
	}
	

	final void enterSelectMode(){
		selectMode = true;
		cancelView.setVisibility(View.VISIBLE);
		// The adapter is notified once per item inside this loop; with an empty list it is never
		// notified, and only the cancel view and button text change.
		for(int i=0;i<quoteUsers.size();i++){
			((QuoteUser)quoteUsers.get(i)).hideSelectBtn = false;
			adapter.notifyDataSetChanged();
		}
		
		// Example: statusBtn "Hire" and cancelBtn "Cancel" make the button read "Cancel" here and
		// "Hire" again after exitSelectMode.
		actionBtn.setText(cancelText);
	}

	/**
	 * Undoes enterSelectMode: hides the cancel view, hides every selection button and restores the
	 * status button's text.
	 */
	final void exitSelectMode(){
		selectMode = false;
		cancelView.setVisibility(View.GONE);
		for(int j=0;j<quoteUsers.size();j++){
			((QuoteUser)quoteUsers.get(j)).hideSelectBtn = true;
			adapter.notifyDataSetChanged();
		}
		actionBtn.setText(actionText);
	}

	/**
	 * Runs on the fetch thread. Before the post, the statistics info is stamped with this page's
	 * PID and handed over. The post then either fills the page or shows a retryable failure and
	 * hides the list, and it does nothing if the page was closed in the meantime.
	 */
	final void getQuotesList() {
		JSONObject jsonObject = new JSONObject();
		try {
			if(Configure.getConfigInfo(false) != null){
				jsonObject.put("request_id", requestId);
				jsonObject.put("user_id", Configure.getLoginUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final QuotesInfo quotesInfo = ServiceUtils.getQuotesInfo(jsonObject);
		if(quotesInfo != null && quotesInfo.mTongjiInfo != null) {
			quotesInfo.mTongjiInfo.pid = PID;
			setTongJiInfo(quotesInfo.mTongjiInfo);
		}
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if(isPageInto()){
					if(quotesInfo != null){
						setPageInfo(quotesInfo);
					}else{
						statusTips.showFailedAndTryAgain("载入失败。请检查您的网络设置后再试。");
						listView.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	
	/**
	 * Each call starts a new thread; refresh, and through it the retry tips, call this again.
	 */
	final void getQuotesListFromNetwork(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				getQuotesList();
			}
		}).start();
	}
	
	/**
	 * Called on the main thread with a non-null result. Both bars take the status color, and the
	 * status string picks the tips and the action button; an empty or unknown status changes only
	 * the bars and the title. The list is refilled only when showList is set and the result holds
	 * at least one quote user.
	 */
	final synchronized void setPageInfo(final QuotesInfo quotesInfo){	
		boolean showList = false; 
		statusTips.setVisibility(View.GONE);
		listView.setEnabled(true);
		setTopAndBottomBarBgColor(quotesInfo.statusColor);
		if(!TextUtils.isEmpty(quotesInfo.title)){
			titleView.setText(quotesInfo.title);
		}
		if(!TextUtils.isEmpty(quotesInfo.status)){
			// started: shows the title and content tips, with no list and no action button.
			if(quotesInfo.status.equals("started")){
				//状态：订单已开始
				tipTitleView.setVisibility(View.VISIBLE);
				tipTitleView.setText(quotesInfo.tipTitle);
				tipContentView.setVisibility(View.VISIBLE);
				tipContentView.setText(quotesInfo.tipContent);
			}else if(quotesInfo.status.equals("introduced")){
				tipContentView.setVisibility(View.VISIBLE);
				tipContentView.setText(quotesInfo.tipContent);
				showList = true;
			}else if(quotesInfo.status.equals("quoted")){
				actionBtn.setVisibility(View.VISIBLE);
				actionBtn.setInsideColor(quotesInfo.statusColor);
				if(!TextUtils.isEmpty(quotesInfo.statusBtn)){
					actionBtn.setText(quotesInfo.statusBtn);
					actionText = quotesInfo.statusBtn;
				}
				if(!TextUtils.isEmpty(quotesInfo.cancelBtn)){ //取消按钮文本
					cancelText = quotesInfo.cancelBtn;
				}
				actionBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!selectMode){
							enterSelectMode();
						}else if(selectMode){
							exitSelectMode();
						}
					}
				});
				showList = true;
			}else if(quotesInfo.status.equals("hired")){
				actionBtn.setVisibility(View.VISIBLE);
				actionBtn.setInsideColor(quotesInfo.statusColor);
				if(!TextUtils.isEmpty(quotesInfo.mPayBtn)){
					actionBtn.setText(quotesInfo.mPayBtn);
					actionBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(isPageInto()){
								PostHiredInfoPage postHiredInfoPage = new PostHiredInfoPage(getContext(), requestId, statusText, true, quotesInfo.mPayBtn);
								if(quotesInfo.mTongjiInfo != null) {
									quotesInfo.mTongjiInfo.pid = PostHiredInfoPage.PID;
									((BasePage)postHiredInfoPage).setTongJiInfo(quotesInfo.mTongjiInfo);
								}
								
								Event.notifyEvent(Event.EVENT_CLOSE_ALL_CHAT_PAGES, false, null);//启动包含订单页的聊天界面之前关闭所有聊天界面
								Main.getInstance().popupPage(new PageFrame(getContext(), postHiredInfoPage));
							}
						}
					});
				}
				showList = true;
			}
			
			else if(quotesInfo.status.equals("paid")){
				//状态  用户已支付款项
				actionBtn.setVisibility(View.VISIBLE);
				actionBtn.setInsideColor(quotesInfo.statusColor);
				if(!TextUtils.isEmpty(quotesInfo.reviewBtn)){
					actionBtn.setText(quotesInfo.reviewBtn);
					actionBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(isPageInto()){
								// This assumes at least one quote user is loaded; with an empty
								// list it throws IndexOutOfBoundsException.
								// The review is of the hired quote, which the list shows first.
								EvaluatePage evaluatePage = new EvaluatePage(getContext());
								Main.getInstance().popupPage(evaluatePage);
								evaluatePage.setQuoteID(((QuoteUser)quoteUsers.get(0)).quoteId);
							}
						}
					});
				}
				showList = true;
			}else if(quotesInfo.status.equals("reviewed")){
				tipContentView.setVisibility(View.VISIBLE);
				tipContentView.setText(quotesInfo.tipContent);
				showList = true;
			}else if(quotesInfo.status.equals("canceled")){
				tipContentView.setVisibility(View.VISIBLE);
				tipContentView.setText(quotesInfo.tipContent);
				showList = true;
			}else if(quotesInfo.status.equals("closed")){
				tipTitleView.setVisibility(View.VISIBLE);
				tipTitleView.setText(quotesInfo.tipTitle);
				tipTitleView.setTextColor(0xFF666666);
				
				actionBtn.setVisibility(View.VISIBLE);
				actionBtn.setInsideColor(quotesInfo.statusColor);
				actionBtn.setText("删除订单");
				actionBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(isPageInto()){
							showDeleteConfirm();
						}
					}
				});
			}
		}
		
		// Replaces the list contents, and each user starts with its selection button hidden.
		if(showList && quotesInfo.mQuoteUsers.size() > 0){
			quoteUsers.clear();
			listView.setVisibility(View.VISIBLE);
			for(Object item:quotesInfo.mQuoteUsers){
				QuoteUser quoteUser = (QuoteUser) item;
				quoteUser.hideSelectBtn = true;
				quoteUsers.add(quoteUser);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onBack() {
		// In select mode, back only leaves select mode and consumes the event; otherwise the base
		// page handles it.
		if (selectMode) {
			exitSelectMode();
			return true;
		} else {
			return super.onBack();
		}
	}

	@Override
	public void onClose() {
		super.onClose();
		// Once this is set, pending posts and dialog taps do nothing; the next two lines end event
		// delivery and image loads for this page.
		closed = true;
		Event.removeListener(eventListener);
		imageLoader.stopAll();
	}
	
	/**
	 * Returns the page to its loading state: it clears the quotes, shows the loading tips (which
	 * disable the list), hides the status views and fetches again, and setPageInfo shows those
	 * views again according to the status.
	 */
	public void refresh() {
		quoteUsers.clear();
		adapter.notifyDataSetChanged();
		statusTips.showLoading();
		listView.setVisibility(View.GONE);
		tipTitleView.setVisibility(View.GONE);
		tipContentView.setVisibility(View.GONE);
		actionBtn.setVisibility(View.GONE);
		getQuotesListFromNetwork();
	}
	
	/**
	 * The page is still open, so a result may change it.
	 */
	final boolean isPageInto() {
		return !closed;
	}

	/**
	 * A message alert with one button that closes it.
	 */
	private void showAlert(String title, String message) {
		final AlertPage alertPage = new AlertPage(getContext());
		alertPage.setText(title, message);
		alertPage.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Main.getInstance().closePopupPage(alertPage);
			}
		});
		Main.getInstance().popupPage(alertPage);
	}

	/**
	 * Hires the quote off the main thread, with the loading bar shown until the answer.
	 */
	final void hireQuote(final String quoteId) {
		// Shown on the main thread before the thread starts; the post-back in postHireService
		// hides it.
		loadingBar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				postHireService(quoteId);
			}
		}).start();
	}

	//动态更改顶部和底部背景色
	public void setTopAndBottomBarBgColor(int bgColor) {
		// The action button's inside color comes from the same status color, so the bars and the
		// button fill match.
		topBar.setBackgroundColor(bgColor);
		bottomBar.setBackgroundColor(bgColor);
	}
}
