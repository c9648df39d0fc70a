/*
 * Builds a refund-application screen entirely in code. The screen has a header with back and
 * submit controls, a scrollable body, a progress bar and a status-tips overlay. The body shows a
 * refund tip, the seller, the goods, a price row and a remark input. setParams stores the order
 * number and starts getPageInfo, which runs a RefundInfoLoader on a new thread; setPageInfo then
 * copies an ApplyRefundInfo into the views and starts image downloads. Listener and task helpers
 * are each given this page so they can call back into updateSubmitState, validateRemark,
 * setPageInfo and submitApply. setParams must run before a submit, because submitApply sends the
 * stored orderSn.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo.ApplyRefundInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.CountableEditText;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyRefundPage extends BasePage {

	/**
	 * Starts hidden and disabled; updateSubmitState changes only its enabled flag and text color,
	 * not its visibility.
	 */
	TextView submitView;

	CountableEditText remarkInput;

	/**
	 * Bound to the main looper, so any Runnable posted to it from a worker thread runs on the UI
	 * thread, where views may be touched.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Set only by setParams from the "order_sn" key and read at submit time; it stays null if the
	 * caller never supplied that key.
	 */
	String orderSn;

	ProgressBar progressBar;

	ImageButton backButton;

	/**
	 * Holds the last value passed to setPageInfo; null until the first load completes.
	 */
	PageDataInfo.ApplyRefundInfo pageInfo;

	private TextView titleView;

	RelativeLayout refundTipLayout;

	ImageView refundTipIcon;

	private TextView refundTitleView;

	private TextView refundDescView;

	private TextView sellerNameView;

	ImageView sellerIconView;

	ImageView goodsThumbView;

	private TextView goodsTitleView;

	private TextView actStageView;

	private TextView goodsDescView;

	private TextView refundPriceView;

	private TextView refundPriceTitleView;

	private TextView priceView;

	private TextView priceTitleView;

	/**
	 * One loader serves the seller icon, goods thumbnail and refund icon downloads, so onClose can
	 * stop all of them with a single stopAll call.
	 */
	private DnImg imageLoader = new DnImg();

	/**
	 * One listener instance handles clicks from the back button, the submit text and the refund
	 * tip row, so it receives all three views.
	 */
	private View.OnClickListener clickListener = new ApplyRefundClickListener(this);

	StatusTips statusTips;

	private String goodsId;

	ScrollView scrollView;

	/**
	 * All three constructors call the matching super constructor and then initViews, so every
	 * instance gets the same view tree whichever path inflates it.
	 */
	public ApplyRefundPage(Context context) {
		super(context);

		initViews(context);
	}

	public ApplyRefundPage(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}

	public ApplyRefundPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews(context);
	}

	/**
	 * Builds the tree from top to bottom. View ids are assigned only so RelativeLayout rules such
	 * as BELOW and LEFT_OF can name a sibling. Such rules resolve among children of the same
	 * parent, so a reused id in a different parent does not clash.
	 */
	private void initViews(Context context) {
		this.setBackgroundColor(0xfff2f2f2);

		LayoutParams lp = null;

		// Every size on this screen goes through Utils.getRealPixel2; here it gives the header row
		// a height of 100.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout headerView = new RelativeLayout(context);
		headerView.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bkg));
		addView(headerView, lp);
		// Lets the scroll view be placed BELOW the header.
		headerView.setId(1);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff000000);
		titleView.setText("申请退款");
		headerView.addView(titleView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.back_btn_nor, R.drawable.back_btn_down);
		backButton.setOnClickListener(clickListener);
		headerView.addView(backButton, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = Utils.getRealPixel2(30);
		submitView = new TextView(context);
		submitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		submitView.setTextColor(0xffaaaaaa);
		// The submit control is added to the header even while gone, so its position is already
		// laid out if it is later made visible.
		submitView.setVisibility(View.GONE);
		submitView.setEnabled(false);
		submitView.setText("提交");

		submitView.setOnClickListener(clickListener);
		headerView.addView(submitView, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The scroll view fills the area under the header but starts GONE, leaving the status tips
		// as the visible content while data loads.
		lp.addRule(RelativeLayout.BELOW, headerView.getId());
		scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		addView(scrollView, lp);
		scrollView.setVisibility(View.GONE);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout contentLayout = new RelativeLayout(context);
		// Bottom padding keeps the last element clear of the scroll view's bottom edge.
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		contentLayout.setLayoutParams(lp);
		scrollView.addView(contentLayout);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		refundTipLayout = new RelativeLayout(context);
		refundTipLayout.setBackgroundColor(0xfffff8e6);
		refundTipLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(22), Utils.getRealPixel2(30), Utils.getRealPixel2(24));
		refundTipLayout.setOnClickListener(clickListener);
		contentLayout.addView(refundTipLayout, lp);
		// Id 1 only has to be unique inside contentLayout, where headerlayout's BELOW rule refers
		// to it.
		refundTipLayout.setId(1);

		lp = new LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		refundTipIcon = new ImageView(context);
		refundTipIcon.setScaleType(ScaleType.CENTER_CROP);
		// Ids 2 and 3 on the icon and the arrow let the text column sit between them through
		// RIGHT_OF and LEFT_OF.
		refundTipIcon.setId(2);
		refundTipIcon.setImageResource(R.drawable.deal_deal_yes);
		refundTipLayout.addView(refundTipIcon, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView v = new ImageView(context);
		v.setScaleType(ScaleType.CENTER_CROP);
		v.setImageResource(R.drawable.common_arrow_right);
		v.setId(3);
		refundTipLayout.addView(v, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, refundTipIcon.getId());
		lp.addRule(RelativeLayout.LEFT_OF, v.getId());
		lp.leftMargin = Utils.getRealPixel2(18);
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		refundTipLayout.addView(titleLayout, lp);

		// both text views below are added with the title layout's own params
		new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		refundTitleView = new TextView(context);
		refundTitleView.setTextColor(0xff9d704f);
		refundTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleLayout.addView(refundTitleView, lp);

		new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).topMargin = Utils.getRealPixel2(2);
		refundDescView = new TextView(context);
		refundDescView.setTextColor(0xffc5a485);
		refundDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		titleLayout.addView(refundDescView, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, refundTipLayout.getId());
		lp.topMargin = Utils.getRealPixel2(20);
		LinearLayout headerlayout = new LinearLayout(context);
		headerlayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(headerlayout, lp);
		// Id 4 is the anchor for remarkLayout's BELOW rule further down.
		headerlayout.setId(4);

		LinearLayout.LayoutParams lp2 = null;
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xffffffff);
		headerlayout.addView(layout, lp2);

		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		LinearLayout sellerLayout = new LinearLayout(context);
		sellerLayout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(sellerLayout, lp2);

		lp2 = new LinearLayout.LayoutParams(Utils.getRealPixel2(32), Utils.getRealPixel2(32));
		lp2.leftMargin = Utils.getRealPixel2(30);
		sellerIconView = new ImageView(context);
		sellerIconView.setScaleType(ScaleType.CENTER_CROP);
		sellerIconView.setImageResource(R.drawable.deal_merchant_pic);
		sellerLayout.addView(sellerIconView, lp2);

		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.leftMargin = Utils.getRealPixel2(17);
		sellerNameView = new TextView(context);
		sellerNameView.setTextColor(0xff666666);
		sellerNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		sellerNameView.setMaxLines(2);
		sellerNameView.setEllipsize(TruncateAt.END);
		sellerLayout.addView(sellerNameView, lp2);

		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout goodsLayout = new LinearLayout(context);
		// Left padding is 0 because the thumbnail carries its own left margin of 30.
		goodsLayout.setPadding(0, Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		goodsLayout.setBackgroundColor(0xfff8f8f8);
		layout.addView(goodsLayout, lp2);

		lp2 = new LinearLayout.LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
		lp2.leftMargin = Utils.getRealPixel2(30);
		goodsThumbView = new ImageView(context);
		goodsThumbView.setScaleType(ScaleType.CENTER_CROP);
		goodsLayout.addView(goodsThumbView, lp2);

		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.leftMargin = Utils.getRealPixel2(18);
		RelativeLayout layout2 = new RelativeLayout(context);
		// A minimum height of 136, close to the 140 thumbnail, gives the text block a stable
		// height next to the image even when the title is one line.
		layout2.setMinimumHeight(Utils.getRealPixel2(136));
		goodsLayout.addView(layout2, lp2);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.topMargin = Utils.getRealPixel2(3);
		goodsTitleView = new TextView(context);
		goodsTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		goodsTitleView.setTextColor(0xff333333);
		goodsTitleView.setMaxLines(2);
		goodsTitleView.setEllipsize(TruncateAt.END);
		// Ids 31 and 32 chain title, stage line and description vertically through BELOW rules.
		goodsTitleView.setId(31);
		layout2.addView(goodsTitleView, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, goodsTitleView.getId());
		lp.topMargin = Utils.getRealPixel2(12);
		actStageView = new TextView(context);
		actStageView.setSingleLine();
		actStageView.setEllipsize(TruncateAt.END);
		actStageView.setTextColor(0xffaaaaaa);
		actStageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		actStageView.setId(32);
		layout2.addView(actStageView, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, actStageView.getId());
		// The description is tied both below the stage line and to the block's bottom, so with
		// spare height from the minimum it rests at the bottom instead of directly under the stage
		// line.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.topMargin = Utils.getRealPixel2(8);
		goodsDescView = new TextView(context);
		goodsDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		goodsDescView.setTextColor(0xffaaaaaa);
		goodsDescView.setSingleLine();
		goodsDescView.setEllipsize(TruncateAt.END);
		layout2.addView(goodsDescView, lp);

		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		RelativeLayout refundLayout = new RelativeLayout(context);
		refundLayout.setBackgroundColor(0xffffffff);
		layout.addView(refundLayout, lp2);

		// The price row is laid out right to left. The refund price is pinned to the right edge,
		// and each following view is LEFT_OF the one before through ids 41 to 43, so the row reads
		// price title, price, refund price title, refund price.
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = Utils.getRealPixel2(28);
		refundPriceView = new TextView(context);
		refundPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		refundPriceView.setTextColor(0xffff5959);
		refundPriceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		refundPriceView.setSingleLine();
		refundPriceView.setId(41);
		refundLayout.addView(refundPriceView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.LEFT_OF, refundPriceView.getId());
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		refundPriceTitleView = new TextView(context);
		refundPriceTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		refundPriceTitleView.setTextColor(0xff333333);
		refundPriceTitleView.setSingleLine();
		refundPriceTitleView.setId(42);
		refundLayout.addView(refundPriceTitleView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.LEFT_OF, refundPriceTitleView.getId());
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = Utils.getRealPixel2(21);
		priceView = new TextView(context);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		priceView.setTextColor(0xffaaaaaa);
		priceView.setSingleLine();
		priceView.setId(43);
		refundLayout.addView(priceView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.LEFT_OF, priceView.getId());
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		priceTitleView = new TextView(context);
		priceTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		priceTitleView.setTextColor(0xffaaaaaa);
		priceTitleView.setSingleLine();
		refundLayout.addView(priceTitleView, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, headerlayout.getId());
		LinearLayout remarkLayout = new LinearLayout(context);
		remarkLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(remarkLayout, lp);

		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300));
		lp2.topMargin = Utils.getRealPixel2(20);
		remarkInput = new CountableEditText(context);
		remarkInput.setHint("请输入你与商家协商后的退款理由，140字以内");
		remarkInput.setBackgroundColor(0xffffffff);
		remarkInput.setTextCorol(0xff333333);
		remarkInput.setTextSize(14);
		remarkLayout.addView(remarkInput, lp2);

		// The watcher receives this page so text changes can reach the page, for example to
		// refresh the submit state.
		remarkInput.setTextWatchLisenter(new RefundTextWatcher(this));

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Added to the root after the scroll view so it draws above the content; submitApply is
		// what makes it visible.
		progressBar = new ProgressBar(context); 
		progressBar.setVisibility(View.GONE);
		addView(progressBar, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Added last so it draws over everything. showLoading runs at once, so a loading state
		// appears before setParams starts the fetch. Its visibility and retry listeners are both
		// given this page.
		statusTips = new StatusTips(context);
		addView(statusTips, lp);
		statusTips.setOnVisibleChangeListener(new RefundVisibleListener(this));
		statusTips.setOnRetryListener(new RefundRetryListener(this));
		statusTips.showLoading();
	}

	/**
	 * Shows the progress bar and builds the request body from the login uid and token, the stored
	 * orderSn, the fixed operation "apply" and the remark. This method never hides the progress
	 * bar again. With org.json, putting a null value removes the key, so a null orderSn leaves
	 * "order_sn" out of the body. A JSONException is only logged, so the task still starts with
	 * whatever keys were added before the failure.
	 */
	void submitApply(String reason){
		progressBar.setVisibility(View.VISIBLE);

		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("access_token", Configure.getLoginToken());
			params.put("order_sn", orderSn);
			params.put("operate", "apply");
			params.put("remark", reason);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The request task runs on a new thread each time, keeping it off the UI thread.
		new Thread(new TradeOperateTask(this, params)).start();
	}

	/**
	 * Enables the submit control only when the trimmed remark is non-empty. For example, "   "
	 * trims to length 0 and gives a disabled grey control, while " ok " trims to length 2 and
	 * gives an enabled dark one. The null check guards against submitView not yet being assigned.
	 */
	final void updateSubmitState(){
		if(submitView != null){
			if(remarkInput.getText().toString().trim().length() > 0){
				submitView.setEnabled(true);
				submitView.setTextColor(0xff333333);
			}else{
				submitView.setEnabled(false);
				submitView.setTextColor(0xffaaaaaa);
			}
		}
	}

	/**
	 * Uses the same trimmed test as updateSubmitState, so a remark of only whitespace fails. On
	 * failure it shows a short toast asking for a refund reason and returns false.
	 */
	final boolean validateRemark(){
		String reason = remarkInput.getText().toString().trim();
		boolean success = false;
		if(reason != null && reason.length() > 0){
			success = true;
		}else{
			Toast.makeText(getContext(), "请输入退款理由", Toast.LENGTH_SHORT).show();
		}

		return success;
	}

	/**
	 * Each call starts a new thread running RefundInfoLoader with this page; nothing here prevents
	 * two loads from running at once.
	 */
	final void getPageInfo(){
		new Thread(new RefundInfoLoader(this)).start();
	}

	/**
	 * Writes to views, so it must run on the UI thread, and pageInfo must be non-null because its
	 * title is read at once. Apart from the title and the stage line, a field only overwrites its
	 * view when non-empty, so an empty field leaves that view's earlier text in place.
	 */
	final void setPageInfo(PageDataInfo.ApplyRefundInfo pageInfo){
		this.pageInfo = pageInfo;

		titleView.setText(this.pageInfo.title);

		// The tip row is hidden only when both strings are empty; for example, a refundTitle of ""
		// with a null description gives GONE. A title alone is enough to show the row.
		if(TextUtils.isEmpty(this.pageInfo.refundTitle) && TextUtils.isEmpty(this.pageInfo.description)){
			refundTipLayout.setVisibility(View.GONE);
		}else{
			refundTipLayout.setVisibility(View.VISIBLE);

			if(!TextUtils.isEmpty(this.pageInfo.refundTitle)){
				refundTitleView.setText(this.pageInfo.refundTitle);
			}
			if(!TextUtils.isEmpty(this.pageInfo.description)){
				refundDescView.setText(this.pageInfo.description);
			}
		}

		// The seller block is skipped entirely when there is no seller info, leaving the default
		// merchant icon and an empty name.
		if(this.pageInfo.mSelleriInfo != null){
			if(!TextUtils.isEmpty(this.pageInfo.mSelleriInfo.Name)){
				sellerNameView.setText(this.pageInfo.mSelleriInfo.Name);
			}

			if(!TextUtils.isEmpty(this.pageInfo.mSelleriInfo.icon)){
				// Icons are requested at their display sizes of 32 and 36, while the thumbnail is
				// requested at 120; each listener is given this page.
				imageLoader.dnImg(this.pageInfo.mSelleriInfo.icon, Utils.getRealPixel2(32), new SellerIconListener(this));
			}
		}

		if(!TextUtils.isEmpty(this.pageInfo.mGoodsTitle)){
			goodsTitleView.setText(this.pageInfo.mGoodsTitle);
		}

		// The stage line is hidden rather than left blank when empty, so it takes up no space in
		// the goods block.
		if(!TextUtils.isEmpty(this.pageInfo.actStage)){
			actStageView.setVisibility(View.VISIBLE);
			actStageView.setText(this.pageInfo.actStage);
		}else{
			actStageView.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(this.pageInfo.goodsDesc)){
			goodsDescView.setText(this.pageInfo.goodsDesc);
		}

		if(!TextUtils.isEmpty(this.pageInfo.refundPrice)){
			refundPriceView.setText(this.pageInfo.refundPrice);
		}

		if(!TextUtils.isEmpty(this.pageInfo.refundPriceTitle)){
			refundPriceTitleView.setText(this.pageInfo.refundPriceTitle);
		}

		if(!TextUtils.isEmpty(this.pageInfo.price)){
			priceView.setText(this.pageInfo.price);
		}

		if(!TextUtils.isEmpty(this.pageInfo.priceTitle)){
			priceTitleView.setText(this.pageInfo.priceTitle);
		}

		// The thumbnail URL is checked only against null, unlike the other image fields, which use
		// TextUtils.isEmpty.
		if(this.pageInfo.mGoodsThumb != null){
			imageLoader.dnImg(this.pageInfo.mGoodsThumb, Utils.getRealPixel2(120), new GoodsThumbListener(this));
		}

		if(!TextUtils.isEmpty(this.pageInfo.refundIcon)){
			imageLoader.dnImg(this.pageInfo.refundIcon, Utils.getRealPixel2(36), new RefundIconListener(this));
		}
	}

	/**
	 * Stops pending image downloads before the base page closes.
	 */
	@Override
	public void onClose() {
		imageLoader.stopAll();
		super.onClose();
	}

	@Override
	public void setParams(HashMap params) {
		if(params != null){
			if(params.containsKey("goodsID")){
				goodsId = (String) params.get("goodsID");
			}

			if(params.containsKey("order_sn")){
				orderSn = (String) params.get("order_sn");
			}

			getPageInfo();
		}
	}
}
