/*
 * Shows a page for changing an order's time: a title bar, a scrolling body with the old and new
 * time rows, seller and goods details, and a bottom bar of cancel and confirm buttons that starts
 * hidden. setParams supplies the order number and calls getPageData, which shows a loading tip and
 * starts a worker thread. getResetTimeInfo sends the login uid, token and order number through
 * ServiceUtils, and setPageData fills the views from a ResetTimeInfo. submitResetTime shows a
 * progress dialog and starts a second worker. The page registers with Event when built and
 * unregisters only in onClose.
 */
package com.gardenix.v340.deal;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.PageDataInfo.ResetTimeInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NumberHighlightTextView;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v300.sellercard.HandlerHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetTimePage extends BasePage {

	/**
	 * Sent with each info request by getResetTimeInfo; set only by setParams and null until then.
	 */
	String orderSn;
	
	/**
	 * Created GONE; initView never makes it visible.
	 */
	RelativeLayout buttonBar;
	StatusTips statusTips;
	ImageButton backButton;
	ScrollView scrollView;
	
	private TextView titleText;
	private TextView descriptionText;
	private OrderStateRowView beforeTimeItem;
	/**
	 * The only clickable row; it shares the page click listener and shows a trailing icon.
	 */
	OrderStateRowView newTimeItem;
	
	private TextView sellerName;

	ImageView goodsThumb;
	private TextView goodsTitle;
	private NumberHighlightTextView priceText;
	
	TextView cancelButton;
	TextView confirmButton;
	String extraText;
	
	/**
	 * Both are built in initView, but only inactiveDrawable is applied to the confirm button
	 * there.
	 */
	GradientDrawable activeDrawable;
	GradientDrawable inactiveDrawable;
	
	/**
	 * Downloads the goods thumbnail; onClose calls stopAll on it.
	 */
	private DnImg imageLoader = new DnImg();
	/**
	 * Created on the first submitResetTime call and reused on later ones.
	 */
	ProgressDialog progressDialog;
	
	HandlerHelper handler = new HandlerHelper(this);
	
	/**
	 * Field initializers run after super() and before the constructor body, so both listeners
	 * already exist when initView attaches them; one click listener instance serves the back
	 * button, both bar buttons and the new-time row.
	 */
	private OnClickListener clickListener = new ResetTimeClickListener(this);
	
	private OnEventListener eventListener = new ResetTimeEventListener(this);
	
	/**
	 * Builds the whole view tree at once; nothing is loaded until setParams gives an order number.
	 */
	public ResetTimePage(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * The dialog is created with its wait message only on the first call and simply shown again
	 * afterwards; the submit work itself runs on a new thread through ResetTimeSubmitter, so this
	 * returns at once.
	 */
	final void submitResetTime() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setMessage("请稍后");
		}
		progressDialog.show();
		new Thread(new ResetTimeSubmitter(this)).start();
	}
	
	/**
	 * Views are added in this order: title bar (id 1), bottom bar (id 3), the scroll view pinned
	 * between them by those two ids, then the status tips on top, and last the event registration.
	 */
	private void initView(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setId(1);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View headerSlider = new View(context);
		headerSlider.setBackgroundResource(2130837777);
		titleLayout.addView(headerSlider, params);
		addView(titleLayout, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		titleText.setTextColor(0xFF333333);
		titleLayout.addView(titleText, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(clickListener);
		titleLayout.addView(backButton, params);
		
		// button bar
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(112));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonBar = new RelativeLayout(context);
		buttonBar.setBackgroundColor(0xFFFFFFFF);
		buttonBar.setId(3);
		buttonBar.setVisibility(GONE);
		addView(buttonBar, params);
		// Cancel background: s1 with a dark stroke and s2 with a light stroke go to
		// Utils.newSelector, paired with a text color list of the same dark and light greys.
		GradientDrawable s1 = new GradientDrawable();
		s1.setColor(0xFFFFFFFF);
		s1.setStroke(2, 0xFF2C2C2C);
		s1.setCornerRadius(Utils.getRealPixel2(10));
		
		GradientDrawable s2 = new GradientDrawable();
		s2.setColor(0xFFFFFFFF);
		s2.setStroke(2, 0xFFAAAAAA);
		s2.setCornerRadius(Utils.getRealPixel2(10));
		
		// Two equal buttons share the width left after three 30-unit gaps (left margin, middle,
		// right margin); e.g. on a 720-px screen where getRealPixel2(90) gives 90, w = (720 - 90)
		// / 2 = 315.
		int w = (Utils.getScreenW() - Utils.getRealPixel2(90))/2;
		params = new LayoutParams(w, Utils.getRealPixel2(80));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin = Utils.getRealPixel2(30);
		cancelButton = new TextView(context);
		cancelButton.setText("取消");
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		cancelButton.setOnClickListener(clickListener);
		cancelButton.setTextColor(Utils.createColorStateList(0xFF2C2C2C, 0xFFAAAAAA));
		cancelButton.setBackgroundDrawable(Utils.newSelector(context, s1, s2, s1, s2));
		buttonBar.addView(cancelButton, params);
		
		activeDrawable = new GradientDrawable();
		activeDrawable.setColor(0xFFFFFFFF);
		activeDrawable.setStroke(2, 0xFF2C2C2C);
		activeDrawable.setColor(0xFF2C2C2C);
		activeDrawable.setCornerRadius(Utils.getRealPixel2(10));
		
		inactiveDrawable = new GradientDrawable();
		inactiveDrawable.setColor(0xFFFFFFFF);
		inactiveDrawable.setStroke(2, 0xFFCCCCCC);
		inactiveDrawable.setColor(0xFFCCCCCC);
		inactiveDrawable.setCornerRadius(Utils.getRealPixel2(10));
		
		params = new LayoutParams(w, Utils.getRealPixel2(80));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.rightMargin = Utils.getRealPixel2(30);
		confirmButton = new TextView(context);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setText("确认");
		confirmButton.setTextColor(0xFFFFFFFF);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		confirmButton.setOnClickListener(clickListener);
		// The same inactive drawable is passed for every selector state, so the confirm button
		// looks the same whether pressed or not.
		confirmButton.setBackgroundDrawable(Utils.newSelector(context, inactiveDrawable, inactiveDrawable, inactiveDrawable, inactiveDrawable));
		buttonBar.addView(confirmButton, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		View line = new View(context);
		line.setBackgroundColor(getResources().getColor(2131099696));
		buttonBar.addView(line, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, titleLayout.getId());
		params.addRule(RelativeLayout.ABOVE, buttonBar.getId());
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		scrollView.setBackgroundColor(getResources().getColor(2131099693));
		addView(scrollView, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout scrollLayout = new LinearLayout(context);
		scrollLayout.setOrientation(LinearLayout.VERTICAL);
		scrollLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		scrollView.addView(scrollLayout, params);
		
		// -1 equals LayoutParams.MATCH_PARENT.
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, -1);
		
		RelativeLayout textbar = new RelativeLayout(context);
		textbar.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(25), Utils.getRealPixel2(25));
		textbar.setBackgroundColor(Color.WHITE);
		scrollLayout.addView(textbar, lineParams);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView icon1 = new ImageView(context);
		// Ids only have to be unique among the children of one RelativeLayout, so id 1 is reused
		// in the text bar, user row and goods row without clashing.
		icon1.setId(1);
		icon1.setImageResource(2130837958);
		textbar.addView(icon1, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = Utils.getRealPixel2(15);
		params.addRule(RelativeLayout.RIGHT_OF, icon1.getId());
		descriptionText = new TextView(context);
		descriptionText.setTextColor(0xFF333333);
		descriptionText.setId(2);
		descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		textbar.addView(descriptionText, params);
		
		lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lineParams.topMargin = Utils.getRealPixel2(20);
		LinearLayout widget1 = new LinearLayout(context);
		widget1.setOrientation(LinearLayout.VERTICAL);
		scrollLayout.addView(widget1, lineParams);
		
		lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout orderItemLayout1 = new LinearLayout(context);
		orderItemLayout1.setOrientation(LinearLayout.VERTICAL);
		orderItemLayout1.setBackgroundColor(Color.WHITE);
		widget1.addView(orderItemLayout1, lineParams);
		
		lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		// The old time is shown read-only in grey; only the new time row below takes clicks.
		beforeTimeItem = new OrderStateRowView(this, context);
		beforeTimeItem.setValueColor(0xFFAAAAAA);
		orderItemLayout1.addView(beforeTimeItem, lineParams);
		
		lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lineParams.leftMargin = Utils.getRealPixel2(30);
		View divider = new View(context);
		divider.setBackgroundColor(0xFFDDDDDD);
		orderItemLayout1.addView(divider, lineParams);
		
		lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		newTimeItem = new OrderStateRowView(this, context);
		newTimeItem.setOnClickListener(clickListener);
		newTimeItem.setTrailingIconVisible(true);
		orderItemLayout1.addView(newTimeItem, lineParams);

		lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		lineParams.topMargin = Utils.getRealPixel2(20);
		RelativeLayout userItem = new RelativeLayout(context);
		userItem.setBackgroundColor(Color.WHITE);
		userItem.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(25), 0);
		widget1.addView(userItem, lineParams);
		
		LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		itemParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView icon = new ImageView(context);
		icon.setId(1);
		icon.setImageResource(2130837959);
		userItem.addView(icon, itemParams);
		
		itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		itemParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		itemParams.addRule(RelativeLayout.CENTER_VERTICAL);
		itemParams.leftMargin = Utils.getRealPixel2(10);
		sellerName = new TextView(context);
		sellerName.setTextColor(0xFF333333);
		sellerName.setSingleLine();
		sellerName.setEllipsize(TextUtils.TruncateAt.END);
		sellerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		userItem.addView(sellerName, itemParams);
		
		lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(180));
		RelativeLayout goodsLayout = new RelativeLayout(context);
		goodsLayout.setBackgroundColor(Color.WHITE);
		goodsLayout.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
		goodsLayout.setBackgroundColor(0xFFFFFFFF);
		scrollLayout.addView(goodsLayout, lineParams);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		line = new View(context);
		line.setBackgroundColor(0xFFDDDDDD);
		goodsLayout.addView(line, params);
		
		// setPageData passes the same getRealPixel2(120) size to loadGoodsThumb, matching this
		// box.
		int goodsThumbSize = Utils.getRealPixel2(120);
		params = new LayoutParams(goodsThumbSize, goodsThumbSize);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		goodsThumb = new ImageView(context);
		goodsThumb.setId(1);
		// Placeholder set before any data; loadGoodsThumb skips a null URL, so it stays in that
		// case.
		goodsThumb.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837610));
		goodsLayout.addView(goodsThumb, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(120));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin = Utils.getRealPixel2(25);
		params.addRule(RelativeLayout.RIGHT_OF, goodsThumb.getId());
		RelativeLayout goodsRightLayout = new RelativeLayout(context);
		goodsLayout.addView(goodsRightLayout, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout goodsTextLayout = new RelativeLayout(context);
		goodsRightLayout.addView(goodsTextLayout, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = Utils.getRealPixel2(27);
		goodsTitle = new TextView(context);
		goodsTitle.setTextColor(0xFF333333);
		goodsTitle.setMaxLines(2);
		goodsTitle.setId(11);
		goodsTitle.setEllipsize(TextUtils.TruncateAt.END);
		goodsTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		goodsTextLayout.addView(goodsTitle, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(8);
		params.rightMargin = Utils.getRealPixel2(27);
		params.addRule(RelativeLayout.BELOW, goodsTitle.getId());
		priceText = new NumberHighlightTextView(context);
		priceText.setTextColor(0xFFAAAAAA);
		priceText.setHighlightTextColor(0xFFFE9920);
		priceText.setSingleLine();
		goodsTitle.setEllipsize(TextUtils.TruncateAt.END);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		goodsTextLayout.addView(priceText, params);
		
		LayoutParams statusParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Centered over the whole page and hidden until getPageData calls showLoading; retry and
		// visibility changes go to helper classes bound to this page.
		statusTips = new StatusTips(context);
		statusTips.setVisibility(GONE);
		addView(statusTips, statusParams);
		statusTips.setOnRetryListener(new ResetTimeRetryListener(this));
		statusTips.setOnVisibleChangeListener(new ResetTimeVisibleListener(this));
		
		// Registered after every view exists; onClose is the only place it is removed.
		Event.addListener(eventListener);
	}

	/**
	 * Returns early for a null URL or a size of 0; otherwise dnImg fetches the image at that size
	 * and reports to ResetTimeImageListener.
	 */
	private void loadGoodsThumb(String imgUrl, int size) {
		if (imgUrl == null || size == 0)
			return;
		imageLoader.dnImg(imgUrl, size, new ResetTimeImageListener(this));
	}
	
	/**
	 * Shows the loading tip, then hands the fetch to a new thread through ResetTimeInfoLoader.
	 */
	final void getPageData() {
		statusTips.showLoading();
		new Thread(new ResetTimeInfoLoader(this)).start();
	}
	
	/**
	 * Builds the request from the logged-in uid and token plus orderSn and returns whatever
	 * ServiceUtils gives back; a JSONException is only printed, so the request still goes out with
	 * the keys put before it.
	 */
	final PageDataInfo.ResetTimeInfo getResetTimeInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", Configure.getLoginUid());
			json.put("access_token", Configure.getLoginToken());
			json.put("order_sn", orderSn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ServiceUtils.getResetTimeInfo(json);
	}
	
	/**
	 * Null data leaves the page as it was. The time rows and seller name change only when their
	 * parts are present, so a reply missing one keeps that view's old text; title, description,
	 * goods title and price are set every time.
	 */
	final void setPageData(ResetTimeInfo data) {
		if (data == null) return;
		
		titleText.setText(data.title);
		descriptionText.setText(data.description);
		
		if (data.beforeTime != null) {
			beforeTimeItem.setValue(data.beforeTime.value);
			beforeTimeItem.setTitle(data.beforeTime.title);
		}
		if (data.newTime != null) {
			newTimeItem.setValue(data.newTime.value);
			newTimeItem.setTitle(data.newTime.title);
		}
		if (data.mSelleriInfo != null) {
			sellerName.setText(data.mSelleriInfo.Name);
		}
		
		goodsTitle.setText(data.mGoodsTitle);
		// Price title and price are joined as one string, e.g. "Total " and "99" give "Total 99".
		priceText.setPriceHightlightText(data.priceTitle + data.price);
		loadGoodsThumb(data.mGoodsThumb, Utils.getRealPixel2(120));
	}
	
	/**
	 * Unregisters the event listener added in initView, clears pending handler work and stops
	 * image loads.
	 */
	@Override
	public void onClose() {
		super.onClose();
		Event.removeListener(eventListener);
		handler.removeCallbacksAndMessagesOnClose(null);
		imageLoader.stopAll();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Only an order_sn entry starts loading; a null map or one without the key is ignored, each
	 * call with the key reloads for that order, and a value that is not a String throws
	 * ClassCastException.
	 */
	@Override
	public void setParams(HashMap params) {
		if (params == null)
			return;
			
		if (params.containsKey("order_sn")) {
			orderSn = (String) params.get("order_sn");
			getPageData();
		}
	}

}
