/*
 * Builds the panel where a buyer picks a standard and a quantity before ordering. initViews lays
 * out the fixed parts and registers the layout watcher and the page event listener. bindData then
 * adds the option rows, restores the page's chosen standard, greys out unavailable buttons and
 * slides the panel in. The listener classes read and write the package-visible fields here, and
 * page holds the shared ordering state (chosenStandard, buyNum, isSelectable).
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo.ChooseStanderdInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.framework.Event;
import com.gardenix.utils.Utils;
import com.gardenix.v300.card.ScrollView;

import java.util.ArrayList;
import java.util.Iterator;

class StandardChooseView extends RelativeLayout {
	private RelativeLayout goodsArea;
	ImageButton closeButton;
	LineEdgingButton orderButton;
	RoundedImageView goodsImage;
	TextView priceText;
	TextView hintText;
	RelativeLayout contentPanel;
	/**
	 * These rows are created by bindData and stay null before it runs. sessionRow and standardRow
	 * also stay null when their data is absent.
	 */
	StandardChoosePanel sessionRow;
	StandardChoosePanel standardRow;
	StandardChoosePanel numberRow;
	StandardChoosePanel promotionRow;
	private ScrollView optionScroll;
	private LinearLayout optionContainer;
	/**
	 * hideKeyboard walks these panels to clear quantity-edit focus.
	 */
	private ArrayList rowList = new ArrayList();
	/**
	 * One listener serves three views and tells them apart by identity.
	 */
	private OnClickListener clickListener = new StandardChooseClickListener(this);
	/**
	 * Receives selections made on standardRow's buttons.
	 */
	private StandardChoosePage.OnStandardSelectedListener selectedListener = new StandardSelectedHandler(this);

   /**
    * The owning page supplies the context, the image loader, the event listener and the ordering
    * state shared with the listeners.
    */
   final StandardChoosePage page;

	public StandardChooseView(StandardChoosePage standardchoosepage, Context context) {
		super(context);
		page = standardchoosepage;
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutParams params = null;
		// The wrapper wraps its content, so the panel is only as tall as the order button plus the
		// content panel.
		RelativeLayout layout = new RelativeLayout(context);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(layout, params);
		
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(Utils.getRealPixel2(10));
		gd.setColor(0xFFFFFFFF);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		orderButton = new LineEdgingButton(context);
		orderButton.setLineColor(0xFFFF6A6E, 0xFFFFB4B6);
		orderButton.setTextGravity(Gravity.CENTER);
		orderButton.setTextSize(16);
		orderButton.setTextColor(0xFFFFFFFF, 0xFFFFFFFF);
		orderButton.setText("立即下单");
		// Ids 1 to 5 exist only so that siblings can use the ABOVE, BELOW, RIGHT_OF and ALIGN
		// rules.
		orderButton.setId(1);
		orderButton.setOnClickListener(clickListener);
		layout.addView(orderButton, params);
		
		// The content panel has a fixed height built from scaled design units, and the option list
		// scrolls inside it.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2((586 + 144 + 142)));
		params.addRule(RelativeLayout.ABOVE, orderButton.getId());
		contentPanel = new RelativeLayout(context);
		// A tap on empty panel space hides the keyboard through the shared listener.
		contentPanel.setOnClickListener(clickListener);
		layout.addView(contentPanel, params);
		
		// goodsArea starts below this transparent strip while goodsImage aligns to the panel top.
		// The image therefore rises 37 scaled units above the grey area.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(37));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		View v1 = new View(context);
		v1.setBackgroundColor(0x00000000);
		v1.setId(2);
		contentPanel.addView(v1, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, v1.getId());
		goodsArea = new RelativeLayout(context);
		goodsArea.setBackgroundColor(0xFFFAFAFA);
		contentPanel.addView(goodsArea, params);
		
		params = new LayoutParams(Utils.getRealPixel2(70), Utils.getRealPixel2(70));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.topMargin = Utils.getRealPixel2(20);
		params.rightMargin = Utils.getRealPixel2(20);
		closeButton = new ImageButton(context);
		closeButton.setButtonImage(R.drawable.v_standard_choose_page_close_img1_down, R.drawable.v_standard_choose_page_close_img1_up);
		closeButton.setOnClickListener(clickListener);
		goodsArea.addView(closeButton, params);
		
		// One unit larger than the 211 width bindData asks the image loader for.
		params = new LayoutParams(Utils.getRealPixel2(211 + 1), Utils.getRealPixel2(211 + 1));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.leftMargin = Utils.getRealPixel2(30);
		goodsImage = new RoundedImageView(context);
		goodsImage.setCornerRadius(Utils.getRealPixel2(10));
		goodsImage.setBorderWidth(Utils.getRealPixel2(6));
		goodsImage.setBorderColor(0xFFFFFFFF);
		goodsImage.setBackgroundDrawable(gd);
		goodsImage.setImageResource(R.drawable.standard_choose_img1);
		goodsImage.setId(3);
		contentPanel.addView(goodsImage, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, goodsImage.getId());
		params.rightMargin = Utils.getRealPixel2(90);
		params.leftMargin = Utils.getRealPixel2(23);
		params.topMargin = Utils.getRealPixel2(74);
		priceText = new TextView(context);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
		priceText.setTextColor(0xFFFF5959);
		priceText.setSingleLine();
		priceText.setEllipsize(TruncateAt.END);
		priceText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		priceText.setId(4);
		contentPanel.addView(priceText, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_LEFT, priceText.getId());
		params.addRule(RelativeLayout.BELOW, priceText.getId());
		params.rightMargin = Utils.getRealPixel2(90);
		params.leftMargin = Utils.getRealPixel2(7);
		params.topMargin = Utils.getRealPixel2(23);
		hintText = new TextView(context);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
		hintText.setTextColor(0xFF666666);
		hintText.setText("请选择规格");
		hintText.setSingleLine();
		hintText.setEllipsize(TruncateAt.END);
		contentPanel.addView(hintText, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, goodsImage.getId());
		params.topMargin = Utils.getRealPixel2(30);
		optionScroll = new ScrollView(context);
		optionScroll.setFadingEdgeLength(0);
		optionScroll.setVerticalScrollBarEnabled(false);
		optionScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
		optionScroll.setId(5);
		contentPanel.addView(optionScroll, params);
		
		// A 1-unit grey divider sits on the option scroll's top edge, inset 30 units on each side.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		params.addRule(RelativeLayout.BELOW, goodsImage.getId());
		params.addRule(RelativeLayout.ALIGN_TOP, optionScroll.getId());
		params.leftMargin = Utils.getRealPixel2(30);
		params.rightMargin = Utils.getRealPixel2(30);
		View v2 = new View(context);
		v2.setBackgroundColor(0xFFDDDDDD);
		contentPanel.addView(v2, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		optionContainer = new LinearLayout(context);
		optionContainer.setOrientation(LinearLayout.VERTICAL);
		optionContainer.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		optionScroll.addView(optionContainer, params);
		
		// This runs on every layout pass, which is how keyboard open and close are detected.
		getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutWatcher(this));
		
		Event.addListener(page.eventListener);
	}
	
	final void hideKeyboard() {
		// The service name is Context.INPUT_METHOD_SERVICE, and flag 2 is HIDE_NOT_ALWAYS.
		StandardChoosePanel standardchoosepanel; InputMethodManager inputmethodmanager = (InputMethodManager) page.context.getSystemService("input_method");
		// With no active input method, the keyboard and focus are left as they are.
		if (inputmethodmanager == null || !inputmethodmanager.isActive()) 
			return;
		inputmethodmanager.hideSoftInputFromWindow(getWindowToken(), 2);
		for (Iterator iterator = rowList.iterator(); iterator.hasNext(); ) {
			if ((standardchoosepanel = (StandardChoosePanel)iterator.next()).getQuantityEdit() != null)
				standardchoosepanel.clearFocus();
		}
	}
	
	/**
	 * bindData calls this for an out-of-stock standard or a full session. It greys the order
	 * button and locks the quantity controls.
	 */
	private void disableOrder() {
		orderButton.setEnabled(false);
		orderButton.setInsideColor(0xFFCCCCCC);
		if (numberRow != null)
			numberRow.disableControls();
	}
	
	/**
	 * Clicks only when exactly one standard button exists and its stock parses above zero. Here an
	 * empty stock does not count, unlike in bindData.
	 */
	public void selectFirstAvailable() {
		GoodsInfo goodsinfo;
		if (standardRow != null && standardRow.getGoodsButtons().size() == 1) {
			LineEdgingButton lineedgingbutton = (LineEdgingButton) standardRow.getGoodsButtons().get(0);
			if ((goodsinfo = (GoodsInfo)lineedgingbutton.getTag()) != null && !TextUtils.isEmpty(goodsinfo.stock) && Integer.valueOf(goodsinfo.stock) > 0)
				lineedgingbutton.performClick();
		}
	}
	
	/**
	 * Each call appends rows and adds to page.buyNum without clearing either, so a second call
	 * would stack duplicate rows.
	 */
	public void bindData(ChooseStanderdInfo choosestanderdinfo) {
		if (!TextUtils.isEmpty(choosestanderdinfo.defaultPrice))
			priceText.setText(choosestanderdinfo.defaultPrice);
		// The thumbnail loads asynchronously, and DownloadImageListener ignores results for any
		// other key.
		if (!TextUtils.isEmpty(choosestanderdinfo.imageStr))
			page.imageLoader.dnImg(choosestanderdinfo.imageStr, Utils.getRealPixel2(211), new DownloadImageListener(this, choosestanderdinfo));
		// The session row has no goods data. It only displays the chosen session's name.
		if (page.chosenStandard != null && !TextUtils.isEmpty(page.chosenStandard.sessionName)) {
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			sessionRow = new StandardChoosePanel(page, page.context);
			sessionRow.setGoodsData(null, "场次", StandardChoosePage.ACTIVITY);
			sessionRow.setStatusText(page.chosenStandard.sessionName);
			sessionRow.hideDivider();
			optionContainer.addView(sessionRow, layoutparams);
		}
		
		if (choosestanderdinfo.mGoodsInfos != null && choosestanderdinfo.mGoodsInfos.size() > 0) {
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (sessionRow != null)
				layoutparams.topMargin = Utils.getRealPixel2(30);
			standardRow = new StandardChoosePanel(page, page.context);
			standardRow.setGoodsData(choosestanderdinfo.mGoodsInfos, "规格", StandardChoosePage.STANDARD);
			standardRow.setOnStandardSelectedListener(selectedListener);
			optionContainer.addView(standardRow, layoutparams);
		}
		
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.topMargin = Utils.getRealPixel2(10);
		numberRow = new StandardChoosePanel(page, page.context);
		numberRow.setGoodsData(null, "数量", StandardChoosePage.NUMBER);
		optionContainer.addView(numberRow, layoutparams);
		
		layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.topMargin = Utils.getRealPixel2(30);
		promotionRow = new StandardChoosePanel(page, page.context);
		promotionRow.setGoodsData(null, "促销", StandardChoosePage.PROMOTION);
		promotionRow.setVisibility(View.GONE);
		optionContainer.addView(promotionRow, layoutparams);
		// A preset number is restored under a very large upper limit, which
		// StandardSelectedHandler replaces with real stock on selection. Without a preset, the
		// quantity starts at 1.
		if (numberRow != null && page.chosenStandard != null) {
			if (!TextUtils.isEmpty(page.chosenStandard.getNumber())) {
				numberRow.setQuantityLimit(0x5f5e0ff, -1);
				numberRow.setQuantityText(page.chosenStandard.getNumber());
			} else {
				numberRow.setQuantityText("1");
			}
		}
		if (standardRow != null) {
			ArrayList arraylist = standardRow.getGoodsButtons();
			if (arraylist != null) {
				int i = arraylist.size();
				// number of disabled (sold out) standard buttons
				int j = 0;
				for (int k = 0; k < i; k++) {
					LineEdgingButton lineedgingbutton = (LineEdgingButton) arraylist.get(k);
					GoodsInfo goodsinfo = (GoodsInfo) lineedgingbutton.getTag();
					if (goodsinfo != null) {
						// page.chosenStandard is checked for null here, as above.
						if ((TextUtils.isEmpty(goodsinfo.stock) || Integer.valueOf(goodsinfo.stock).intValue() >= 1) && (page.chosenStandard == null || !page.chosenStandard.isOutOfStock())) {
							// The matching button is clicked to restore the earlier choice, and
							// each other available button adds 1 to buyNum. Example: A, B and C
							// all in stock, chosen id B, buyNum 0 before the loop; B is clicked
							// and buyNum ends at 2.
							if (goodsinfo.goodsId != null && page.chosenStandard != null && page.chosenStandard.getStandardId() != null) {
								if (goodsinfo.goodsId.equals(page.chosenStandard.getStandardId())) {
									lineedgingbutton.performClick();
								} else {
									page.buyNum += 1;
								}
							}
						} else {
							lineedgingbutton.setTextColor(0xFFBBBBBB, 0xFFBBBBBB);
							lineedgingbutton.setEnabled(false);
							j++;
						}
					}
				}
				// isSelectable is true only when every button was disabled. An empty list also
				// gives 0 == 0, so it is true then too.
				if (i == j) {
					page.isSelectable = true;
				} else {
					page.isSelectable = false;
				}
				// Example: two available buttons, a chosen id matching neither and buyNum 0 before
				// the loop end at 2 == size. The quantity resets to 1, and an order tap then asks
				// for a standard.
				if (page.buyNum == i) {
					page.isLoading = true;
					numberRow.setQuantityText("1");
				}
			}
		}
		// Out of stock outranks a full session, and custom button text is used only when present.
		if (page.chosenStandard != null) {
			if (page.chosenStandard.isOutOfStock()) {
				disableOrder();
				if (!TextUtils.isEmpty(page.chosenStandard.getOrderBtnText())) 
					orderButton.setText(page.chosenStandard.getOrderBtnText());
			} else if (!TextUtils.isEmpty(page.chosenStandard.sessionName) && page.isSelectable) {
				disableOrder();
				orderButton.setText("名额已满");
			}
		}
		// Slides up from one own-height below, decelerating over 300 ms; fill-after keeps the end
		// position.
		TranslateAnimation translateanimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 1.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
		translateanimation.setInterpolator(new DecelerateInterpolator());
		translateanimation.setFillAfter(true);
		translateanimation.setFillBefore(true);
		translateanimation.setDuration(300L);
		translateanimation.setAnimationListener(new ViewShowListener(this));
		startAnimation(translateanimation);
	}
	
	/**
	 * StandardSelectedHandler and the click listener skip their notifications while this is null.
	 */
	StandardChoosePage.OnStandardCallBack callBack;
	public void setCallBack(StandardChoosePage.OnStandardCallBack onstandardcallback) {
		// A null argument keeps any earlier callback. page.chosenStandard is read unchecked, so it
		// must be non-null here.
		if (onstandardcallback != null) {
			callBack = onstandardcallback;
			if (page.chosenStandard.isOutOfStock()) {
				return;
			}
			// Nothing happens without standardRow, so this call needs bindData to have run first.
			selectFirstAvailable();
		}
	}
	
	public void slideOut() {
		// The reverse of the show animation: it accelerates down by its own height with fill
		// disabled, and ViewCloseListener receives the end event.
		TranslateAnimation translateanimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 1.0F);
		translateanimation.setInterpolator(new AccelerateInterpolator());
		translateanimation.setDuration(300L);
		translateanimation.setFillAfter(false);
		translateanimation.setFillBefore(false);
		translateanimation.setAnimationListener(new ViewCloseListener(this));
		startAnimation(translateanimation);
	}
	
}
