/*
 * Builds an order detail screen entirely in code, fills it from a PageDataInfo.TradeDetailInfo,
 * and sends order operations to the server. setParams stores the order number and getOrderDetila
 * loads the detail on a worker thread. setPageInfo then distributes the result to
 * setTradeGoodsInfo, setTradeDetailInfo, setChangePrice, setTradeInfo and setBottomButtons, in
 * that order. The days, hours, minutes and seconds fields are shared: setPageInfo seeds them,
 * tickCountdown steps them down by one second, and showTime turns them into the coloured countdown
 * line under the status text. Every setter depends on views that initViews creates, so initViews
 * must run first; reload rebuilds the view tree and requests the detail again.
 */
package com.gardenix.v340.deal;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HandlerLeak suppression covers the Handler fields below, which the lint check would
 * otherwise flag. The click, event, image and countdown callbacks are separate listener classes
 * that receive this page.
 */
@SuppressLint("HandlerLeak")
public class OrderDetailPage extends BasePage{	
	/**
	 * Centred in the top bar; setPageInfo writes data.title here only when it is non-null.
	 */
	private TextView titleView;
	/**
	 * Lines of the promotion block. setPageInfo fills promoTitle and promoStr only when
	 * data.mActTime is non-null; otherwise it hides the whole block.
	 */
	private TextView promoTitle, promoStr, promoExtra;
	private RelativeLayout goodsTitleLayout;
	/**
	 * Status line, countdown line and goods fields. initViews creates them once, and setPageInfo
	 * and the helpers it calls overwrite their text.
	 */
	private TextView statusText, reasonText, goodsName, actStage, goodsPrice, buyNum, goodsDesc;
	/**
	 * Reassigned for every bill row in setTradeGoodsInfo, so after a fill it refers to the value
	 * view of the last row.
	 */
	private TextView billValue;
	private RelativeLayout goodsInfoLayout;
	private RelativeLayout promoLayout;
	
	/**
	 * Created and started by setPageInfo only when it is null and the countdown is non-zero, so
	 * repeated fills reuse one thread. onClose drops the reference.
	 */
	private Thread timerThread;
	
	/**
	 * Container for bill rows. setTradeGoodsInfo empties it before adding rows, so refilling does
	 * not duplicate them.
	 */
	private LinearLayout billLayout;
	/**
	 * setChangePrice only appends to this container; it is empty only because initViews has just
	 * created it.
	 */
	private LinearLayout changePriceLayout;
	private RelativeLayout goodsTextLayout;
	private RelativeLayout statusLayout;
	/**
	 * Its visibility, decided in setPageInfo, selects which margins setCloseRefundImage applies to
	 * the status text.
	 */
	ImageView statusIcon;
	ImageView thumbView;
	
	private RelativeLayout priceLayout;
	ImageView promoIcon;
	/**
	 * Fixed bottom bar that holds the order action buttons. It starts GONE, and setBottomButtons
	 * either shows it or removes it from the page.
	 */
	RelativeLayout bottomButtonsLayout;
	/**
	 * Right-aligned row inside the bottom bar. setBottomButtons clears it and adds one TextView
	 * per button entry.
	 */
	private LinearLayout buttonContainer;

	/**
	 * Left column of the goods row, holding the thumbnail and the tag overlay. goodsInfoLayout is
	 * placed RIGHT_OF its id.
	 */
	private ViewGroup thumbContainer;
	/**
	 * customerContainer wraps the tappable customer row. bottomBar is the in-content strip split
	 * into status and contact halves.
	 */
	private RelativeLayout customerContainer, bottomBar;
	
	private RelativeLayout customerLayout;
	private RelativeLayout contactLayout;
	
	private RelativeLayout goodsLayout;
	private IconButton contactButton, statusButton;
	
	/**
	 * Vertical scroll content holding every section in order. It starts GONE in initViews.
	 */
	LinearLayout contentLayout;	
	
	/**
	 * Null until setTradeInfo finds trade info entries. setBottomButtons checks it for null before
	 * adjusting its bottom margin.
	 */
	private LinearLayout tradeInfoLayout;		
	
	private LinearLayout detailLayout;	
	private TextView customerName, officialTag;
	
	/**
	 * Centred spinner that requestRefund and doOperate make visible before starting their worker
	 * threads.
	 */
	ProgressBar loadingBar;
	/**
	 * Created the first time operateOrder runs and reused for later operations.
	 */
	ProgressDialog waitDialog;
	/**
	 * payProcess dismisses any previous instance before showing a new one, so at most one is held
	 * here.
	 */
	ProgressDialog payDialog;	
	
	/**
	 * Visible only when the detail carries a non-empty mProcesses list.
	 */
	private ProgresStateView processView;
	
	private TextView detailTitle;	
	
	/**
	 * Bound to the main looper, so runnables posted to it from worker threads run on the UI
	 * thread.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Loads the status icon, promotion icon and thumbnail; onClose calls stopAll on it.
	 */
	private DnImg imageLoader = new DnImg();
	/**
	 * expireText and expireText1 are the prefix and suffix around the countdown. timeText is the
	 * full line that showTime builds. setPageInfo resets the first two to "" before reading the
	 * new data.
	 */
	private String expireText = "", expireText1 ="",timeText = "" ;
	
	/**
	 * setPageInfo sets this to true each time it finds a non-zero countdown.
	 */
	boolean countdownActive = true;
	/**
	 * Remaining countdown time. setPageInfo copies these from the detail, tickCountdown decrements
	 * them, and showTime formats them.
	 */
	int days = 0, hours = 0, minutes = 0, seconds = 0;
	
	/**
	 * Centred loading and retry indicator. It is shown as loading as soon as the views are built.
	 */
	StatusTips statusTips;
	/**
	 * Order number used by getOrderDetila, tradeOpreta and equals. setParams sets it from the
	 * "order_sn" key.
	 */
	String orderSn;
	
    /**
     * Last detail passed to setPageInfo, kept for code that acts on the order later.
     */
    PageDataInfo.TradeDetailInfo tradeDetail;
    /**
     * Reason lists from the detail. showCancelReasons picks one of them by cancelType.
     */
    private PageDataInfo.CancelTradeReason cancelReasons;
    
	/**
	 * Set by showTime when the countdown line is hidden. setCloseRefundImage reads it and clears
	 * it back to false.
	 */
	private boolean reasonHidden = false;
	
	/**
	 * Every constructor calls initViews after super, so all views exist before any setter can run.
	 */
	public OrderDetailPage(Context context) {
		super(context);
        initViews(context);
	}
	
	public OrderDetailPage(Context context, AttributeSet attrs) {
		super(context, attrs);
        initViews(context);
	}
	
