/*
 * Builds one reusable row of the trade records list and fills it from a TradeOrderInfo. initViews
 * lays out, top to bottom, a hidden tips bar, a header with shop icon, shop name and arrow, a thin
 * line, a body with goods image, name, price, times and status button, and a bottom divider. The
 * adapter calls bind again on recycled rows, so bind resets every field it shows and repoints the
 * image and click listeners at the current order. Goods images come from the page's bitmapCache or
 * are loaded through page.imageLoader, and TradeOrderImageListener stores results back into that
 * cache.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.utils.Utils;

class TradeRecordItemView extends RelativeLayout {
	private ImageView shopIcon;
	private TextView shopNameText;
	private ImageView arrowIcon;
	
	/**
	 * Package-visible so TradeOrderImageListener can set the downloaded bitmap.
	 */
	ImageView goodsImage;
	private RelativeLayout headerContainer; // height 90
	private RelativeLayout contentContainer; // height 200, padding 0,23,30,30
	
	private TextView goodsNameText; // 2 lines
	private TextView orderTimeText;
	private TextView serviceTimeText;
	private TextView statusButton;
	private TextView priceText;
	
	/**
	 * Package-visible so the adapter can show it on the first row while the page has tips.
	 */
	RelativeLayout tipsBar;
	private RelativeLayout bottomDivider;
	final TradeRecordsPage page;
	/**
	 * The order last bound; TradeOrderImageListener compares a download's id with its icon to drop
	 * images for an order the row no longer shows.
	 */
	TradeOrderInfo orderInfo;
	public TradeRecordItemView(TradeRecordsPage page, Context context) {
		super(context);
		this.page = page;
		initViews();
	}
	
	private void initViews() {
		this.setBackgroundDrawable(Utils.newSelector(page.context, 2131099694, 2131099695));
		
		tipsBar = new RelativeLayout(page.context);
		tipsBar.setBackgroundColor(getResources().getColor(2131099683));
		// Each view named in a RelativeLayout rule gets an id first; here the ids are only read
		// back through getId() for those rules.
		tipsBar.setId(4642);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(20));
		this.addView(tipsBar, params);
		// Hidden at first; the adapter sets its visibility on every getView.
		tipsBar.setVisibility(View.GONE);
		
		RelativeLayout content = new RelativeLayout(page.context);
		content.setId(846543);
		// Left padding insets the header, line and body from the row's edge; right-hand space
		// comes from the arrow's margin and the body's padding instead.
		content.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Below tipsBar, so when the bar is GONE the content moves up to the top of the row.
		params.addRule(RelativeLayout.BELOW, tipsBar.getId());
		this.addView(content, params);
		
		headerContainer = new RelativeLayout(page.context);
		headerContainer.setId(312323);
		headerContainer.setGravity(Gravity.CENTER_VERTICAL);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		content.addView(headerContainer, params);
		
		shopIcon = new ImageView(page.context);
		shopIcon.setBackgroundResource(2130838059);
		params = new LayoutParams(Utils.getRealPixel2(28), Utils.getRealPixel2(23));
		params.rightMargin = Utils.getRealPixel2(10);
		params.topMargin = Utils.getRealPixel2(10);
		// The id is set before shopNameText's RIGHT_OF rule reads getId(), so the name sits to the
		// icon's right.
		shopIcon.setId(13213123);
		headerContainer.addView(shopIcon, params);
		
		shopNameText = new TextView(page.context);
		shopNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		shopNameText.setTextColor(0xff666666);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, shopIcon.getId());
		headerContainer.addView(shopNameText, params);
		
		arrowIcon = new ImageView(page.context);
		arrowIcon.setBackgroundResource(2130837704);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The top margin is set after setMargins, which would otherwise leave it at zero.
		params.setMargins(0, 0, Utils.getRealPixel2(30), 0);
		params.topMargin = Utils.getRealPixel2(10);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		headerContainer.addView(arrowIcon, params);
		
		View line = new View(page.context);
		line.setBackgroundColor(getResources().getColor(2131099683));
		line.setId(84651);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		params.addRule(RelativeLayout.BELOW, headerContainer.getId());
		content.addView(line, params);
		
		contentContainer = new RelativeLayout(page.context);
		contentContainer.setId(45484822);
		contentContainer.setGravity(Gravity.CENTER_VERTICAL);
		contentContainer.setPadding(0, Utils.getRealPixel2(23), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200));
		params.addRule(RelativeLayout.BELOW, line.getId());
		content.addView(contentContainer, params);
		
		goodsImage = new ImageView(page.context);
		goodsImage.setBackgroundResource(2130837783);
		params = new LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
		params.topMargin = Utils.getRealPixel2(7);
		goodsImage.setId(6613456);
		contentContainer.addView(goodsImage, params);
		
		RelativeLayout textContainer = new RelativeLayout(page.context);
		textContainer.setId(14453);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The text block starts right of the image and fills the remaining width.
		params.addRule(RelativeLayout.RIGHT_OF, goodsImage.getId());
		contentContainer.addView(textContainer, params);
		
		
		priceText = new TextView(page.context);
		priceText.setId(54142);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		priceText.setTextColor(0xffff6a6a);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Because the name is anchored LEFT_OF the price, this left margin keeps a gap between the
		// name and the price.
		params.leftMargin = Utils.getRealPixel2(96);
		textContainer.addView(priceText, params);
		
		goodsNameText = new TextView(page.context);
		goodsNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		goodsNameText.setTextColor(0xff000000);
		// A one-line name still takes two lines of height, and a longer name ends in an ellipsis.
		goodsNameText.setLines(2);
		goodsNameText.setEllipsize(TextUtils.TruncateAt.END);
		goodsNameText.setLineSpacing(Utils.getRealPixel2(5), 1.0f);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// LEFT_OF the price makes a long name wrap before the price instead of running under it.
		params.addRule(RelativeLayout.LEFT_OF, priceText.getId());
		params.setMargins(Utils.getRealPixel2(30), 0, 0, 0);
		textContainer.addView(goodsNameText, params);
		
		RelativeLayout textContainer2 = new RelativeLayout(page.context);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Aligned to the image's bottom and the text block's left edge, so the times and the
		// status button sit along the image's lower edge.
		params.addRule(RelativeLayout.ALIGN_BOTTOM, goodsImage.getId());
		params.addRule(RelativeLayout.ALIGN_LEFT, textContainer.getId());
		contentContainer.addView(textContainer2, params);
		
		serviceTimeText = new TextView(page.context);
		serviceTimeText.setId(5752);
		serviceTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		serviceTimeText.setTextColor(0xffaaaaaa);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.setMargins(Utils.getRealPixel2(30), 0, 0, 0);
		textContainer2.addView(serviceTimeText, params);
		
		orderTimeText = new TextView(page.context);
		orderTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		orderTimeText.setTextColor(0xffaaaaaa);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Stacks the order time above the service time, which needs its id set first.
		params.addRule(RelativeLayout.ABOVE, serviceTimeText.getId());
		params.addRule(RelativeLayout.ALIGN_LEFT, serviceTimeText.getId());
		textContainer2.addView(orderTimeText, params);
		
		
		// Two rounded outline shapes with the same radius, fill and stroke width that differ only
		// in stroke colour; Utils.newSelector switches between them.
		GradientDrawable gd1 = new GradientDrawable();
		gd1.setCornerRadius(Utils.getRealPixel2( 10));
		gd1.setColor(0xffffffff);
		gd1.setStroke(Utils.getRealPixel2( 2), 0xffff6a6e);

		GradientDrawable gd2 = new GradientDrawable();
		gd2.setCornerRadius(Utils.getRealPixel2( 10));
		gd2.setColor(0xffffffff);
		gd2.setStroke(Utils.getRealPixel2( 2), 0xffffb4b6);
		
		statusButton = new TextView(page.context);
		statusButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		statusButton.setBackgroundDrawable(Utils.newSelector(gd1, gd2));
		// The text colours are the same two as the strokes, so the border and the label change
		// together.
		statusButton.setTextColor(Utils.createColorStateList(0xffff6a6e, 0xffffb4b6));
		statusButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		statusButton.setGravity(Gravity.CENTER);
		// Fixed height and side padding, so the button grows with its label.
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		textContainer2.addView(statusButton, params);
		
		
		bottomDivider = new RelativeLayout(page.context);
		bottomDivider.setBackgroundColor(getResources().getColor(2131099683));
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(20));
		// Sits below content and leaves a gap between consecutive rows.
		params.addRule(RelativeLayout.BELOW, content.getId());
		addView(bottomDivider, params);
		
		
	}
	
	public void bind(final TradeOrderInfo orderInfo) {
		// Stored first so that a download finishing after this call is checked against this order.
		this.orderInfo = orderInfo;
		// mUserInfo must be non-null, or this line throws.
		shopNameText.setText(orderInfo.mUserInfo.Name);
		goodsNameText.setText(orderInfo.goodsName);
		serviceTimeText.setText(orderInfo.serviceTime);
		orderTimeText.setText(orderInfo.orderTime);
		priceText.setText(orderInfo.price_str);
		
		// The cache is keyed by icon, the same key TradeOrderImageListener stores under.
		Bitmap bm = page.bitmapCache.get(orderInfo.icon);
		if (bm ==null) {
			// On a miss the placeholder is always set, so a recycled row does not keep the
			// previous order's image while the download runs.
			goodsImage.setImageBitmap(page.iconSource.getIcon250x250());
		}else {
			goodsImage.setImageBitmap(bm);
		}
		if (bm == null) {
			// The request is keyed by the image view's hash. The reply is matched by its id
			// against the icon of the order the row shows then, so a reused row ignores a stale
			// image.
			page.imageLoader.loadImage(goodsImage.hashCode(), orderInfo.icon, Utils.getRealPixel2(140), new TradeOrderImageListener(this,orderInfo));
		}

		final int status = orderInfo.status;
		// Status 10 shows the button with a fixed label; any other status hides it, which also
		// clears a button left visible by the row's previous order.
		switch (status) {
		case 10:
			statusButton.setText("未评价");
			statusButton.setVisibility(View.VISIBLE);
			break;
		default:
			statusButton.setVisibility(View.GONE);
			break;
		}

		// New listeners on each bind replace the old ones, so clicks act on this order and its
		// status. A header tap opens the seller card and a body tap opens the order link.
		contentContainer.setOnClickListener(new TradeOrderClickListener(this,status,orderInfo));
		headerContainer.setOnClickListener(new SellerCardClickListener(this,orderInfo));
	}


}
