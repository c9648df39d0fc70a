/*
 * Shows the current user's request orders as swipeable cards in a ViewPager. A title bar sits
 * above the pager and an "n/total" badge sits below it, and a status-tips view covers the loading,
 * empty and failure states. initViews builds the views and starts getTaskCardFromNetwork, which
 * runs a TaskCardLoader on a new thread. getRequestList fetches the list and posts a
 * RequestListUpdater to a main-looper Handler, so showRequestInfo rebuilds the cards on the UI
 * thread. Four lists share one index: the card, its status colour, its service id and its request
 * id all describe the same order, and a selection asked for before any cards exist is parked and
 * applied after the next load.
 */
package cn.gardenix.tt;

import com.gardenix.Yue.Main;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.PageDataInfo.RequestInfo;
import cn.garmevio.ServiceUtils.PageDataInfo.RequestItem;
import cn.garmevio.ServiceUtils.ServiceUtils;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Event;
import com.gardenix.Yue.Event.OnEventListener;
import com.gardenix.Yue.PageFrame;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskListPage extends BasePage
{
    public static final String PID = "1220079";
	private final String logTag = "TaskListPage";
	/**
	 * Card views shown by the pager; each index lines up with the same index in statusColors,
	 * serviceIds and requestIds.
	 */
	ArrayList taskCards;
	/**
	 * Boxed Integer background colours, one per card, read back with a cast when a card becomes
	 * current.
	 */
	ArrayList statusColors;
	private ArrayList requestIds;
	private ArrayList serviceIds;
	private RelativeLayout titleBar;
	TextView indexText;
	ViewPager viewPager;

	StatusTips statusTips;

	private TaskCardAdapter adapter;

    DnImg imageLoader = new DnImg();

    /**
     * Bound to the main looper so that a result fetched on a worker thread can be handed to the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Survives reloads; showRequestInfo clamps it to the last card when the new list is shorter.
     */
    int currentIndex = 0;
    /**
     * Together with waitingRequestId, and with the matching service-id pair below, this holds a
     * selection asked for while no cards were loaded.
     */
    private String pendingRequestId;
    private String pendingServiceId;
    private boolean waitingRequestId = false;
    private boolean waitingServiceId = false;
    /**
     * When true and a load returns no requests, showRequestInfo pops the retry alert instead of
     * the empty tips; showRetryAlert resets it to false.
     */
    boolean alertShown;
    /**
     * Registered with Event in initViews and removed in onClose; the two calls must stay paired or
     * the page stays registered after it closes.
     */
    private OnEventListener eventListener = new TaskListEventListener(this);

    public TaskListPage(Context context) {
        super(context);
        alertShown = false;
        
        initViews(context);
    }


    public TaskListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        alertShown = false;
        
        initViews(context);
    }

    public TaskListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        alertShown = false;
        
        initViews(context);
    }


    /**
     * Selects the card whose request id equals requestId. With cards loaded, it first selects
     * currentIndex, so an unmatched or null id leaves that card shown; when ids repeat, the lowest
     * index wins. With no cards yet, it stores the id for showRequestInfo to apply after the next
     * load.
     */
    public void setPageItemByRequestID(String requestId) {
        if (taskCards.size() > 0) {
            setCuttentItem(currentIndex);
	        for(int i=0; i<requestIds.size(); i++){
	            if (((String)requestIds.get(i)).equals(requestId)) {
	                setCuttentItem(i);
	                return;
	            }
	        }
        } else {
            // cards not loaded yet, select once they arrive
            pendingRequestId = requestId;
            waitingRequestId = true;
        }
    }


    /**
     * Works like setPageItemByRequestID but matches against serviceIds; showRequestInfo applies a
     * pending request id before a pending service id.
     */
    public void setPageItemByServiceID(String serviceId) {
        if (taskCards.size() > 0) {
            setCuttentItem(currentIndex);
            for (int i = 0; i < serviceIds.size(); i++) {
                if (((String)serviceIds.get(i)).equals(serviceId)) {
                    setCuttentItem(i);
                    return;
                }
            }
        } else {
            // cards not loaded yet, select once they arrive
            pendingServiceId = serviceId;
            waitingServiceId = true;
        }
    }

    /**
     * A map without "request_id" passes null, which selects currentIndex if cards exist or parks
     * null as the pending id otherwise.
     */
    public void setParams(HashMap params) {
		String requestId = (String) params.get("request_id");
		this.setPageItemByRequestID(requestId);
	}


	/**
	 * The radius is in pixels; this builds the translucent white rounded badge behind indexText.
	 */
	final GradientDrawable createRoundDrawable(int color, float radius) {
		GradientDrawable res = new GradientDrawable();
		res.setCornerRadius(radius);
		res.setColor(color);

		return res;
	}
	
	/**
	 * The layout rules refer to the ids of titleBar and indexText, so both must exist with their
	 * ids set before this runs. reload calls it again to replace the pager with a fresh one bound
	 * to the same adapter.
	 */
	private void initViewPager() {
	    LayoutParams pagerParams = new LayoutParams(-1, -1);
        pagerParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        pagerParams.addRule(RelativeLayout.ABOVE, indexText.getId());
        pagerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pagerParams.topMargin = Utils.getRealPixel2(20);
        
        viewPager = new ViewPager(getContext());
        viewPager.setId(3);
        viewPager.setAdapter(adapter);
        // Kept hidden while statusTips shows its loading state.
        viewPager.setVisibility(View.GONE);
        addView(viewPager, pagerParams);
        
        viewPager.setOnPageChangeListener(new TaskPageChangeListener(this));
	}
	
	/**
	 * Pops a full-screen guide page showing the given image; the click listener receives the page
	 * itself so it can act on it.
	 */
	private void showGuidePage(int resId) {
	    TaskGuidePage page = new TaskGuidePage(getContext());
	    page.setGuideImageID(resId);
	    page.setOnClickListener(new TaskGuideClickListener(this, page));
	    Main.getInstance().popupPage(new PageFrame(getContext(), page));
	}

	/**
	 * Builds every view, then starts the first network load and registers the event listener. The
	 * order matters because initViewPager anchors the pager to titleBar and indexText, and the
	 * data lists must exist before a result can arrive.
	 */
	private void initViews(Context context) {
        LayoutParams params;

        setBackgroundColor(0xffffffff);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        addView(statusTips, params);
        // Loading is shown from the start; showRequestInfo hides it when data is applied.
        statusTips.showLoading();
        statusTips.setOnVisibleChangeListener(new TaskVisibleChangeListener(this));
        statusTips.setOnRetryListener(new TaskRetryListener(this));

        // child of title bar
        params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        titleBar = new RelativeLayout(context);
        addView(titleBar, params);
        // Id 1 is the anchor for the pager's BELOW rule.
        titleBar.setId(1);

        TextView textView;
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView = new TextView(context);
        textView.setText("我的需求订单");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textView.setTextColor(Color.WHITE);
        titleBar.addView(textView, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageButton ib = new ImageButton(getContext());
        ib.setButtonImage(2130838019, 2130838018);
        titleBar.addView(ib, params);
        ib.setOnClickListener(new TaskBackClickListener(this));

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        TextView editText = new TextView(context);
        editText.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        editText.setTextColor(Color.WHITE);
        editText.setText("发布新需求");
        editText.setGravity(Gravity.CENTER);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleBar.addView(editText, params);
        editText.setOnClickListener(new TaskPublishClickListener(this));

        // child of content layer
        params = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(50));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
        indexText = new TextView(context);
        // Id 2 is the anchor for the pager's ABOVE rule, so the pager fills the space between the
        // title bar and the badge.
        indexText.setId(2);
        indexText.setGravity(Gravity.CENTER);
        indexText.setTextColor(0xffffffff);
        indexText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        addView(indexText, params);
        
        taskCards = new ArrayList<View>();
        adapter = new TaskCardAdapter(this);
        
        initViewPager();
        
        statusColors = new ArrayList();
        serviceIds = new ArrayList();
        requestIds = new ArrayList();

        // try loading from network
        getTaskCardFromNetwork();
        Event.addListener(eventListener);
    }


    /**
     * Runs on the main thread through RequestListUpdater. taskCards and the parallel lists are
     * all cleared here, so each call replaces the existing cards.
     */
    final void showRequestInfo(RequestInfo info) {
        statusTips.hide();

        taskCards.clear();
        statusColors.clear();
        serviceIds.clear();
        requestIds.clear();
        // Tells the pager that the list is empty before new cards are added, so it never keeps
        // pages for cards that were just cleared.
        adapter.notifyDataSetChanged();
        
    	setBackgroundColor(0xffffffff);

        // The same drawable is used for both selector states, so the badge looks the same whether
        // pressed or not.
        StateListDrawable sld = Utils.newSelector(getContext(), createRoundDrawable(0x33ffffff, 8), createRoundDrawable(0x33ffffff, 8));
        indexText.setBackgroundDrawable(sld);

        if (info.mRequests.size() > 0) {
            for (int i = 0; i < info.mRequests.size(); i++) {
                RequestItem item = (RequestItem) info.mRequests.get(i);
                if (item != null) {
                    addRequestItem(item);
                }
            }

            // Example: a currentIndex of 4 with 3 new cards becomes 2, which keeps the colour
            // lookup and the selection in range.
            if (currentIndex > taskCards.size() - 1) {
            	currentIndex = taskCards.size() - 1;
            }
            // The page background takes the current card's status colour.
            setBackgroundColor(((Integer)statusColors.get(currentIndex)).intValue());
            adapter.notifyDataSetChanged();

            // Only one pending selection is applied per load, request id first; its flag is
            // cleared after the call so the parked id is used once.
            if (waitingRequestId) {
                setPageItemByRequestID(pendingRequestId);
                waitingRequestId = false;
            } else if (waitingServiceId) {
                setPageItemByServiceID(pendingServiceId);
                waitingServiceId = false;
            } else {
                setCuttentItem(currentIndex);
            }

            showGuideIfNeeded();
        } else {
            // On an empty result, the page either offers to publish again or shows the no-content
            // tips with a grey background and no badge.
            if (alertShown) {
                showRetryAlert();
            } else {
                statusTips.showNoContent("暂无内容");
                setBackgroundColor(0xff9ba5b1);
            	
                indexText.setBackgroundDrawable(null);
            }
        }
    }
    
    /**
     * Appends to the four parallel lists in the same order, so index i in each describes the same
     * order; the card's click listener keeps this item and its request id.
     */
    private void addRequestItem(RequestItem item) {
        String requestId;
        
        statusColors.add(item.statusColor);
        serviceIds.add(item.serviceId);
        requestIds.add(item.requestId);
        requestId = item.requestId;
        
        TaskCardView card = new TaskCardView(this, getContext());
        card.setRequestItem(item);
        card.setOnClickListener(new TaskCardClickListener(this, requestId, item));
        taskCards.add(card);
        
        adapter.notifyDataSetChanged();
    }

    /**
     * Discards the cards, rebuilds the pager, shows loading on a white page (-1 is 0xffffffff) and
     * fetches again; the other three lists are cleared only when showRequestInfo runs.
     */
    final void reload(){
        for (int i = 0; i < taskCards.size(); i++) {
            TaskCardView prevCard = (TaskCardView)taskCards.get(i);
        }

        taskCards.clear();
        removeView(viewPager);
        initViewPager();
    	statusTips.showLoading();
    	setBackgroundColor(-1);
        getTaskCardFromNetwork();
    }

    /**
     * Failure state: statusTips shows access failure and the badge background is removed, matching
     * the look of the empty state.
     */
    final void showAccessFailed() {
        statusTips.showAccessFail();
        setBackgroundColor(0xff9ba5b1);
    	
        indexText.setBackgroundDrawable(null);
    }


    /**
     * The help flag is cleared and saved before the guide opens, so the guide appears once, and
     * only when there are at least two cards to swipe between.
     */
    private void showGuideIfNeeded() {
        if(Configure.queryHelpFlag("TASK_CARD_GUIDE")
                && taskCards.size() >= 2){
            Configure.clearHelpFlag("TASK_CARD_GUIDE");
            Configure.saveConfig(this.getContext());
            showGuidePage(2130838013);
        }
    }


    /**
     * Clears alertShown first so that the next empty load shows the normal empty tips unless the
     * flag is set again.
     */
    private void showRetryAlert() {
        alertShown = false;
        AlertPage alertPage = new AlertPage(getContext());
        alertPage.setText("", "订单无人接？再去发一个吧，约约一定尽力帮你完成它。");
        alertPage.setNegativeButton("不了", new DialogNegativeListener(this));
        alertPage.setPositiveButton("再发一次", new DialogPositiveListener(this, alertPage));
        alertPage.setOnCloseListener(new DialogCancelListener(this));
        Main.getInstance().popupPage(alertPage);
    }

    /**
     * Sends service_id "0" and the login uid only when config info is present; otherwise an empty
     * JSON object goes out. The result, which may be null, is posted to the main thread, and a
     * non-null statistics record is stamped with PID first.
     */
    final void getRequestList(){
    	
        JSONObject para = new JSONObject();

        try {
            if (Configure.getConfigInfo(false) != null) {
                para.put("service_id", "0");
                para.put("user_id", Configure.getLoginUid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestInfo info = ServiceUtils.getRequestList(para);

        if (info != null && info.mTongjiInfo != null) {
            info.mTongjiInfo.pid = PID;
            setTongJiInfo(info.mTongjiInfo);
        }

        RequestListUpdater runnable = new RequestListUpdater(this, info);
        handler.post(runnable);
    }

    /**
     * Each call starts a new thread; nothing here stops an earlier thread that is still running.
     */
    final void getTaskCardFromNetwork() {
        Thread requestListThread = new Thread(new TaskCardLoader(this));
        requestListThread.start();
    }

    /**
     * Example: position 0 with 5 cards shows "1/5".
     */
    final void setCuttentItem(int position) {
        viewPager.setCurrentItem(position);
        indexText.setText(String.valueOf(1 + position) + "/" + taskCards.size());
    }

    /**
     * After BasePage's own close, this unregisters the event listener and stops pending image
     * downloads.
     */
    @Override
    public void onClose() {
        super.onClose();
        Event.removeListener(eventListener);
        imageLoader.stopAll();
    }

}
