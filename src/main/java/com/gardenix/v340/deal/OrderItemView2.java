/*
 * Renders one order row of the goods order list and wires up its buttons. The constructor builds
 * the whole view tree once. setOrderInfo then binds an order into it: it fills the texts, the
 * badge and the icon, and calls updateButtons, which shows and labels the two fixed buttons by
 * order status. Each of those buttons gets a listener that captures that order. The row takes the
 * placeholder icon, the bitmap cache and the image loader from its owning GoodsOrderListPage, and
 * it passes itself to every listener so they can reach that page. addTradeButtons is a second path
 * that replaces the button bar's children with buttons described by the server.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo.TradeBottonInfo;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class OrderItemView2 extends RelativeLayout {
	private TextView nameView;
	private TextView statusView;
	ImageView iconView;
	private TextView descView;
	private TextView priceStrView;
	private TextView priceView;
	private TextView priceTitleView;
	private LinearLayout buttonContainer;
	private TextView primaryButton;
	private TextView secondaryButton;
	private View dividerView;
	private TextView badgeView;
	
	/**
	 * Url of the icon last requested; setOrderInfo compares against it so that rebinding an order
	 * with the same icon skips the cache lookup and download.
	 */
	String iconUrl = "";
	/**
	 * The bound order, null until the first setOrderInfo; BottomButtonClickListener and
	 * QRCodeClickListener2 read it at click time rather than at bind time.
	 */
	PageDataInfo.TradeOrderInfo orderInfo = null;
	
	/**
	 * One listener shared by every dynamic button from addTradeButtons; it tells the buttons apart
	 * by their TradeBottonInfo tag.
	 */
	private OnClickListener buttonClickListener = new BottomButtonClickListener(this);
	
	/**
	 * Owning page: it supplies iconRes, cache and imageLoader, and it receives the dialogs and
	 * tasks the listeners start.
	 */
	final GoodsOrderListPage ownerPage;
    
    public OrderItemView2(GoodsOrderListPage page, Context context) {
        super(context);
        // Must be assigned before buildViews, which reads ownerPage.iconRes for the placeholder
        // icon.
        ownerPage = page;
        buildViews(context);
    }

    /**
     * Stacks the row vertically with RelativeLayout BELOW rules: a grey gap, the name bar, a line,
     * the icon and text block, a line, the price bar, the divider, and the button bar pinned to
     * the bottom. Each anchor gets its id before a later rule reads getId(). The ids are 1 and 2
     * from the counter plus the fixed 20, 3, 4, 13, 14, 5 and 60, and they must stay distinct
     * within this layout for the rules to resolve to the intended views.
     */
    private void buildViews(Context context) {
    	// Counter for the first two ids only; every later id is a fixed number.
    	int id = 1;
    	setBackgroundColor(0xffffffff);
    	
    	// Full-width grey band of height 20 at the top, separating this row from the one above.
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(20));
    	View split1 = new View(context);
    	split1.setId(20);
    	split1.setBackgroundColor(0xFFF2F2F2);
    	addView(split1, params);
    	
    	LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
    	// Every section below anchors on the one before it, so inserting a section means
    	// re-pointing the next BELOW rule at the new view's id.
    	params2.addRule(RelativeLayout.BELOW, split1.getId());
    	params2.setMargins(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
    	RelativeLayout nameLayout = new RelativeLayout(context);
    	nameLayout.setId(id++);
    	addView(nameLayout, params2);
    	LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params3.addRule(RelativeLayout.CENTER_VERTICAL);
    	nameView = new TextView(context);
    	nameView.setId(id++);
    	nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    	nameView.setTextColor(0xff000000);
		nameLayout.addView(nameView, params3);
		// A tap anywhere on the name bar, not only on the name text, goes to
		// ItemUserClickListener.
		nameLayout.setOnClickListener(new ItemUserClickListener(this));
		
		LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params4.addRule(RelativeLayout.CENTER_VERTICAL);
    	// RIGHT_OF needs nameView's id, which is why it took one from the counter; the arrow then
    	// follows the end of the name whatever its length.
    	params4.addRule(RelativeLayout.RIGHT_OF, nameView.getId());
    	params4.leftMargin = Utils.getRealPixel2(15);
		ImageView arrowView = new ImageView(context);
		arrowView.setImageResource(R.drawable.common_1px_arrow);
		nameLayout.addView(arrowView, params4);
		
		LayoutParams params5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params5.addRule(RelativeLayout.CENTER_VERTICAL);
    	// Pinned to the right edge of the name bar; it needs no id because no rule refers to it.
    	params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		statusView = new TextView(context);
		statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		statusView.setTextColor(0xFFaaaaaa);
		nameLayout.addView(statusView, params5);
		
		LayoutParams params7 = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		params7.addRule(RelativeLayout.BELOW, nameLayout.getId());
		params7.setMargins(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
    	View split2 = new View(context);
    	split2.setId(3);
    	split2.setBackgroundColor(0xFFEEEEEE);
    	addView(split2, params7);
		
		LayoutParams params8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params8.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
    	params8.addRule(RelativeLayout.BELOW, split2.getId());
    	LinearLayout attrLayout = new LinearLayout(context);
    	attrLayout.setId(4);
    	// attrLayout's id 4 is what split3 anchors on below.
    	addView(attrLayout, params8);
    	
    	LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	RelativeLayout imgLayout = new RelativeLayout(context);
		attrLayout.addView(imgLayout, params9);
		// The icon is a 140 square. The badge added after it into the same RelativeLayout has no
		// rules, so it sits over the icon's top-left corner and draws above it.
		LayoutParams params10 = new LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
    	iconView = new ImageView(context);
    	// The placeholder stays until setOrderInfo supplies a cached or downloaded bitmap.
    	iconView.setImageBitmap(ownerPage.iconRes.getIcon250x250());
    	iconView.setBackgroundColor(0xFFaaaaaa);
    	imgLayout.addView(iconView, params10);
    	
    	LayoutParams params11 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	badgeView = new TextView(context);
    	imgLayout.addView(badgeView, params11);
    	badgeView.setBackgroundResource(R.drawable.c_10_cdcf1364_btn_bg);
    	badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    	badgeView.setTextColor(0xffffffff);
    	badgeView.setGravity(Gravity.CENTER_VERTICAL);
    	// Hidden until a bound order carries non-empty badge text.
    	badgeView.setVisibility(View.GONE);
    	
    	// The text block has the same height of 140 as the icon, so the description sits at the
    	// icon's top and the bottom-aligned price string sits level with the icon's bottom.
    	LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(140));
    	params12.leftMargin = Utils.getRealPixel2(30);
    	RelativeLayout textLayout = new RelativeLayout(context);
		attrLayout.addView(textLayout, params12);
		
		LayoutParams params14 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params14.topMargin = Utils.getRealPixel2(3);
		descView = new TextView(context);
		descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		descView.setTextColor(0xff333333);
		textLayout.addView(descView, params14);
		
		LayoutParams params15 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params15.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params15.bottomMargin = Utils.getRealPixel2(3);
		priceStrView = new TextView(context);
		priceStrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		priceStrView.setTextColor(0xff666666);
		// The price string is bottom-aligned, so keeping it on one line stops extra lines from
		// stacking up toward the description.
		priceStrView.setSingleLine();
		textLayout.addView(priceStrView, params15);

		LayoutParams params16 = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		params16.addRule(RelativeLayout.BELOW, attrLayout.getId());
		params16.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
    	View split3 = new View(context);
    	split3.setId(13);
    	split3.setBackgroundColor(0xFFEEEEEE);
    	addView(split3, params16);
    	
		LayoutParams params17 = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
		params17.rightMargin = Utils.getRealPixel2(30);
		params17.addRule(RelativeLayout.BELOW, split3.getId());
		LinearLayout priceLayout = new LinearLayout(context);
		// Title and price are right-aligned and vertically centred in the bar of height 98.
		priceLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		addView(priceLayout, params17);
		// This id has to be set before params22 reads priceLayout.getId() below; without it the
		// divider's BELOW rule would have no anchor.
		priceLayout.setId(14);
		
		LinearLayout.LayoutParams params18 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		priceTitleView = new TextView(context);
		priceTitleView.setTextColor(0xFFaaaaaa);
		priceTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		priceLayout.addView(priceTitleView, params18);
		
		LinearLayout.LayoutParams params19 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		priceView = new TextView(context);
		priceView.setTextColor(0xFFFF6A6E);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		priceLayout.addView(priceView, params19);
		
		LayoutParams params22 = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
    	params22.addRule(RelativeLayout.BELOW, priceLayout.getId());
    	params22.setMargins(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
    	dividerView = new View(context);
    	dividerView.setId(5);
    	dividerView.setBackgroundColor(0xFFEEEEEE);
    	// The divider and the button bar start hidden; updateButtons or addTradeButtons show them
    	// only when the order gets buttons.
    	dividerView.setVisibility(View.GONE);
    	addView(dividerView, params22);
		
		LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(118));
    	btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	btnLayoutParams.rightMargin = Utils.getRealPixel2(30);
    	// Aligned to the bottom and placed below the divider, the bar takes the space under the
    	// divider; the right margin and right gravity push the buttons to the right edge.
    	btnLayoutParams.addRule(RelativeLayout.BELOW, dividerView.getId());
		buttonContainer = new LinearLayout(context);
		buttonContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		addView(buttonContainer, btnLayoutParams);
		
		// The secondary button is added first so it sits to the left of the primary, which carries
		// its own left margin of 30.
		LinearLayout.LayoutParams secondaryButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
		secondaryButton = new TextView(context);
		secondaryButton.setMinWidth(Utils.getRealPixel2(146));
		secondaryButton.setGravity(Gravity.CENTER);
    	secondaryButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
    	secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    	secondaryButton.setTextColor(Utils.createColorStateList(0xFFaaaaaa, 0xFFdddddd));
    	secondaryButton.setBackgroundDrawable(Utils.newSelector(
        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffaaaaaa), 
        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffdddddd)));
		buttonContainer.addView(secondaryButton, secondaryButtonParams);
		secondaryButton.setVisibility(View.GONE);
		
		LinearLayout.LayoutParams primaryButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
    	primaryButtonParams.leftMargin = Utils.getRealPixel2(30);
		primaryButton = new TextView(context);
		primaryButton.setMinWidth(Utils.getRealPixel2(250));
		primaryButton.setId(60);
		primaryButton.setGravity(Gravity.CENTER);
		primaryButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
    	primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    	primaryButton.setTextColor(Utils.createColorStateList(0xFFFF6A6E, 0xFFFFB4B6));
    	primaryButton.setBackgroundDrawable(Utils.newSelector(
        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xFFFF6A6E), 
        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xFFFFB4B6)));
		buttonContainer.addView(primaryButton, primaryButtonParams);
		primaryButton.setVisibility(View.GONE);
    }
    
    /**
     * Shows the fixed pair of buttons that fits orderInfo.status and gives each a fresh listener
     * that captures this order. It first restores the default styles, a narrow grey secondary and
     * a wide red primary. The STATUS_CLOSED case restyles the primary grey, and a row rebound to
     * another order would otherwise keep that look. Everything is then hidden, so a status with no
     * case here leaves no buttons, no divider and no bar.
     */
    private void updateButtons(PageDataInfo.TradeOrderInfo orderInfo) {

		secondaryButton.setMinWidth(Utils.getRealPixel2(146));
		secondaryButton.setTextColor(Utils.createColorStateList(0xFFaaaaaa, 0xFFdddddd));
		secondaryButton.setBackgroundDrawable(Utils.newSelector(
        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffaaaaaa),
        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffdddddd)));
		primaryButton.setMinWidth(Utils.getRealPixel2(250));
		primaryButton.setTextColor(Utils.createColorStateList(0xFFFF6A6E, 0xFFFFB4B6));
		primaryButton.setBackgroundDrawable(Utils.newSelector(
        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xFFFF6A6E),
        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xFFFFB4B6)));
		
		primaryButton.setVisibility(View.GONE);
		secondaryButton.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		buttonContainer.setVisibility(View.GONE);
		switch (orderInfo.status) {
		case OrderConstant.STATUS_UNPAID:
			buttonContainer.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			// Each case that sets this colour turns the status text orange, overriding the grey
			// that setOrderInfo applied just before.
			statusView.setTextColor(0xFFFE9920);
			
			primaryButton.setVisibility(View.VISIBLE);
			// Unpaid orders get "支付" (pay) as the primary button and "取消订单" (cancel order) as the
			// secondary.
			primaryButton.setText("支付");
			primaryButton.setOnClickListener(new PayOrderListener(this, orderInfo));
			
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setText("取消订单");
			secondaryButton.setOnClickListener(new CancelOrderListener(this, orderInfo));
			break;
			
		case OrderConstant.STATUS_TBC:
			buttonContainer.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			statusView.setTextColor(0xFFFE9920);
			
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setText("取消订单");
			secondaryButton.setOnClickListener(new CancelOrderClickListener2(this, orderInfo));
			
			primaryButton.setVisibility(View.VISIBLE);
			// The primary button here changes the service time ("修改服务时间").
			primaryButton.setText("修改服务时间");
			primaryButton.setOnClickListener(new SortByTimeListener(this, orderInfo));
			break;
		
		case OrderConstant.STATUS_CHECKIN:
			buttonContainer.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			statusView.setTextColor(0xFFFE9920);
			
			primaryButton.setVisibility(View.VISIBLE);
			primaryButton.setText("签到");
			primaryButton.setOnClickListener(new QRCodeClickListener2(this, orderInfo));
			
			// A refund already agreed, rejected or waiting turns the secondary button into "退款详情"
			// (refund details); any other refund status offers "申请退款" (apply for a refund). The
			// same three-state test recurs in the cases below.
			if (orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_AGREE || orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_REJECT || orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_WAIT) {
				secondaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setText("退款详情");
				secondaryButton.setOnClickListener(new RefundDetailClickListener(this, orderInfo));
			} else {
				secondaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setText("申请退款");
				secondaryButton.setOnClickListener(new RefundApplyListener(this, orderInfo));
			}
			break;
			
		case OrderConstant.STATUS_COMMENT:
			buttonContainer.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			statusView.setTextColor(0xFFFE9920);
			
			primaryButton.setVisibility(View.VISIBLE);
			primaryButton.setText("评价");
			primaryButton.setOnClickListener(new OrderParamsPageListener(this, orderInfo));
			
			// Only a refund in one of those three states adds a secondary button; otherwise the
			// review button "评价" stands alone.
			if (orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_AGREE || orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_REJECT || orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_WAIT) {
				secondaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setText("退款详情");
				secondaryButton.setOnClickListener(new RefundLinkOpenListener(this, orderInfo));
			}
			break;
			
		case OrderConstant.STATUS_COMPLETED:
			// A completed order shows the bar only for refund details. Its status text keeps the
			// grey from setOrderInfo because this case sets no colour.
			if (orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_AGREE || orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_REJECT || orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_WAIT) {
				buttonContainer.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				secondaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setText("退款详情");
				secondaryButton.setOnClickListener(new RefundLinkTapListener(this, orderInfo));
			}
			break;
			
		// No primary button here; the secondary button always shows, either as refund details or
		// as a refund request.
		case OrderConstant.STATUS_UNPACKAGE:
			buttonContainer.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			statusView.setTextColor(0xFFFE9920);
			
			if (orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_AGREE || orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_REJECT || orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_WAIT) {
				secondaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setText("退款详情");
				secondaryButton.setOnClickListener(new RefundLinkViewListener(this, orderInfo));
			} else {
				secondaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setText("申请退款");
				secondaryButton.setOnClickListener(new RefundClickListener(this, orderInfo));
			}
			break;
			
		case OrderConstant.STATUS_CUSTOM_TBC:
			buttonContainer.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			statusView.setTextColor(0xFFFE9920);
			
			primaryButton.setVisibility(View.VISIBLE);
			primaryButton.setText("确认收货");
			primaryButton.setOnClickListener(new ConfirmReceiptListener(this, orderInfo));
			
			if (orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_AGREE || orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_REJECT || orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_WAIT) {
				secondaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setText("退款详情");
				secondaryButton.setOnClickListener(new RefundLinkListener(this, orderInfo));
			} else {
				secondaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setText("申请退款");
				secondaryButton.setOnClickListener(new RefundApplyClickListener(this, orderInfo));
			}
			break;
			
		case OrderConstant.STATUS_CLOSED:
			buttonContainer.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			statusView.setTextColor(0xFFFE9920);

			// A closed order's delete button takes the narrow grey secondary style instead of the
			// red primary one; the reset at the top of this method undoes it on the next bind.
			primaryButton.setMinWidth(Utils.getRealPixel2(146));
			primaryButton.setTextColor(Utils.createColorStateList(0xFFaaaaaa, 0xFFdddddd));
			primaryButton.setBackgroundDrawable(Utils.newSelector(
	        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffaaaaaa), 
	        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffdddddd)));
			
			primaryButton.setVisibility(View.VISIBLE);
			primaryButton.setText("删除订单");
			primaryButton.setOnClickListener(new DeleteOrderListener(this, orderInfo));
			
			if (orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_AGREE || orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_REJECT || orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_WAIT) {
				secondaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setText("退款详情");
				secondaryButton.setOnClickListener(new RefundLinkClickListener2(this, orderInfo));
			}
			break;
		}
    }
    
    /**
     * Replaces the bar's children with one button per entry in orderInfo.mBtns, in list order.
     * removeAllViews also drops the fixed primary and secondary buttons, so afterwards the bar
     * holds only these dynamic buttons. With a null or empty list the divider and the bar stay
     * hidden. Every created button carries its TradeBottonInfo as its tag and uses the shared
     * buttonClickListener, which dispatches on that tag.
     */
    private void addTradeButtons(PageDataInfo.TradeOrderInfo orderInfo) {
    	buttonContainer.removeAllViews();
    	dividerView.setVisibility(View.GONE);
		buttonContainer.setVisibility(View.GONE);
    	if (orderInfo.mBtns != null && orderInfo.mBtns.size() > 0) {
    		LinearLayout.LayoutParams layoutParams = null; 
    		TextView btnLay = null;
    		buttonContainer.setVisibility(View.VISIBLE);
    		dividerView.setVisibility(View.VISIBLE);
    		for (PageDataInfo.TradeBottonInfo btnInfo : orderInfo.mBtns) {
    			// Type 1 and the default are red with a small minimum width, type 2 is grey,
    			// type 3 is red and wider, and type 4 shows no button.
    			switch (btnInfo.type) {
    			case 1:
    	    		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
    				btnLay = new TextView(getContext());
    				btnLay.setMinWidth(Utils.getRealPixel2(146));
    				btnLay.setGravity(Gravity.CENTER);
    				btnLay.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
    				btnLay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    				btnLay.setTextColor(Utils.createColorStateList(0xFFFF6A6E, 0xFFFFB4B6));
    				btnLay.setBackgroundDrawable(Utils.newSelector(
    		        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xFFFF6A6E), 
    		        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xFFFFB4B6)));
    				break;
    			case 2:
    	    		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
    				btnLay = new TextView(getContext());
    				btnLay.setMinWidth(Utils.getRealPixel2(146));
    				btnLay.setGravity(Gravity.CENTER);
    		    	btnLay.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
    		    	btnLay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    		    	btnLay.setTextColor(Utils.createColorStateList(0xFFaaaaaa, 0xFFdddddd));
    		    	btnLay.setBackgroundDrawable(Utils.newSelector(
    		        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffaaaaaa), 
    		        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xffdddddd)));
    				break;
    			case 3:
    	    		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
    				btnLay = new TextView(getContext());
    				btnLay.setMinWidth(Utils.getRealPixel2(250));
    				btnLay.setId(60);
    				btnLay.setGravity(Gravity.CENTER);
    				btnLay.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
    		    	btnLay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    		    	btnLay.setTextColor(Utils.createColorStateList(0xFFFF6A6E, 0xFFFFB4B6));
    		    	btnLay.setBackgroundDrawable(Utils.newSelector(
    		        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xFFFF6A6E), 
    		        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xFFFFB4B6)));
    				break;
    			// Type 4 shows no button.
    			case 4:
    				// continue jumps past the shared steps below, so this entry gets no view, tag
    				// or listener.
    				continue;
    			default:
    	    		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
    				btnLay = new TextView(getContext());
    				btnLay.setMinWidth(Utils.getRealPixel2(146));
    				btnLay.setGravity(Gravity.CENTER);
    		    	btnLay.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
    		    	btnLay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    		    	btnLay.setTextColor(Utils.createColorStateList(0xFFFF6A6E, 0xFFFFB4B6));
    		    	btnLay.setBackgroundDrawable(Utils.newSelector(
    		        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xFFFF6A6E), 
    		        		Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xFFFFB4B6)));
    				break;
    			}
    			// Each case that falls through to here has just assigned btnLay and layoutParams,
    			// so both belong to this entry. The left margin of 30 spaces each button from its
    			// left neighbour.
    			btnLay.setText(btnInfo.title);
    			btnLay.setTag(btnInfo);
    			btnLay.setOnClickListener(buttonClickListener);
    			layoutParams.leftMargin = Utils.getRealPixel2(30);
    			buttonContainer.addView(btnLay, layoutParams);
    		}
		}
    }
    
    /**
     * Binds an order into the row. Passing the very same object again returns at once, so changes
     * made to that object in place only show once a different object is bound. The last steps run
     * in a fixed order: the grey status colour comes before updateButtons, which may override it.
     */
    public void setOrderInfo(PageDataInfo.TradeOrderInfo orderInfo) {
    	if (orderInfo == this.orderInfo) {
    		return;
    	}
    	this.orderInfo = orderInfo;
    	
    	// Without user info the name text keeps whatever the previous order set.
    	if (orderInfo.mUserInfo != null) {
			nameView.setText(orderInfo.mUserInfo.Name);
		}
    	// Reset to grey on every bind; only the statuses handled in updateButtons turn it orange
    	// again.
    	statusView.setTextColor(0xffaaaaaa);
    	statusView.setText(orderInfo.statusName);
		
		descView.setText(orderInfo.orderDes);
    	
    	priceStrView.setText(orderInfo.price_str);
    	priceView.setText(orderInfo.price);
    	priceTitleView.setText(orderInfo.priceTitle);
    	
		// The badge shows only for non-empty iconTxt. iconBg 1 and any unknown value both use the
		// first background, while 2 and 3 pick the other two.
		if (orderInfo.iconTxt != null && orderInfo.iconTxt.length() > 0) {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText(orderInfo.iconTxt);
			switch (orderInfo.iconBg) {
			case 1:
				badgeView.setBackgroundResource(R.drawable.c_10_cdcf1364_btn_bg);
				break;
			case 2:
				badgeView.setBackgroundResource(R.drawable.c_10_ff730f_btn_bg);
				break;
			case 3:
				badgeView.setBackgroundResource(R.drawable.c_10_ff1481_btn_bg);
				break;
			default:
				badgeView.setBackgroundResource(R.drawable.c_10_cdcf1364_btn_bg);
				break;
			}
		} else {
			badgeView.setVisibility(View.GONE);
		}
    	
    	// Reload the icon only when its url changed
    	if (iconUrl == null || orderInfo.icon == null || !iconUrl.equals(orderInfo.icon)) {
	    	// A null on either side also counts as a change, so an order with a null icon url is
	    	// looked up and requested again on every bind.
	    	iconUrl = orderInfo.icon;

			Bitmap icon = ownerPage.cache.get(iconUrl);
			// On a cache miss the placeholder replaces any bitmap the row showed for a previous
			// order, and the image is then requested at size 116 with this row passed to
			// ItemImageLoadListener.
			if (icon == null) {
				iconView.setImageBitmap(ownerPage.iconRes.getIcon250x250());
			} else {
				iconView.setImageBitmap(icon);
			}

			if (icon == null) {
				ownerPage.imageLoader.dnImg(iconUrl, Utils.getRealPixel2(116), new ItemImageLoadListener(this));
			}
    	}
		
		// A new DetailLinkListener is made on each bind, so a tap on the row itself acts on the
		// order bound now.
		setOnClickListener(new DetailLinkListener(this, orderInfo));
		updateButtons(orderInfo);
    }
}