	public OrderDetailPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initViews(context);
	}
	
	/**
	 * Set to true by reload before the view tree is rebuilt.
	 */
	boolean reloading = false;
	/**
	 * When true, showTime still prints the seconds unit at a zero countdown. setPageInfo sets it
	 * to false before the first render.
	 */
	boolean showSeconds = false;
	
	/**
	 * Subtracts one second and borrows from the next larger unit when a unit is already zero. For
	 * example, 1 day 0:00:00 becomes 0 days 23:59:59, and 0:05:00 becomes 0:04:59. When all four
	 * fields are zero nothing changes, so the countdown holds at zero. Only the borrowing units
	 * are reset, to 59 or 23, so out-of-range starting values are not normalised.
	 */
	final void tickCountdown(){
		if(seconds == 0){
			if(minutes == 0){
				if(hours == 0){
					// Reached only when hours, minutes and seconds are all zero. If days is also
					// zero there is nothing left to borrow from.
					if(days != 0){//days--
						days--;
						hours = 23;
						minutes = 59;
						seconds = 59;
	                }
				}else{//hours--
					hours--;
					minutes = 59;
					seconds = 59;
				}
                
			}else{//minutes--
				minutes--;
				seconds = 59;
			}
		}else{//seconds--
			seconds--;
		}
	}

	/**
	 * Registered with Event at the end of initViews and removed in onClose.
	 */
	private Event.OnEventListener eventListener = new OrderDetailEventListener(this);
	
	/**
	 * Handler built around this page; its name indicates countdown handling.
	 */
	Handler uiHandler = new CountdownHandler(this);
	
	/**
	 * Runnable that setPageInfo hands to timerThread when a countdown is present.
	 */
	private Runnable timerTask = new RefreshLoopTask(this);
	
	/**
	 * One listener shared by every bottom action button. Each button carries its TradeBottonInfo
	 * as the view tag, so the listener can tell them apart.
	 */
	private View.OnClickListener buttonClickListener = new TradeButtonClickListener(this);
	
	/**
	 * Creates the whole view tree in a fixed order. It runs from each constructor and again from
	 * reload after removeAllViews. RelativeLayout rules read sibling ids through getId, so each id
	 * must be set before a rule that names it is built.
	 */
	private void initViews(Context context){
		setBackgroundColor(0xffF2F2F2);
		
		RelativeLayout titleLayout = new RelativeLayout(context);
		// Top bar with a fixed height from Utils.getRealPixel2, as are most sizes and margins on
		// this page.
		RelativeLayout.LayoutParams titleLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleLayout.setBackgroundDrawable(getResources().getDrawable(2130837777));
		addView(titleLayout, titleLayoutLayoutParams);
		// The id is set after addView but before the scroll view's BELOW rule reads it at
		// construction time.
		titleLayout.setId(1);
		
		RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTextColor(0xff000000);
		titleLayout.addView(titleView, titleViewLayoutParams);
		
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton backButton = new ImageButton(context);
		backButton.setButtonImage(2130837709, 2130837708);
		titleLayout.addView(backButton, backButtonLayoutParams);		
		
		// The back button's only behaviour is the BackClickListener2 created with this page.
		backButton.setOnClickListener(new BackClickListener2(this));	

		// The bottom bar starts GONE so nothing shows before setBottomButtons decides whether
		// there are buttons.
		bottomButtonsLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bottomButtonsLayoutLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		bottomButtonsLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomButtonsLayout.setVisibility(LinearLayout.GONE);
		bottomButtonsLayout.setBackgroundColor(0xffffffff);
		addView(bottomButtonsLayout, bottomButtonsLayoutLayoutParams);		
		// The scroll view uses this id in its ABOVE rule, which keeps the content from running
		// under the bar.
		bottomButtonsLayout.setId(30);
		
		RelativeLayout.LayoutParams divider1LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		View divider1 = new View(context);
		// The divider gets an id so the button row can be placed BELOW it inside the bar.
		divider1.setId(5);
		divider1.setBackgroundColor(0xffdddddd);
		bottomButtonsLayout.addView(divider1, divider1LayoutParams);
		
		RelativeLayout.LayoutParams buttonContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		buttonContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonContainerLayoutParams.rightMargin=Utils.getRealPixel2(30);
		buttonContainerLayoutParams.addRule(RelativeLayout.BELOW, divider1.getId());		
		buttonContainer = new LinearLayout(context);
		buttonContainer.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
		bottomButtonsLayout.addView(buttonContainer, buttonContainerLayoutParams);		
		
		RelativeLayout.LayoutParams scrollLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollLayoutLayoutParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
		scrollLayoutLayoutParams.addRule(RelativeLayout.ABOVE, bottomButtonsLayout.getId());
		// Fills the space between the title bar and the bottom bar; fading edges and the scroll
		// bar are switched off.
		ScrollView scrollLayout = new ScrollView(context);		
		scrollLayout.setFadingEdgeLength(0);
		scrollLayout.setVerticalScrollBarEnabled(false);
		addView(scrollLayout, scrollLayoutLayoutParams);
		
		RelativeLayout.LayoutParams contentLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, 0, 0);
		contentLayout.setLayoutParams(contentLayoutLayoutParams);
		contentLayout.setVisibility(LinearLayout.GONE);
		// A ScrollView takes a single child, so every section goes into contentLayout rather than
		// into the ScrollView itself.
		scrollLayout.addView(contentLayout);

		
		RelativeLayout.LayoutParams processLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The step progress view is the first child of the content and stays GONE until
		// setPageInfo finds process steps.
		processView = new ProgresStateView(context);
		processView.setVisibility(View.GONE);
		contentLayout.addView(processView, processLayoutParams);
		
		LinearLayout.LayoutParams orderContentLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// White card that stacks the status row, the countdown line and the promotion block.
		LinearLayout orderContentLayout = new LinearLayout(context);
		orderContentLayout.setOrientation(orderContentLayout.VERTICAL);
		orderContentLayout.setId(0xd652);
		orderContentLayout.setBackgroundColor(0xffffffff);
		orderContentLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(33), Utils.getRealPixel2(30), Utils.getRealPixel2(34));
		contentLayout.addView(orderContentLayout, processLayoutParams);
		
		LinearLayout.LayoutParams orderTextLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout orderTextLayout = new LinearLayout(context);
		orderTextLayout.setId(2);
		orderTextLayout.setBackgroundColor(0xffffffff);
		orderContentLayout.addView(orderTextLayout, orderTextLayoutLayoutParams);
		
		RelativeLayout.LayoutParams goodsTextLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		goodsTextLayout = new RelativeLayout(context);
		orderTextLayout.addView(goodsTextLayout, goodsTextLayoutLayoutParams);
		
		RelativeLayout.LayoutParams orderCalLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Row holding the status icon and status text. Its id lets reasonText sit BELOW it within
		// goodsTextLayout.
		RelativeLayout goodsStateLayout = new RelativeLayout(context);
		goodsStateLayout.setId(0x2140);
		goodsTextLayout.addView(goodsStateLayout, orderCalLayoutLayoutParams);
		
		RelativeLayout.LayoutParams statusIconLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
		statusIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		statusIcon = new ImageView(context);
		// statusText is positioned RIGHT_OF this id, so the icon must get its id before the text's
		// rule is built.
		statusIcon.setId(6523);
		statusIcon.setVisibility(View.GONE);
		goodsStateLayout.addView(statusIcon, statusIconLayoutParams);
		
		RelativeLayout.LayoutParams orderStateLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		orderStateLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		orderStateLayoutParams.leftMargin=Utils.getRealPixel2(20);
		orderStateLayoutParams.addRule(RelativeLayout.RIGHT_OF, statusIcon.getId());
		statusText = new TextView(context);
		statusText.setTextSize(16);
		statusText.setTextColor(0xff333333);
		statusText.setEllipsize(TruncateAt.END);
		goodsStateLayout.addView(statusText, orderStateLayoutParams);
		
		RelativeLayout.LayoutParams reasonTextLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		reasonTextLayoutParams.addRule(RelativeLayout.BELOW, goodsStateLayout.getId());
		reasonTextLayoutParams.leftMargin=Utils.getRealPixel2(20);
		reasonTextLayoutParams.topMargin=Utils.getRealPixel2(7);
		// Line that showTime fills with the coloured countdown. It starts GONE and is shown only
		// when there is time or text to display.
		reasonText = new TextView(context);
		reasonText.setTextSize(13);
		reasonText.setVisibility(View.GONE);
		reasonText.setTextColor(0xff666666);
		reasonText.setPadding(0,0,0,Utils.getRealPixel2(10));
		goodsTextLayout.addView(reasonText, reasonTextLayoutParams);
		
		LinearLayout.LayoutParams promoLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Promotion block under the status card. Its layout rules refer to ids of its own
		// children, which resolve only among that parent's children.
		promoLayout = new RelativeLayout(context);
		promoLayout.setId(0x456);
		promoLayout.setBackgroundColor(0xffffffff);
		orderContentLayout.addView(promoLayout, promoLayoutLayoutParams);
		
		RelativeLayout.LayoutParams dividerLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		dividerLayoutParams.topMargin = Utils.getRealPixel2(20);dividerLayoutParams.bottomMargin = Utils.getRealPixel2(20);
		View divider = new View(context);
		divider.setBackgroundColor(0xffeeeeee);
		promoLayout.addView(divider, dividerLayoutParams);
		// This id only has to be unique among promoLayout's children, because RelativeLayout
		// resolves rules within one parent.
		divider.setId(1);
		
		RelativeLayout.LayoutParams promoIconLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
		promoIconLayoutParams.addRule(RelativeLayout.BELOW, divider.getId());
		promoIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		promoIcon = new ImageView(context);
		promoIcon.setId(0x458);
		promoLayout.addView(promoIcon, promoIconLayoutParams);
		
		RelativeLayout.LayoutParams promoContLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		promoContLayoutParams.addRule(RelativeLayout.RIGHT_OF, promoIcon.getId());
		promoContLayoutParams.addRule(RelativeLayout.ALIGN_TOP, promoIcon.getId());
		promoContLayoutParams.leftMargin=Utils.getRealPixel2(10);
		promoTitle = new TextView(context);
		promoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		promoTitle.setTextColor(0xffFE9920);
		promoLayout.addView(promoTitle, promoContLayoutParams);
		
		RelativeLayout.LayoutParams promoStrLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		promoStrLayoutParams.addRule(RelativeLayout.BELOW, promoIcon.getId());
		promoStrLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		promoStrLayoutParams.topMargin=Utils.getRealPixel2(10);
		promoStr = new TextView(context);
		promoStr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		promoStr.setTextColor(0xff333333);
		promoStr.setId(0x459);
		promoLayout.addView(promoStr, promoStrLayoutParams);
		
		// promoExtra sits on the same baseline row as promoStr, to its right.
		RelativeLayout.LayoutParams promoExtraLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		promoExtraLayoutParams.addRule(RelativeLayout.RIGHT_OF, promoStr.getId());
		promoExtraLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, promoStr.getId());
		promoExtraLayoutParams.bottomMargin = Utils.getRealPixel2(35);
		promoExtra = new TextView(context);
		promoExtra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		promoExtra.setTextColor(0xffAAAAAA);
		promoLayout.addView(promoExtra, promoExtraLayoutParams);
		
		// Customer Layout
		RelativeLayout.LayoutParams customerContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The top padding separates the customer row from the card above. setPageInfo attaches a
		// BuyerLinkListener to the inner row.
		customerContainer = new RelativeLayout (context);
		customerContainer.setPadding(0, Utils.getRealPixel2(20), 0, 0);
		contentLayout.addView(customerContainer, customerContainerLayoutParams);
		
		RelativeLayout.LayoutParams customerLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		customerLayout = new RelativeLayout(context);
		customerLayout.setBackgroundColor(0xffffffff);
		customerContainer.addView(customerLayout, customerLayoutLayoutParams);
		
		RelativeLayout.LayoutParams customerTagLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		customerTagLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		customerTagLayoutParams.leftMargin=Utils.getRealPixel2(30);
		ImageView customerTag = new ImageView(context);
		customerTag.setId(0x15f7);
		customerTag.setImageResource(2130837520);
		customerLayout.addView(customerTag, customerTagLayoutParams);
		
		RelativeLayout.LayoutParams customerNameLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		customerNameLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		customerNameLayoutParams.addRule(RelativeLayout.RIGHT_OF, customerTag.getId());
		customerNameLayoutParams.leftMargin=Utils.getRealPixel2(18);
		customerName = new TextView(context);
		customerName.setId(0x91d);
		customerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		customerName.setTextColor(0xff666666);
		customerLayout.addView(customerName, customerNameLayoutParams);
		
		RelativeLayout.LayoutParams arrowIconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		arrowIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowIconLayoutParams.addRule(RelativeLayout.RIGHT_OF, customerName.getId());
		arrowIconLayoutParams.leftMargin=Utils.getRealPixel2(15);
		ImageView arrowIcon = new ImageView(context);
		arrowIcon.setImageResource(2130837704);
		customerLayout.addView(arrowIcon, arrowIconLayoutParams);
		
		
		
		// Goods Layout
		RelativeLayout.LayoutParams goodsLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Goods row with the thumbnail on the left and text on the right. setPageInfo makes the
		// whole row tappable with a GoodsLinkListener.
		goodsLayout = new RelativeLayout(context);
		goodsLayout.setPadding(0, Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
		goodsLayout.setId(0x103f4);
		goodsLayout.setBackgroundColor(0xfff7f7f7);
		contentLayout.addView(goodsLayout, goodsLayoutLayoutParams);
		
		RelativeLayout.LayoutParams thumbContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		thumbContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		thumbContainer = new RelativeLayout(context);
		thumbContainer.setId(0x1ea5);
		thumbContainer.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		goodsLayout.addView(thumbContainer, thumbContainerLayoutParams);
		
		RelativeLayout.LayoutParams goodsLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
		goodsLayoutParams.leftMargin=Utils.getRealPixel2(30);
		// The grey background shows until the image requested in setTradeGoodsInfo is delivered to
		// TopImageLoadListener.
		thumbView = new ImageView(context);
		thumbView.setBackgroundColor(0xffaaaaaa);
		thumbContainer.addView(thumbView, goodsLayoutParams);
		
		RelativeLayout.LayoutParams officialLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams goodsLeftLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(64), Utils.getRealPixel2(42));
		RelativeLayout goodsLogoLayout = new RelativeLayout(context);
		goodsLogoLayout.setPadding(Utils.getRealPixel2(20), 0, 0, 0);
		thumbContainer.addView(goodsLogoLayout, officialLayoutParams);
		// Small tag over the thumbnail with fixed text; it starts GONE.
		officialTag = new TextView(context);
		officialTag.setBackgroundResource(2130837888);
		officialTag.setTextSize(10);
		officialTag.setTextColor(0xffffffff);
		officialTag.setGravity(Gravity.CENTER_HORIZONTAL);
		officialTag.setText("官方");
		officialTag.setVisibility(RelativeLayout.GONE);
		goodsLogoLayout.addView(officialTag, goodsLeftLayoutParams);
		
		RelativeLayout.LayoutParams goodsLayoutLayoutParams_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		goodsLayoutLayoutParams_3.addRule(RelativeLayout.RIGHT_OF, thumbContainer.getId());
		goodsLayoutLayoutParams_3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		goodsLayoutLayoutParams_3.leftMargin=Utils.getRealPixel2(20);
		// Fills the width between the thumbnail column and the right edge, with a 20-unit gap
		// after the thumbnail.
		goodsInfoLayout = new RelativeLayout(context);
		goodsInfoLayout.setId(0x504);
		goodsInfoLayout.setPadding(0, 0, 0, Utils.getRealPixel2(27)); 
		goodsLayout.addView(goodsInfoLayout, goodsLayoutLayoutParams_3);
		
		RelativeLayout.LayoutParams goodsDetailLayoutParamsdfasdf = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		goodsTitleLayout = new RelativeLayout(context);
		goodsTitleLayout.setId(0x4e6);
		goodsInfoLayout.addView(goodsTitleLayout, goodsDetailLayoutParamsdfasdf);
		
		// Fixed-width price column pinned right. goodsName and actStage use LEFT_OF it, so long
		// names wrap or ellipsize before reaching the price.
		RelativeLayout.LayoutParams priceLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(150), RelativeLayout.LayoutParams.WRAP_CONTENT);
		priceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		priceLayout = new RelativeLayout(context);
		priceLayout.setId(0x1763E);
		goodsTitleLayout.addView(priceLayout, priceLayoutParams);
		
		RelativeLayout.LayoutParams priceTextLayoutParamsp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		priceTextLayoutParamsp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		priceTextLayoutParamsp.topMargin=Utils.getRealPixel2(3);
		goodsPrice = new TextView(context);
		goodsPrice.setId(0x19ea);
		goodsPrice.setTextColor(0xff666666);
		goodsPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		goodsPrice.setSingleLine();
		goodsPrice.setText("");
		goodsPrice.setEllipsize(TextUtils.TruncateAt.END);
		priceLayout.addView(goodsPrice, priceTextLayoutParamsp);
		
		RelativeLayout.LayoutParams buyNumLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buyNumLayoutParams.addRule(RelativeLayout.BELOW, goodsPrice.getId());
		buyNumLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buyNumLayoutParams.topMargin = Utils.getRealPixel2(5);
		buyNum = new TextView(context);
		buyNum.setSingleLine();
		buyNum.setTextColor(0xffAAAAAA);
		buyNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		buyNum.setText("");
		buyNum.setEllipsize(TextUtils.TruncateAt.END);
		priceLayout.addView(buyNum, buyNumLayoutParams);

		RelativeLayout.LayoutParams goodsTitleLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		goodsTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		goodsTitleLayoutParams.addRule(RelativeLayout.LEFT_OF, priceLayout.getId());
		goodsTitleLayoutParams.topMargin = Utils.getRealPixel2(3);
		// Goods name is capped at two lines and ends with an ellipsis.
		goodsName = new TextView(context);
		goodsName.setId(0x397e);
		goodsName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		goodsName.setTextColor(0xff333333);
		goodsName.setEllipsize(TextUtils.TruncateAt.END);
		goodsName.setLineSpacing(1, 1.2f);
		goodsName.setMaxLines(2);
		goodsTitleLayout.addView(goodsName, goodsTitleLayoutParams);		
		
		RelativeLayout.LayoutParams actStageLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		actStageLayoutParams.addRule(RelativeLayout.BELOW, goodsName.getId());
		actStageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		actStageLayoutParams.addRule(RelativeLayout.LEFT_OF,priceLayout.getId());
		actStageLayoutParams.topMargin = Utils.getRealPixel2(11);
		// Starts GONE and is shown only when data.actStage is non-null. Its visibility decides the
		// goodsDesc top margin through setSpecHeight.
		actStage = new TextView(context);
		actStage.setId(0x3e03);
		actStage.setTextSize(12);
		actStage.setTextColor(0xffAAAAAA);
		actStage.setMaxLines(2);
		actStage.setEllipsize(TruncateAt.END);
		actStage.setVisibility(View.GONE);
		goodsTitleLayout.addView(actStage, actStageLayoutParams);
		
		RelativeLayout.LayoutParams noteLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		noteLayoutParams.addRule(RelativeLayout.BELOW, goodsTitleLayout.getId());
		noteLayoutParams.addRule(RelativeLayout.RIGHT_OF, thumbContainer.getId());
		noteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		noteLayoutParams.topMargin = Utils.getRealPixel2(8);
		// Single-line description under the title block, ellipsized at the end.
		goodsDesc = new TextView(context);
		goodsDesc.setTextSize(12);
		goodsDesc.setTextColor(0xffAAAAAA);
		goodsDesc.setSingleLine();
		goodsDesc.setEllipsize(TextUtils.TruncateAt.END);
		goodsInfoLayout.addView(goodsDesc, noteLayoutParams);
		
		LinearLayout.LayoutParams billboardCtroLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Vertical list of bill rows, one per mBillCtrs entry, built in setTradeGoodsInfo.
		billLayout = new LinearLayout(context);
		billLayout.setBackgroundColor(0xffffffff);
		billLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), 0, 0);
		billLayout.setId(0xce668);
		billLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(billLayout, billboardCtroLayoutParams);
		
		// button layout
		LinearLayout.LayoutParams bottomButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(91));		
		// Two equal cells split by a thin divider. On a 720-pixel screen the status cell is 360
		// wide and the contact cell is 360 minus the divider width, so the three fill the row
		// exactly.
		bottomBar = new RelativeLayout(context);
		bottomBar.setBackgroundColor(0xffffffff);
		contentLayout.addView(bottomBar, bottomButtonLayoutParams);
		
		RelativeLayout.LayoutParams bottomButtonContainerLayoutParams = new RelativeLayout.LayoutParams(Utils.getScreenW()/2, Utils.getRealPixel2(90));
		// Status cell with a pressed-state selector background. setPageInfo attaches a
		// StatusLinkListener to it.
		statusLayout = new RelativeLayout(context);
		statusLayout.setId(0x1642);
		statusLayout.setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
		bottomBar.addView(statusLayout, bottomButtonContainerLayoutParams);
		
		RelativeLayout.LayoutParams bottomButtonLayoutParamsw = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomButtonLayoutParamsw.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusButton = new IconButton(context);
		statusButton.setOrientation(LinearLayout.HORIZONTAL);
		statusButton.setSpace(Utils.getRealPixel2(15));
		statusButton.setText("订单状态");
		statusButton .setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		statusButton .setTextColor(Utils.createColorStateList(0xff666666, 0xff666666));
		statusButton.setButtonImage(2130837878, 2130837878);
		statusButton.setIconSize(Utils.getRealPixel2(32), Utils.getRealPixel2(32));
		statusLayout.addView(statusButton, bottomButtonLayoutParamsw);
		
		RelativeLayout.LayoutParams orderLineLayoutParams=new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(44));
		orderLineLayoutParams.addRule(RelativeLayout.RIGHT_OF, statusLayout.getId());
		orderLineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		View orderLine = new View(context);
		orderLine.setBackgroundColor(0xffdddddd);
		bottomBar.addView(orderLine, orderLineLayoutParams);
		orderLine.setId(0x3f4);
		
		RelativeLayout.LayoutParams bottomButton2LayoutParams = new RelativeLayout.LayoutParams(Utils.getScreenW()/2 - Utils.getRealPixel2(1), Utils.getRealPixel2(90));
		bottomButton2LayoutParams.addRule(RelativeLayout.RIGHT_OF, orderLine.getId());
		// Contact cell; setPageInfo attaches a ConsultLinkListener to it.
		contactLayout = new RelativeLayout(context);
		contactLayout.setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
		bottomBar.addView(contactLayout, bottomButton2LayoutParams);
		
		RelativeLayout.LayoutParams bottomButtonLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomButtonLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		contactButton = new IconButton(context);
		contactButton.setOrientation(LinearLayout.HORIZONTAL);
		contactButton.setSpace(Utils.getRealPixel2(15));
		contactButton.setText("联系商家");
		contactButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		contactButton.setTextColor(Utils.createColorStateList(0xffFF6A6E, 0xffFF6A6E));
		contactButton.setButtonImage(2130837879, 2130837879);
		contactLayout.addView(contactButton, bottomButtonLayoutParams2);
		
		RelativeLayout.LayoutParams lineLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		View line = new View(context);
		line.setBackgroundColor(0xffdddddd);
		bottomBar.addView(line, lineLayoutParams);	
				
		LinearLayout.LayoutParams detailLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Section for the detail rows added by setTradeDetailInfo.
		detailLayout = new LinearLayout(context);
		detailLayout.setId(0x5);
		detailLayout.setBackgroundColor(0xffffffff);
		detailLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(detailLayout, detailLayoutLayoutParams);
		
		RelativeLayout.LayoutParams changePriceLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);		
		changePriceLayout = new LinearLayout(context);
		changePriceLayout.setBackgroundColor(0xffffffff);
		changePriceLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(changePriceLayout, changePriceLayoutLayoutParams);
		
		// loading progress
		RelativeLayout.LayoutParams statusTipsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		statusTipsLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Shows loading immediately. Its visibility change and retry callbacks go to listener
        // classes that hold this page.
        statusTips=new StatusTips(context);
        addView(statusTips, statusTipsLayoutParams);
        statusTips.showLoading();
        statusTips.setOnVisibleChangeListener(new StatusVisibleChangeListener(this));
        statusTips.setOnRetryListener(new StatusRetryListener(this));

        RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingBar = new ProgressBar(context);
        loadingBar.setVisibility(View.GONE);
        addView(loadingBar, progressBarLayoutParams);
        
        // Registered last, once every view the listener might touch exists.
        Event.addListener(eventListener);
	}
    
    /**
     * Rebuilds the bottom action row from data.mBtns. Types 1, 3 and any unlisted type get the
     * pink outlined style, type 2 gets the grey outlined style, and type 4 adds nothing. A list
     * that holds only type 4 entries still makes the bar visible, but with no buttons in it.
     */
    private void setBottomButtons(PageDataInfo.TradeDetailInfo data){
    	buttonContainer.removeAllViews();
    	bottomButtonsLayout.setVisibility(View.GONE);
    	// With no buttons, the trade info block gets a 60 px bottom margin and the bar is removed
    	// from the page. The margin is set only when tradeInfoLayout exists, which holds only when
    	// mTradeInfoCtrs was non-empty. Because the bar is removed, later calls cannot show it again
    	// until the page is rebuilt.
    	if(data.mBtns==null || data.mBtns.size()<=0){    		
    	 if(tradeInfoLayout != null){
    	 LinearLayout.LayoutParams lineLayoutParams = (LinearLayout.LayoutParams)tradeInfoLayout.getLayoutParams();
    	 lineLayoutParams.bottomMargin = Utils.getRealPixel2(60);  		   	
    	 }
    	 bottomButtonsLayout.setVisibility(View.GONE);
    	 removeView(bottomButtonsLayout);
    	 return;    	
    	}else {    		
    		buttonContainer.setVisibility(View.VISIBLE);
    		bottomButtonsLayout.setVisibility(View.VISIBLE); 
    	}
    	LinearLayout.LayoutParams params = null;
    	TextView tv = null;
    	// Each case that does not skip assigns a fresh TextView and params, so no view is reused
    	// across iterations.
    	for(PageDataInfo.TradeBottonInfo item: data.mBtns){
    		switch (item.type) {
			case 1:
				//SELECTOR_PINK
				params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
				tv = new TextView(getContext());
				tv.setMinWidth(Utils.getRealPixel2(182));
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tv.setTextColor(Utils.createColorStateList(0xffFF6A6E, 0xffFFB4B6));
		    	tv.setBackgroundDrawable(Utils.newSelector(Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffFF6A6E), Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffFFB4B6))); 					
				break;
			case 2:
				//SELECTOR_WHITE	
				params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
				tv = new TextView(getContext());
			    tv.setMinWidth(Utils.getRealPixel2(182));
			    tv.setGravity(Gravity.CENTER);
			    tv.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
			    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			    tv.setTextColor(Utils.createColorStateList(0xffAAAAAA, 0xffdddddd));
			    tv.setBackgroundDrawable(Utils.newSelector(Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffAAAAAA), Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffdddddd))); 					
				break;
			case 3:
				//SELECTOR_PINK
				params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
				tv = new TextView(getContext());
			    tv.setMinWidth(Utils.getRealPixel2(182));
			    // Type 3 buttons get a fixed id, so two type 3 entries would share it.
			    tv.setId(0x003c);
			    tv.setGravity(Gravity.CENTER);
			    tv.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
			    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			    tv.setTextColor(Utils.createColorStateList(0xffFF6A6E, 0xffFFB4B6));
			    tv.setBackgroundDrawable(Utils.newSelector(Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffFF6A6E), Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffFFB4B6))); 
				break;
			case 4:
				// no button is shown for this type
				continue;
			default:
				//SELECTOR_PINK
				params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
				tv = new TextView(getContext());
			    tv.setMinWidth(Utils.getRealPixel2(182));
			    tv.setGravity(Gravity.CENTER);
			    tv.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
			    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			    tv.setTextColor(Utils.createColorStateList(0xffFF6A6E, 0xffFFB4B6));
			    tv.setBackgroundDrawable(Utils.newSelector(Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffFF6A6E), Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffFFB4B6))); 			    
				break;
			}
    		tv.setText(item.title);
    		// The tag carries the whole entry, which is how the shared buttonClickListener knows
    		// which action to run.
    		tv.setTag(item);
    		tv.setOnClickListener(buttonClickListener);   		
    		// Every button gets a left margin, which spaces the buttons apart inside the
    		// right-aligned row.
    		params.leftMargin = Utils.getRealPixel2(20);
    		buttonContainer.addView(tv, params);
    	}

    }
    
    
	/**
	 * Sends a refund operation for the given order number. The request body holds the login uid
	 * and token, the order_sn and operate "refund". The spinner is shown first, and the request
	 * runs on a new thread through TradeJsonOperateTask.
	 */
	void requestRefund(String order_sn){
		loadingBar.setVisibility(View.VISIBLE);	
		
		JSONObject jsonObject=new JSONObject();	        		
		try {
			jsonObject.put("user_id", Configure.getLoginUid());
			jsonObject.put("access_token", Configure.getLoginToken());	        		
			jsonObject.put("order_sn", order_sn);	        		
			jsonObject.put("operate", "refund");	        		
		} catch (JSONException e) {
			// If a put fails, the trace is printed and the partly filled object is still sent.
			e.printStackTrace();
		}
		
		new Thread(new TradeJsonOperateTask(this, jsonObject)).start();
	}
     
	
	
	/**
	 * Shows the spinner, then hands the order number and operation name to TradeOperateTask3 on a
	 * new thread.
	 */
	void doOperate(String order_sn, String operate){
		loadingBar.setVisibility(View.VISIBLE);		
		new Thread(new TradeOperateTask3(this, order_sn, operate)).start();
	}
	
	 /**
	  * Builds the detail request from the login credentials and the orderSn field, then loads it
	  * off the UI thread through LoadTradeDetailTask. If orderSn is still null, Android's
	  * JSONObject.put removes the key, so the request carries no order_sn.
	  */
	 void getOrderDetila(){		
        JSONObject jsonObject=new JSONObject();	        		
		try {
			jsonObject.put("user_id", Configure.getLoginUid());
			jsonObject.put("access_token", Configure.getLoginToken());	        		
			jsonObject.put("order_sn", orderSn);	        		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		new Thread(new LoadTradeDetailTask(this, jsonObject)).start();
		
	}
	
	
	 
	/**
	 * Appends a grey header and one key/value row per change entry, each followed by a separator
	 * line. For three entries this adds the header, three rows and three lines; the last line is
	 * recoloured to the white background so it does not show. Nothing is added when
	 * changeReasonCtrs is null or empty.
	 */
	private void setChangePrice(PageDataInfo.TradeDetailInfo data) {
		if (data.changeReasonCtrs != null && data.changeReasonCtrs.size() > 0) {												
			LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
			TextView pageTitle = new TextView(getContext());
			pageTitle.setTextColor(0xff666666);
	        pageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
	        pageTitle.setGravity(Gravity.CENTER_VERTICAL);
	        pageTitle.setBackgroundColor(0xfff2f2f2);
	        pageTitle.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
			changePriceLayout.addView(pageTitle, titleLayoutParams);
			
			// A null or empty changeTitle falls back to the fixed header text.
			String title = data.changeTitle != null && data.changeTitle.length() > 0? 
					data.changeTitle : "改价信息"; 
			
			pageTitle.setText(title);
			
			for(int i = 0; i < data.changeReasonCtrs.size(); i++){
				LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				priceParams.topMargin = Utils.getRealPixel2(25);
				priceParams.leftMargin = Utils.getRealPixel2(28);
				
				PageDataInfo.TextIntroCtro item = data.changeReasonCtrs.get(i);
				KeyValueRowView priceLayout = new KeyValueRowView(this,getContext());
				priceLayout.setTextColor(0xff666666);
				priceLayout.setTextSize(14);
				priceLayout.setLeftText(item.key);
				priceLayout.setRightText(item.value);
				
				changePriceLayout.addView(priceLayout, priceParams);		
				
				LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
				lineLayoutParams.topMargin = Utils.getRealPixel2(25);
				lineLayoutParams.leftMargin = Utils.getRealPixel2(30);
				View line3 = new View(getContext());
				line3.setBackgroundColor(0xffdddddd);
				changePriceLayout.addView(line3, lineLayoutParams);		
				if(i == data.changeReasonCtrs.size() - 1)
					line3.setBackgroundColor(0xffffffff);
			}				
										
		}				
	}        

    /**
     * Applies a freshly loaded detail to every section of the page; a null detail is ignored. The
     * order of the steps matters: expire texts and countdown fields must be set before showTime.
     * showTime must run before setCloseRefundImage, which reads the reasonHidden flag it sets.
     * setTradeInfo must run before setBottomButtons, which adjusts the margin of the layout it
     * creates.
     */
    void setPageInfo(PageDataInfo.TradeDetailInfo data){
    	if(data == null){
    		return;
    	}
    	
		// Cleared first so that texts from an earlier fill do not leak into this countdown line
		// when the new detail leaves them out.
		expireText="";
		expireText1="";
		
		
		if(data.title != null)
    		titleView.setText(data.title);
		
		// Kept in fields for later actions such as cancelling with a reason.
		tradeDetail = data;
		cancelReasons = data.reasons;		
		
		if(data.statusStr != null)
			statusText.setText(data.statusStr);
		
		if(data.mProcesses != null && data.mProcesses.size() > 0){
			processView.setVisibility(View.VISIBLE);
			processView.setInitInfo(data.mProcesses);
		}else{
			processView.setVisibility(View.GONE);
		}
		
		if(data.expire !=null&& data.expire.length()>0){
			expireText=data.expire ;
		}			
		
		// Copied as given, with no range check. tickCountdown assumes the usual ranges of 0–23
		// hours and 0–59 minutes and seconds.
		days = data.day;
		hours = data.hour;
		minutes = data.min;
		seconds = data.second;
		
		if(data.expire1 !=null&& data.expire1.length()>0)
			expireText1=data.expire1;
		
		// Renders the initial countdown line once. Later updates come from the countdown loop.
		showSeconds = false;		
		showTime();
		
		if(data.statusIcon != null && data.statusIcon.length() > 0){
			statusIcon.setVisibility(View.VISIBLE);
			// The icon is made visible before its image arrives. The layout choice below depends
			// only on whether a URL was present, not on the load result.
			imageLoader.dnImg(data.statusIcon, Utils.getRealPixel2(36), new ImageLoadListener(this));
		}
		else
			statusIcon.setVisibility(View.GONE);
		
		if(statusIcon.getVisibility() == View.VISIBLE)
			setCloseRefundImage(true);
		else
			setCloseRefundImage(false);
		
		// A countdown of all zeros starts no thread. A non-zero one starts timerThread only when
		// none exists yet, so a second fill reuses the running loop.
		if(days != 0 || hours != 0 || minutes!= 0 ||seconds != 0){
			countdownActive = true;
			if(timerThread == null){
				timerThread=new Thread(timerTask);
				timerThread.start();
			}
		}
		
		// The promotion block is keyed on mActTime alone. When promotionTitle is null, the title
		// keeps whatever text it had before.
		if(data.mActTime != null){
			imageLoader.dnImg(data.promotionIcon, Utils.getRealPixel2(36), new DetailImageLoadListener(this));
			if(data.promotionTitle != null)
				promoTitle.setText(data.promotionTitle);
			promoStr.setText(data.promotionStr);			
			promoLayout.setVisibility(View.VISIBLE);
		}else {
			promoLayout.setVisibility(View.GONE);
		}
		
		// These three helpers fill containers that initViews already created. setTradeInfo instead
		// appends a new layout at the end of contentLayout.
		setTradeGoodsInfo(data);		
		setTradeDetailInfo(data);
		setChangePrice(data);
		
		// Each listener gets this detail object, so the link it follows reflects the data of this
		// fill.
		customerLayout.setOnClickListener(new BuyerLinkListener(this, data));
		goodsLayout.setOnClickListener(new GoodsLinkListener(this, data));
		
		setTradeInfo(data);											//交易信息		
		contactLayout.setOnClickListener(new ConsultLinkListener(this, data));		//联系商家
		statusLayout.setOnClickListener(new StatusLinkListener(this, data));			//订单状态
		
		setBottomButtons(data);
    }
    
    
    /**
     * Picks the reason list from cancelType, which is one of "service", "post" or "activity". With
     * no list, or an empty one, it falls back to a plain confirmation.
     */
    void showCancelReasons(final String title, final PageDataInfo.TradeDetailInfo info, final String type){
        cancelReasonText = null;
        if(cancelReasons != null && info != null && info.cancelType != null){
            if(info.cancelType.equals("service")){
                reasonItems = cancelReasons.serviceResons;
            }else if(info.cancelType.equals("post")){
                reasonItems = cancelReasons.postResons;             
            }else if(info.cancelType.equals("activity")){
                reasonItems = cancelReasons.activityResons;
            }
        }
        if(reasonItems == null || reasonItems.length == 0){
            showConfirmOperate(title, type);
        }else if(reasonItems != null && reasonItems.length > 0){
        	// Shown only when the chosen list has entries; the choice page starts with -1 as its
        	// selection.
        	final ChoicePage page = new ChoicePage(getContext());
            page.setTitle("请选择原因");
            page.setSingleChoiceItems(reasonItems, -1, new ChoiceClickListener2(this));
            page.setNegativeButton("取消", new ReasonCancelListener(this, page));
            // The positive listener gets the operation type and the page, so it can carry out the
            // operation and close the dialog.
            page.setPositiveButton("确定", new ReasonSubmitListener(this, type, page));
           
            Main.getInstance().popupPage(page);
        }
    }
    
    /**
     * Two-button confirmation with the given message. Confirming passes order_sn to
     * AlertOperationListener, and declining goes to AlertCloseListener2.
     */
    void showRefundConfirm(String info,String order_sn){
    	final AlertPage page = new AlertPage(getContext());
        page.setText("",info);
        page.setNegativeButton("我考虑一下",new AlertCloseListener2(this, page));
        page.setPositiveButton("确认",new AlertOperationListener(this,order_sn,page));
        Main.getInstance().popupPage(page);    	
    }
    
    // rebuilds the whole page and loads the order again
    final void reload(){
    	// Set before the rebuild. removeAllViews drops every child, initViews then creates new
    	// views and registers eventListener again, and getOrderDetila requests the data for the
    	// current orderSn.
    	reloading = true;
    	removeAllViews();
    	initViews(getContext());
    	getOrderDetila();
    }
    
    /**
     * Reason list last chosen by showCancelReasons. It is assigned only for the three known
     * cancelType values, so any other value leaves the previous list in place.
     */
    String[] reasonItems = null;    
    /**
     * Cleared at the start of each showCancelReasons call.
     */
    String cancelReasonText = null;
    
    /**
     * Adds a titled section of key/value rows taken from four sources, in a fixed order:
     * mACTShowCtrs, mDetailCtrs, mPropertyCtrs, then remark. The header appears only when at least
     * one source has content. For example, two detail entries plus a non-empty remark give the
     * header and three rows. The remark is included only when its value is non-null and not empty.
     */
    private void setTradeDetailInfo(PageDataInfo.TradeDetailInfo data) {
		
		if ((data.mACTShowCtrs != null && data.mACTShowCtrs.size() > 0) || 
				(data.mDetailCtrs != null && data.mDetailCtrs.size() > 0) ||
				(data.mPropertyCtrs != null && data.mPropertyCtrs.size() > 0) ||(data.remark != null && data.remark.value != null && !data.remark.value.equals("")))
		{
			LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
			detailTitle= new TextView(getContext());
			detailTitle.setTextColor(0xff666666);
			detailTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			detailTitle.setGravity(Gravity.CENTER_VERTICAL);
			detailTitle.setBackgroundColor(0xfff2f2f2);
			detailTitle.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
			detailLayout.addView(detailTitle, titleLayoutParams);
			
			// The header uses data.showingTitle as given, with no fallback text.
			detailTitle.setText(data.showingTitle);
		}
		
		ArrayList<PageDataInfo.TextIntroCtro> showTu = new ArrayList<PageDataInfo.TextIntroCtro>();
		if(data.mACTShowCtrs != null && data.mACTShowCtrs.size() > 0)
			showTu.addAll(data.mACTShowCtrs);
		if(data.mDetailCtrs != null && data.mDetailCtrs.size() > 0)
			showTu.addAll(data.mDetailCtrs);
		if(data.mPropertyCtrs != null && data.mPropertyCtrs.size() > 0)
			showTu.addAll(data.mPropertyCtrs);
		if(data.remark != null && data.remark.value != null && !data.remark.value.equals(""))
			showTu.add(data.remark);
		// showTu is a new local list and is never null, so only the size test matters here.
		if(showTu != null && showTu.size() > 0){			
			for(int i = 0; i < showTu.size(); i++){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = Utils.getRealPixel2(23);
				params.leftMargin = Utils.getRealPixel2(28);
				
				PageDataInfo.TextIntroCtro item = showTu.get(i);
				KeyValueRowView layout = new KeyValueRowView(this,getContext());
				layout.setTextColor(0xff666666);
				layout.setTextSize(14);
				layout.setLeftText(item.key);
				layout.setRightText(item.value);
				
				detailLayout.addView(layout, params);		
				
				LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
				lineLayoutParams.topMargin = Utils.getRealPixel2(23);
				lineLayoutParams.leftMargin=Utils.getRealPixel2(30);
				View line3 = new View(getContext());
				line3.setBackgroundColor(0xffdddddd);
				detailLayout.addView(line3, lineLayoutParams);
				// The last separator is recoloured to the white background, so the final row shows
				// no line under it.
				if(i == showTu.size() - 1){
					line3.setBackgroundColor(0xffffffff);
				}
			}		
		}
	
}
    
    /**
     * Fills the customer and goods rows, the thumbnail and the bill rows. A null customer leaves
     * the previous name in place. The other texts are set directly, and TextView shows a null as
     * empty.
     */
    private void setTradeGoodsInfo(PageDataInfo.TradeDetailInfo data){
    	if(data != null){
    		if(data.customer != null)
    			customerName.setText(data.customer);
    		goodsName.setText(data.goodsName);
    		goodsPrice.setText(data.goodsPrice);
    		buyNum.setText(data.buyNum);

    		if(data.actStage != null){
    			actStage.setVisibility(RelativeLayout.VISIBLE);
    			actStage.setText(data.actStage);
    		}else{
    			actStage.setVisibility(RelativeLayout.GONE);
    		}
    		
    		// With no activity stage, goodsDesc gets a 20-unit top margin; with one, it gets 9.
    		if(actStage.getVisibility() == View.GONE){
    			setSpecHeight(true);
    		}else{
    			setSpecHeight(false);
    		}
    		
    		goodsDesc.setText(data.goodsDesc);
    		// The thumbnail loads asynchronously, and the result goes to TopImageLoadListener.
    		imageLoader.dnImg(data.thumb, Utils.getRealPixel2(140), new TopImageLoadListener(this));

    		if(billLayout.getChildCount() != 0){
    			billLayout.removeAllViews();
    		}
    		
    		if((data.mBillCtrs != null && data.mBillCtrs.size() > 0)){
    			for(int i = 0; i < data.mBillCtrs.size(); i++){
                    // This local shadows the field. this.billLayout is the list container, and
                    // billLayout here is one row inside it.
                    RelativeLayout billLayout = new RelativeLayout(getContext());
                    LinearLayout.LayoutParams billLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    
                    // The last row gets a 25-unit bottom margin; earlier rows get 19.
                    if(i == data.mBillCtrs.size() - 1)
                        billLayoutLayoutParams.bottomMargin = Utils.getRealPixel2(25);
                    else
                        billLayoutLayoutParams.bottomMargin = Utils.getRealPixel2(19);
                    
                    this.billLayout.addView(billLayout, billLayoutLayoutParams);
                    
                    // A row whose key is exactly this literal gets 15sp text with a bold,
                    // highlighted value. All other rows use 14sp with lighter value text. Each
                    // row's value is right-aligned with a 30-unit right margin.
                    if(data.mBillCtrs.get(i).key.equals("实付款")){
                        RelativeLayout.LayoutParams billTextLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        TextView billText = new TextView(getContext());
                        billText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        billText.setTextColor(0xff333333);
                        billText.setText(data.mBillCtrs.get(i).key);
                        billLayout.addView(billText, billTextLayoutLayoutParams);
                        
                        RelativeLayout.LayoutParams billNumLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        billNumLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        billNumLayoutLayoutParams.rightMargin=Utils.getRealPixel2(30);
                        billValue = new TextView(getContext());
                        billValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        billValue.setTextColor(0xffFE9920);
                        billValue.setTypeface(Typeface.DEFAULT_BOLD);
                        billValue.setText(data.mBillCtrs.get(i).value);
                        billLayout.addView(billValue, billNumLayoutLayoutParams);
                    }else{
                        RelativeLayout.LayoutParams billLayoutLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        TextView billText = new TextView(getContext());
                        billText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        billText.setTextColor(0xff666666);
                        billText.setText(data.mBillCtrs.get(i).key);
                        billLayout.addView(billText, billLayoutLayoutParams2);
                        
                        RelativeLayout.LayoutParams billNumLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        billNumLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        billNumLayoutLayoutParams.rightMargin=Utils.getRealPixel2(30);
                        billValue = new TextView(getContext());
                        billValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        billValue.setTextColor(0xffAAAAAA);
                        billValue.setText(data.mBillCtrs.get(i).value);
                        billLayout.addView(billValue, billNumLayoutLayoutParams);
                    }
                }
            }
    	}
    }
    
    /**
     * Appends a new trade info block at the end of contentLayout, holding one small key/value row
     * per entry. Only the rows after the first get a 10-unit top margin. With no entries, nothing
     * is added and tradeInfoLayout keeps its previous value.
     */
    private void setTradeInfo(PageDataInfo.TradeDetailInfo data){
    	if(data.mTradeInfoCtrs != null && data.mTradeInfoCtrs.size() > 0){
    		LinearLayout.LayoutParams tradeLayoutLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		tradeLayoutLayoutParams2.topMargin=Utils.getRealPixel2(20);
    		tradeLayoutLayoutParams2.bottomMargin=Utils.getRealPixel2(60);
    		tradeInfoLayout = new LinearLayout(getContext());
    		tradeInfoLayout.setOrientation(LinearLayout.VERTICAL);
    		tradeInfoLayout.setBackgroundColor(0xffffffff);
    		tradeInfoLayout.setPadding(Utils.getRealPixel2(28), Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20));
    		contentLayout.addView(tradeInfoLayout, tradeLayoutLayoutParams2);		    			
    		
    		for(int i = 0; i < data.mTradeInfoCtrs.size(); i++){
                LinearLayout.LayoutParams textLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if(i != 0)
                    textLayoutLayoutParams.topMargin = Utils.getRealPixel2(10);
                PageDataInfo.TextIntroCtro key_value = data.mTradeInfoCtrs.get(i);
                KeyValueRowView textLayout = new KeyValueRowView(this,getContext());
                textLayout.setTextColor(0xffAAAAAA);
                textLayout.setTextSize(12);
                textLayout.setLeftText(key_value.key);
                textLayout.setRightText(key_value.value);
                
                tradeInfoLayout.addView(textLayout, textLayoutLayoutParams);
                
            }
    	}	
    }
    
	/**
	 * Two pages are equal when this page's orderSn is non-null and matches the other page's. If
	 * the other page's number is null, the result is false. If this page has no number, or o is
	 * another type, super.equals decides.
	 */
	@Override
	public boolean equals(Object o) {
		if (orderSn != null && o instanceof OrderDetailPage) {
			String pinfo = ((OrderDetailPage)o).getOrderSN();
			return (orderSn != null && pinfo != null) ? orderSn.equals(pinfo) : false;
		}
		return super.equals(o);
	}

	public String getOrderSN() {
		return orderSn;
	}
	
	/**
	 * Drops the timer thread reference, stops pending image loads and unregisters the event
	 * listener before the base close runs.
	 */
	@Override
	public void onClose() {
		if(timerThread != null)
			timerThread = null;
		
		imageLoader.stopAll();
		
		Event.removeListener(eventListener);
		
		super.onClose();
	}
	
	/**
	 * Closes any payment dialog still open and shows a new non-titled one. The repay request then
	 * runs on a new thread through RepayRequest, which receives this page.
	 */
	public void payProcess(){
  		if(payDialog != null){
  			payDialog.dismiss();
  			payDialog = null;
  		}
  		payDialog = ProgressDialog.show(getContext(), "", "支付跳转中，请稍候...");
  		new Thread(new RepayRequest(this)).start();
  	}	
	
	/**
	 * With space, the status text gets an 8-unit bottom padding; without it, the padding is
	 * removed.
	 */
	public void setCloseOrRefundsTextSpace(boolean space){		
		if(space){
			statusText.setPadding(0, 0, 0, Utils.getRealPixel2(8)); 
		}else{
			statusText.setPadding(0, 0, 0, 0); 		    	    
		}	
	}
	
	public void setCloseRefundImage(boolean visi){
		if(visi){
			 RelativeLayout.LayoutParams closeOrRefundTextLayoutParams = (RelativeLayout.LayoutParams) statusText.getLayoutParams();
			 closeOrRefundTextLayoutParams.leftMargin=Utils.getRealPixel2(15);
			 closeOrRefundTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			 statusText.setLayoutParams(closeOrRefundTextLayoutParams);
			 
		     RelativeLayout.LayoutParams reasonTextLayoutParams = (RelativeLayout.LayoutParams) reasonText.getLayoutParams();
		 	 reasonTextLayoutParams.leftMargin=Utils.getRealPixel2(0);
		 	 reasonText.setLayoutParams(reasonTextLayoutParams);
		 	 
		 	 if(reasonHidden){
		 		setCloseOrRefundsTextSpace(false); 
		 		reasonHidden = false;
		 		// In the icon branch, a hidden countdown line gets back its 10-unit bottom padding
		 		// and a visible one loses it. The status text padding is cleared in both cases.
		 		reasonText.setPadding(0,0,0,Utils.getRealPixel2(10));
		 	 }else{			 		
		 		setCloseOrRefundsTextSpace(false); 
		 		reasonText.setPadding(0,0,0,0);
		 	 }
		}else{
			 RelativeLayout.LayoutParams closeOrRefundTextLayoutParams = (RelativeLayout.LayoutParams) statusText.getLayoutParams();
			 closeOrRefundTextLayoutParams.leftMargin=Utils.getRealPixel2(20);
			 closeOrRefundTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			 statusText.setLayoutParams(closeOrRefundTextLayoutParams);
			 
	         RelativeLayout.LayoutParams reasonTextLayoutParams = (RelativeLayout.LayoutParams) reasonText.getLayoutParams();
		 	 reasonTextLayoutParams.leftMargin=Utils.getRealPixel2(20);
		 	 reasonText.setLayoutParams(reasonTextLayoutParams);
		 	 
		 	 if(reasonHidden){
			 		// Without the icon, a hidden countdown line gives the status text an 8-unit
			 		// bottom padding, so the row keeps some space below it.
			 		setCloseOrRefundsTextSpace(true); 
			 		reasonHidden = false;
			 }else{			 		
				setCloseOrRefundsTextSpace(false); 
		 	 }
		}		
	}
	
	/**
	 * Acts only when the map has an "order_sn" key. The value is cast to String, so a value of any
	 * other type throws ClassCastException. The detail request is then sent at once for that
	 * number.
	 */
	@Override
	public void setParams(HashMap arg) {
        if(arg != null && arg.containsKey("order_sn")){
			orderSn = (String) arg.get("order_sn");
			getOrderDetila();
        }
    }	
	
	/**
	 * Colours the characters from x up to y of the text and puts the result in reasonText.
	 * showTime passes the lengths of the prefix and suffix, so only the countdown part in the
	 * middle is coloured.
	 */
	public void setReasonTextColor(String text, int x, int y){
	  	    SpannableString spannableString = new SpannableString(text);  
	        spannableString.setSpan(new ForegroundColorSpan(0xffFF9920), x, y,  
	                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
	        reasonText.setText(spannableString);
	}
	
	/**
	 * Sets the goodsDesc top margin to 20 units when true and 9 when false; setTradeGoodsInfo
	 * chooses the value from actStage's visibility.
	 */
	public void setSpecHeight(boolean hight){
		if(hight){
			RelativeLayout.LayoutParams goodsDescLayoutParams = (RelativeLayout.LayoutParams) goodsDesc.getLayoutParams();
			goodsDescLayoutParams.topMargin = Utils.getRealPixel2(20);
			goodsDesc.setLayoutParams(goodsDescLayoutParams);
		}else{
			RelativeLayout.LayoutParams goodsDescLayoutParams = (RelativeLayout.LayoutParams) goodsDesc.getLayoutParams();
			goodsDescLayoutParams.topMargin = Utils.getRealPixel2(9);
			goodsDesc.setLayoutParams(goodsDescLayoutParams);
		}
	}
	
	/**
	 * Builds prefix + countdown + suffix. The number of units shown depends on the largest
	 * non-zero unit: seconds only, minutes and seconds, hours through seconds, or days through
	 * seconds. For example, 0 days, 1 hour, 2 minutes and 3 seconds gives " 1 时 2 分 3 秒 ". A zero
	 * countdown adds nothing, unless showSeconds is set, in which case it adds the zero seconds.
	 */
	public void showTime(){

		this.timeText=expireText;		

		if(days == 0 && hours == 0 && minutes == 0 && seconds == 0){
			if(showSeconds){
				timeText += " " +"" + seconds + " " + "秒" + " ";	    	                    
				}else{
					timeText += ""; 
				}                		    		                    
		}else {		    	      
			if(days == 0 && hours == 0&& minutes != 0){
				timeText += " " +"" + minutes + " " + "分" + " " +""+ seconds +" "+ "秒" +" ";
            }
			else if(days == 0 && hours == 0&& minutes == 0){
				timeText += " " +"" + seconds +" "+ "秒" +" ";
            }
            else if(days == 0 && hours != 0){
                timeText += " " +"" + hours +" "+ "时" +" "+""+ minutes +" "+ "分" +" "+""+ seconds +" "+ "秒" +" ";
                
            }else if(days != 0){
                timeText += " " +"" + days + " "+ "天" +" "+""+ hours +" "+ "时" +" "+""+ minutes +" "+ "分" +" "+""+ seconds +" "+ "秒" +" ";    	    	                	
            }                	
	   }
		
		timeText += expireText1 ;
		
		// The line is hidden only when the countdown is zero and both expire texts are empty. With
		// the prefix "Pay in" (6 characters), " 5 分 3 秒 " (9) and a 2-character suffix, the span
		// runs from 6 to 15 of a 17-character string.
		if(days == 0 && hours == 0 && minutes == 0 && seconds == 0 && expireText.length()==0&& expireText1.length()==0){
			reasonText.setVisibility(RelativeLayout.GONE);
			reasonHidden = true;
		}else {
			reasonHidden = false;
		 	reasonText.setVisibility(RelativeLayout.VISIBLE);
		 	setReasonTextColor(timeText,expireText.length(),timeText.length()-expireText1.length());
		}
	}

	
	/**
	 * Builds the operation request with the credentials, orderSn, operation type and remark, then
	 * returns the result of ServiceUtils.tradeOpreta. The call runs on the calling thread. A null
	 * remark makes JSONObject.put drop the key.
	 */
	public PageDataInfo.ResultMessage tradeOpreta(String type,String remark){
		   
		JSONObject jsonObject=new JSONObject();	        		
		try {
			jsonObject.put("user_id", Configure.getLoginUid());
			jsonObject.put("access_token", Configure.getLoginToken());	        		
			jsonObject.put("order_sn", orderSn);	        		
			jsonObject.put("operate", type);	        		
			jsonObject.put("remark", remark);	   
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.tradeOpreta(jsonObject);   		
    }
					
	/**
	 * Asks the user to confirm an operation by its title, shown in brackets. Cancel goes to
	 * AlertCancelListener, and confirm passes the operation type to AlertOperationConfirmListener.
	 */
	void showConfirmOperate(final String title, final String type){
		final AlertPage alertPage=new AlertPage(getContext());
	    alertPage.setText("", "确认 【"+title+"】 ？");
	    alertPage.setNegativeButton("取消", new AlertCancelListener(this, alertPage));
	    alertPage.setPositiveButton("确认", new AlertOperationConfirmListener(this, type, alertPage));
	    Main.getInstance().popupPage(alertPage);		
	}
	
	/**
	 * Returns at once when requesting is set or the given order number is null or empty. Otherwise
	 * it shows the shared wait dialog and starts TradeOperateRequest on a new thread. The
	 * parameter shadows the orderSn field, so the number passed in is the one sent.
	 */
	void operateOrder(final String orderSn, final String type){
		if(requesting || orderSn == null || orderSn.length() <=0 )
			return;
		
		if(waitDialog == null) {
			waitDialog = new ProgressDialog(getContext());
			waitDialog.setMessage("请稍后...");
		}
		waitDialog.show();
		
		new Thread(new TradeOperateRequest(this, orderSn, type)).start();
	}
	/**
	 * Checked at the start of operateOrder; while it is true, no new operation request starts.
	 */
	private boolean requesting;
}
