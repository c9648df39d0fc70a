/*
 * Builds one row of the order list in code and fills it from a TradeOrderInfo. The constructor
 * lays out the views once. bindOrder can then be called again and again as the row is reused: it
 * writes the order's texts, the icon tag and the icon, and ends with updateButtons. updateButtons
 * picks which action buttons show from the order status and refund status, and wires each button
 * to a listener for that order. The owner page supplies the placeholder icon, the bitmap cache,
 * the image loader and the progress dialog slot, so the row shares that state with its page.
 */
package com.gardenix.v340.deal;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class OrderItemView3 extends RelativeLayout {
	private TextView nameText;
	private TextView statusText;
	/**
	 * Package-visible so other classes in this package can reach it, such as an image-load
	 * callback created with this row.
	 */
	ImageView iconImage;
	private TextView iconTag;
	private TextView descText;
	private TextView orderTimeText;
	private TextView serviceTimeText;
	private TextView priceText;
	private TextView priceTitleText;
	private TextView payButton;
	private TextView cancelButton;
	/**
	 * URL of the icon last requested for this row. It starts empty, so the first bind with a
	 * non-null icon always goes through the load path in bindOrder.
	 */
	String iconUrl="";	
	/**
	 * The order this row shows now. UserLinkClickListener2 reads it when the click happens, and
	 * bindOrder compares against it to skip rebinding the same object.
	 */
	PageDataInfo.TradeOrderInfo orderInfo;
	private View divider;
	private LinearLayout buttonLayout;
	/**
	 * List page that owns this row and gives it the icon resources, bitmap cache, image loader,
	 * progress dialog and confirm dialog.
	 */
	final ActOrderListPage owner;
	public OrderItemView3(ActOrderListPage context,Context pContext) {
		super(pContext);
		owner = context;
		initViews(pContext);
	}
	
	/**
	 * RelativeLayout places views by sibling id, so each view that another view is laid out BELOW
	 * gets an id before that rule is built. In LayoutParams, -1 means MATCH_PARENT and -2 means
	 * WRAP_CONTENT. The order from top to bottom is: spacer 20, title row 1, divider 3, icon row
	 * 4, divider 13, price row 14, hidden divider 5, then the button bar.
	 */
	private void initViews(Context pContext){
		setBackgroundColor(Color.WHITE);
		
		LayoutParams lp,iconlp;
		RelativeLayout rl;
		View v;
		LinearLayout l2;
		
		// Full-width grey strip at the top that separates this row from the one above it.
		lp=new LayoutParams(-1, Utils.getRealPixel2(20));
		v=new View(pContext);
		v.setId(20);
		v.setBackgroundColor(0xfff2f2f2);
		addView(v, lp);
		
		
		//标题行
		lp=new LayoutParams(-1, Utils.getRealPixel2(90));
		lp.addRule(RelativeLayout.BELOW, v.getId());
		lp.setMargins(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		rl = new RelativeLayout(pContext);
		rl.setId(1);
		addView(rl, lp);
		
		
		lp=new LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		nameText = new TextView(pContext);
		nameText.setId(2);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		nameText.setTextColor(Color.BLACK);
		rl.addView(nameText, lp);
		// The whole title row is clickable, not just the name. The listener reads owner.orderInfo
		// when clicked, so it keeps working after a rebind without being replaced.
		rl.setOnClickListener(new UserLinkClickListener2(this));
		
		
		
		lp=new LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.RIGHT_OF, nameText.getId());
		lp.leftMargin = Utils.getRealPixel2(15);
		ImageView iv=new ImageView(pContext);
		iv.setImageResource(2130837704);
		rl.addView(iv, lp);
		
		
		
		lp=new LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		statusText = new TextView(pContext);
		statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		statusText.setTextColor(0xffaaaaaa);
		rl.addView(statusText, lp);
		
		lp=new LayoutParams(-1, Utils.getRealPixel2(1));
		lp.addRule(RelativeLayout.BELOW, rl.getId());
		lp.setMargins(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		v=new View(pContext);
		v.setId(3);
		v.setBackgroundColor(0xffeeeeee);
		addView(v, lp);
		
		
		//图标行
		lp=new LayoutParams(-2, -2);
		// The icon row sits below divider 3, so that divider's id must already be set when this
		// rule is added.
		lp.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
		lp.addRule(RelativeLayout.BELOW, v.getId());
		l2 = new LinearLayout(pContext);
		l2.setId(4);
		addView(l2, lp);
		
		
		LinearLayout.LayoutParams l2Lp;
		l2Lp=new LinearLayout.LayoutParams(-2, -2);
		RelativeLayout iconLayout = new RelativeLayout(pContext);
		l2.addView(iconLayout, l2Lp);
		
		iconlp=new LayoutParams(Utils.getRealPixel2(140),Utils.getRealPixel2(140));
		iconlp.leftMargin = Utils.getRealPixel(10);
		iconImage = new ImageView(pContext);
		// Placeholder bitmap shown until bindOrder finds the real icon in the cache or downloads
		// it.
		iconImage.setImageBitmap(owner.iconRes.getIcon250x250());
		iconImage.setBackgroundColor(0xffaaaaaa);
		iconLayout.addView(iconImage, iconlp);
		
		
		iconlp=new LayoutParams(-2, -2);
		iconTag = new TextView(pContext);
		// The tag is added after the image inside the same RelativeLayout, so it is drawn over the
		// icon's top-left corner. It stays hidden until an order has iconTxt.
		iconLayout.addView(iconTag, iconlp);
		iconTag.setBackgroundResource(2130837888);
		iconTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		iconTag.setTextColor(Color.WHITE);
		iconTag.setGravity(Gravity.CENTER_VERTICAL);
		iconTag.setVisibility(View.GONE);
		
		
		l2Lp=new LinearLayout.LayoutParams(-2, -2);
		l2Lp.leftMargin = Utils.getRealPixel2(30);
		// The negative top margin lifts the text column by getRealPixel(4) against the top of the
		// icon.
		l2Lp.topMargin = -Utils.getRealPixel(4);
		LinearLayout ll = new LinearLayout(pContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		l2.addView(ll, l2Lp);
		
		
		l2Lp=new LinearLayout.LayoutParams(-2, -2);
		descText = new TextView(pContext);
		descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		descText.setTextColor(0xff333333);
		ll.addView(descText, l2Lp);
		
		
		l2Lp=new LinearLayout.LayoutParams(-2, -2);
		l2Lp.topMargin = Utils.getRealPixel2(18);
		orderTimeText = new TextView(pContext);
		orderTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		orderTimeText.setTextColor(0xffaaaaaa);
		orderTimeText.setSingleLine();
		ll.addView(orderTimeText, l2Lp);
		
		
		l2Lp=new LinearLayout.LayoutParams(-2, -2);
		l2Lp.topMargin = Utils.getRealPixel2(8);
		serviceTimeText = new TextView(pContext);
		serviceTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		serviceTimeText.setTextColor(0xffaaaaaa);
		serviceTimeText.setSingleLine();
		ll.addView(serviceTimeText, l2Lp);
		
		
		lp=new LayoutParams(-1,Utils.getRealPixel2(1) );
		lp.addRule(RelativeLayout.BELOW, l2.getId());
		lp.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
		v=new View(pContext);
		v.setId(13);
		v.setBackgroundColor(0xffeeeeee);
		addView(v, lp);
		
		lp=new LayoutParams(LayoutParams.MATCH_PARENT,Utils.getRealPixel2(98));
		lp.rightMargin = Utils.getRealPixel2(30);
		lp.addRule(RelativeLayout.BELOW, v.getId());
		l2 = new LinearLayout(pContext);
		l2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		addView(l2, lp);
		l2.setId(14);
		
		l2Lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		priceTitleText = new TextView(pContext);
		priceTitleText.setTextColor(0xffaaaaaa);
		priceTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		l2.addView(priceTitleText, l2Lp);
		
		l2Lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		priceText = new TextView(pContext);
		priceText.setTextColor(0xffFF6A6E);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		l2.addView(priceText, l2Lp);
		
		
		lp=new LayoutParams(-1, Utils.getRealPixel2(1));
		lp.addRule(RelativeLayout.BELOW, l2.getId());
		lp.setMargins(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		divider = new View(pContext);
		divider.setId(5);
		divider.setBackgroundColor(0xffeeeeee);
		addView(divider, lp);
		// The divider and button bar start hidden. updateButtons shows them only for statuses that
		// have actions.
		divider.setVisibility(View.GONE);

		lp=new LayoutParams(-1, Utils.getRealPixel2(118));
		// The bar is pinned to the bottom and also placed below divider 5, so the row's height
		// takes the button bar into account.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = Utils.getRealPixel2(30);
		lp.addRule(RelativeLayout.BELOW, divider.getId());
		buttonLayout = new LinearLayout(pContext);
		buttonLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		addView(buttonLayout, lp);
		
		l2Lp=new LinearLayout.LayoutParams(-2, Utils.getRealPixel2(60));
		cancelButton = new TextView(pContext);
		cancelButton.setMinWidth(Utils.getRealPixel2(146));
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		
		// Red outline and text for the main action, and two greys used for the second action and
		// its pressed state.
		int red = 0xffFF6A6E;
		int lightRed1 = 0xFFAAAAAA;
		int lightRed2 = 0xFFDDDDDD;
		
		cancelButton.setTextColor(Utils.createColorStateList(lightRed1, lightRed2));
		GradientDrawable normal = Utils.getGradientDrawable(Color.WHITE, Utils.getRealPixel2(10), Utils.getRealPixel2(2), lightRed1);
		GradientDrawable focus = Utils.getGradientDrawable(Color.WHITE, Utils.getRealPixel2(10), Utils.getRealPixel2(2), lightRed2);
		
		cancelButton.setBackgroundDrawable(Utils.newSelector(normal, focus));
		cancelButton.setVisibility(View.GONE);
		buttonLayout.addView(cancelButton, l2Lp);

		l2Lp=new LinearLayout.LayoutParams(-2, Utils.getRealPixel2(60));
		l2Lp.leftMargin = Utils.getRealPixel2(30);
		payButton = new TextView(pContext);
		payButton.setMinWidth(Utils.getRealPixel2(250));
		payButton.setId(60);
		payButton.setGravity(Gravity.CENTER);
		payButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
		payButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		
		
		payButton.setTextColor(Utils.createColorStateList(red, 0xFFFFB4B6));
		normal = Utils.getGradientDrawable(Color.WHITE, Utils.getRealPixel2(10), Utils.getRealPixel2(2), red);
		focus = Utils.getGradientDrawable(Color.WHITE, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xFFFFB4B6);
		
		payButton.setBackgroundDrawable(Utils.newSelector(normal, focus));
		payButton.setVisibility(View.GONE);
		buttonLayout.addView(payButton, l2Lp);
	}
	
	/**
	 * Rows are reused, so every call first hides all buttons, the divider and the bar. It also
	 * puts the pay button's width, colours and background back, because the STATUS_CLOSED branch
	 * restyles it grey and narrower. Without this reset, a reused row would keep the last order's
	 * buttons or styling. A status with no case below leaves everything hidden, and the status
	 * text stays grey.
	 */
	private void updateButtons(PageDataInfo.TradeOrderInfo orderInfo) {
		payButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.GONE);
		
		int red = 0xffFF6A6E;
		int lightRed1 = 0xFFAAAAAA;
		int lightRed2 = 0xFFDDDDDD;
		
		payButton.setMinWidth(Utils.getRealPixel2(250));
		payButton.setTextColor(Utils.createColorStateList(red, 0xFFFFB4B6));
		GradientDrawable normal = Utils.getGradientDrawable(Color.WHITE, Utils.getRealPixel2(10), Utils.getRealPixel2(2), red);
		GradientDrawable focus = Utils.getGradientDrawable(Color.WHITE, Utils.getRealPixel2(10), Utils.getRealPixel2(2), 0xFFFFB4B6);
		
		payButton.setBackgroundDrawable(Utils.newSelector(normal, focus));
		
		switch (orderInfo.status) {
		 case OrderConstant.STATUS_UNPAID:
		 {
			 buttonLayout.setVisibility(View.VISIBLE);
			 divider.setVisibility(View.VISIBLE);
			 
			 // The accent colour marks statuses that need action. bindOrder sets the status text
			 // back to grey before this method runs.
			 statusText.setTextColor(0xFFFE9920);
			 
			 payButton.setVisibility(View.VISIBLE);
			 payButton.setText("支付");
			 payButton.setOnClickListener(new PayClickListener(this));
			 
			 cancelButton.setVisibility(View.VISIBLE);
			 cancelButton.setText("取消订单");
			 cancelButton.setOnClickListener(new CancelOrderClickListener(this, orderInfo));
		 }
		 break;
		 case OrderConstant.STATUS_CLOSED:
		 {
			 statusText.setTextColor(0xFFFE9920);
			 buttonLayout.setVisibility(View.VISIBLE);
			 divider.setVisibility(View.VISIBLE);
			 payButton.setVisibility(View.VISIBLE);
			 payButton.setText("删除订单");
			 payButton.setMinWidth(Utils.getRealPixel2(146));
			 payButton.setTextColor(Utils.createColorStateList(lightRed1, lightRed2));
			 normal = Utils.getGradientDrawable(Color.WHITE, Utils.getRealPixel2(10), Utils.getRealPixel2(2), lightRed1);
			 focus = Utils.getGradientDrawable(Color.WHITE, Utils.getRealPixel2(10), Utils.getRealPixel2(2), lightRed2);
				
			 payButton.setBackgroundDrawable(Utils.newSelector(normal, focus));
			 payButton.setOnClickListener(new DeleteOrderClickListener(this, orderInfo));
			 
			 // A refund detail button appears only when refundStatus is one of the three
			 // REFUND_STATIC values checked here. Otherwise the closed order shows only the delete
			 // button.
			 if(orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_AGREE ||
					 orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_REJECT ||
					 orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_WAIT){
				 
				 cancelButton.setVisibility(View.VISIBLE);
				 cancelButton.setText("退款详情");
				 cancelButton.setOnClickListener(new RefundButtonClickListener(this, orderInfo));
			 }
		 }
		 break;
		 case OrderConstant.STATUS_COMPLETED:
		 {
			 // A completed order has no default action. The bar and divider show only when there
			 // is a refund to view, and otherwise the row ends at the price line.
			 if(orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_AGREE ||
				 orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_REJECT ||
				 orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_WAIT){
				 
				 cancelButton.setVisibility(View.VISIBLE);
				 cancelButton.setText("退款详情");
				 cancelButton.setOnClickListener(new RefundClickListener2(this, orderInfo));
				 
				 buttonLayout.setVisibility(View.VISIBLE);
				 divider.setVisibility(View.VISIBLE);
			 }
		 }
		 break;
		 case OrderConstant.STATUS_TBC:
		 {
			 buttonLayout.setVisibility(View.VISIBLE);
			 divider.setVisibility(View.VISIBLE);
			 
			 statusText.setTextColor(0xFFFE9920);
			 
			 cancelButton.setVisibility(View.VISIBLE);
			 cancelButton.setText("取消订单");
			 cancelButton.setOnClickListener(new CloseOrderClickListener(this, orderInfo));
		 }
		 break;
		 case OrderConstant.STATUS_CHECKIN:
		 {
			 buttonLayout.setVisibility(View.VISIBLE);
			 divider.setVisibility(View.VISIBLE);
			 
			 statusText.setTextColor(0xFFFE9920);
			 
			 payButton.setVisibility(View.VISIBLE);
			 payButton.setText("签到");
			 payButton.setOnClickListener(new QRCodeClickListener(this, orderInfo));
			 
			 
			 // The second button always shows here. It opens the refund details when one of the
			 // three refund states is set, and otherwise starts a refund application.
			 if(orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_AGREE ||
				 orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_REJECT ||
				 orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_WAIT){
				 
				 cancelButton.setVisibility(View.VISIBLE);
				 cancelButton.setText("退款详情");
				 cancelButton.setOnClickListener(new RefundLinkClickListener(this, orderInfo));
			 }else{
				 cancelButton.setVisibility(View.VISIBLE);
				 cancelButton.setText("申请退款");
				 cancelButton.setOnClickListener(new RefundApplyClickListener2(this, orderInfo));
			 }	
		 }
		 break;	
		 case OrderConstant.STATUS_COMMENT:
		 {
			 buttonLayout.setVisibility(View.VISIBLE);
			 divider.setVisibility(View.VISIBLE);
			 
			 statusText.setTextColor(0xFFFE9920);
			 
			 payButton.setVisibility(View.VISIBLE);
			 payButton.setText("评价");
			 payButton.setOnClickListener(new OrderParamsClickListener(this, orderInfo));
			 
			 if(orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_AGREE ||
				 orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_REJECT ||
				 orderInfo.refundStatus == TradeOrderInfo.REFUND_STATIC_WAIT){
				 
				 cancelButton.setVisibility(View.VISIBLE);
				 cancelButton.setText("退款详情");
				 cancelButton.setOnClickListener(new RefundDetailClickListener3(this, orderInfo));
			 }
		 }
		 break;	
		}
	}

	/**
	 * Dismisses and clears any progress dialog the owner page already holds, so only one is on
	 * screen. It then keeps the new dialog on the owner, where other code can reach it, and runs
	 * RepayOrderTask on a new thread so the UI thread is not blocked.
	 */
	public void startPayment(){
		if(owner.progressDialog != null){
			owner.progressDialog.dismiss();
			owner.progressDialog = null;
		}
		owner.progressDialog = ProgressDialog.show(getContext(), "", "支付跳转中，请稍候...");
		new Thread(new RepayOrderTask(this)).start();
	}
		
	
	
	/**
	 * The check compares identity, not contents. Binding the same object again returns at once
	 * even if its fields changed, while an equal but different object is fully rebound.
	 */
	public void bindOrder(PageDataInfo.TradeOrderInfo orderInfo) {
		
		if(orderInfo == this.orderInfo){
			return;
		}
		
		this.orderInfo = orderInfo;
		
		// With no user info the name text is left as it was, which may be the text from the order
		// this row showed before.
		if(orderInfo.mUserInfo != null){
			nameText.setText(orderInfo.mUserInfo.Name);
		}
		
		
		// Resets the colour that updateButtons may have changed for the order this row showed
		// before.
		statusText.setTextColor(0xffaaaaaa);
		statusText.setText(orderInfo.statusName);
		
		descText.setText(orderInfo.orderDes);
		orderTimeText.setText(orderInfo.orderTime);
		serviceTimeText.setText(orderInfo.serviceTime);
		
		priceText.setText(orderInfo.price);
		priceTitleText.setText(orderInfo.priceTitle);
		
		
		if(orderInfo.iconTxt != null && orderInfo.iconTxt.length() > 0){
			iconTag.setVisibility(View.VISIBLE);
			iconTag.setText(orderInfo.iconTxt);
			// iconBg values 1, 2 and 3 pick one of three tag backgrounds. Any other value falls
			// back to the same background as 1.
			switch (orderInfo.iconBg) {
			case 1:
			{
				iconTag.setBackgroundResource(2130837888);
			}
			break;
			case 2:
			{
				iconTag.setBackgroundResource(2130837889);
			}
			break;
			case 3:
			{
				iconTag.setBackgroundResource(2130837890);
			}
			break;
			default:
			{
				iconTag.setBackgroundResource(2130837888);
			}
				break;
			}
		}else{
			iconTag.setVisibility(View.GONE);
		}
		
		// The icon is reloaded when either URL is null or the two differ. For example, iconUrl ""
		// and icon "a.png" reloads. Binding "a.png" again skips the load and keeps the shown
		// bitmap. A null icon stores null, so the next bind always reloads.
		if(iconUrl == null || orderInfo.icon == null || (iconUrl != null && orderInfo.icon != null && !iconUrl.equals(orderInfo.icon))){
			iconUrl = orderInfo.icon;
			// iconUrl is updated before the lookup, so the row's current URL is already recorded
			// when the download starts. A cache hit shows at once. A miss shows the placeholder
			// and asks the loader for a bitmap at getRealPixel2(116).
			Bitmap cacheBitmap = owner.cache.get(iconUrl);
			if(cacheBitmap == null)
				iconImage.setImageBitmap(owner.iconRes.getIcon250x250());
			else
				iconImage.setImageBitmap(cacheBitmap);
			
			if(cacheBitmap == null){
				owner.imageLoader.dnImg(iconUrl, Utils.getRealPixel2(116), new ImageLoadListener3(this));
			}
		}
		
		
		// A new detail listener is made on each bind so that it holds this order. updateButtons
		// runs last, after the status colour reset above.
		setOnClickListener(new DetailLinkClickListener(this, orderInfo));
		updateButtons(orderInfo);
	}
	
	
}
