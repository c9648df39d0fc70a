/*
 * Renders one goods card inside a bordered box whose size comes from the page's coverWidth and
 * coverHeight. The box holds a cover image with an optional finished mask and discount tag, then
 * the price, sub-price, name and two small badge icons. setGoodsInfo fills these views and starts
 * up to three downloads through page.imageLoader, and each download's listener checks its URL
 * against the current goodsInfo before drawing. Tapping the card opens the goods link. The icon
 * text label is added to this layout directly rather than to the box.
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
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class GoodsItemView2 extends RelativeLayout{
	public RoundedImageView image;
	private TextView nameView;
	private TextView priceView;
	private TextView subPriceView;
	private TextView discountView;
	public ImageView finishMask;
	ImageView promotionIconView;
	ImageView topMarkView;
	private TextView iconTextView;
	public LinearLayout infoLayout;
	
	/**
	 * Supplies coverWidth, coverHeight and the shared imageLoader; it is assigned before
	 * initLayout runs because the sizes there read it.
	 */
	final HomePage page;
	/**
	 * Currently bound item. The listeners read its URLs to reject late downloads, and setGoodsInfo
	 * compares it by reference to skip rebinding the same object.
	 */
	public PageDataInfo.GoodsInfo goodsInfo;

	public GoodsItemView2(HomePage page, Context context) {
		super(context);
		this.page = page;
		initLayout(context);
	}
	private void initLayout(Context context) {
		GradientDrawable bg = new GradientDrawable();
		// The 1px stroke together with the box's 1px padding keeps the cover image inside the
		// border.
		bg.setStroke(1, 0xffd2d2d2);
		bg.setColor(0xffffffff);
		
		LayoutParams layoutParams = new LayoutParams(page.coverWidth, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = Utils.getRealPixel2(12);
		RelativeLayout itemBox = new RelativeLayout(context);
		itemBox.setPadding(1, 1, 1, 1);
		addView(itemBox, layoutParams);
		itemBox.setBackgroundDrawable(bg);
		
		RelativeLayout.LayoutParams rParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconTextView = new TextView(context);
		iconTextView.setBackgroundResource(2130837752);
		iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		iconTextView.setTextColor(0xffffffff);
		iconTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// Added to this layout after itemBox and with no rules, so it sits at the top-left and
		// draws above the box.
		addView(iconTextView, rParams);
		rParams = new LayoutParams(page.coverWidth, page.coverHeight);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		image = new RoundedImageView(context);
		// Id 1 is the anchor for infoLayout's BELOW rule.
		image.setId(1);
		image.setScaleType(ScaleType.CENTER_CROP);
		image.setBackgroundResource(2130837795);
		itemBox.addView(image, rParams);
		
		// The mask has the same size and top alignment as the cover, so when shown it covers the
		// cover exactly.
		rParams = new LayoutParams(page.coverWidth, page.coverHeight);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		finishMask = new ImageView(context);
		finishMask.setScaleType(ScaleType.CENTER_INSIDE);
		finishMask.setBackgroundColor(0x99000000);
		finishMask.setImageResource(2130837786);
		finishMask.setVisibility(View.GONE);
		itemBox.addView(finishMask, rParams);
		
		// Pinned to the right edge 20 units down, and hidden until a discount string is bound.
		rParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(30));
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.topMargin = Utils.getRealPixel2(20);
		discountView = new TextView(context);
		discountView.setTextColor(0xffffffff);
		discountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		discountView.setSingleLine();
		discountView.setBackgroundResource(2130837780);
		discountView.setPadding(Utils.getRealPixel2(15), 0, Utils.getRealPixel2(5), 0);
		itemBox.addView(discountView, rParams);
		discountView.setVisibility(View.GONE);
		// infoLayout sits below the cover and is as wide as it.
		rParams = new LayoutParams(page.coverWidth, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.BELOW, 1);
		infoLayout = new LinearLayout(context);
		infoLayout.setId(22);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(25), Utils.getRealPixel2(10), Utils.getRealPixel2(25));
		itemBox.addView(infoLayout, rParams);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout priceBox = new LinearLayout(context);
		priceBox.setOrientation(LinearLayout.HORIZONTAL); 
		infoLayout.addView(priceBox, lParams);
		LinearLayout.LayoutParams lParams_2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		priceView = new TextView(context);
		priceView.setTextColor(0xff333333);
		priceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		priceBox.addView(priceView, lParams_2);
		
		lParams_2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams_2.leftMargin = Utils.getRealPixel2(10);
		subPriceView = new TextView(context);
		subPriceView.setTextColor(0xff333333);
		subPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		priceBox.addView(subPriceView, lParams_2);
		
		
		lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lParams.topMargin = Utils.getRealPixel2(20);
		LinearLayout bottmLayout = new LinearLayout(context);
		bottmLayout.setOrientation(LinearLayout.HORIZONTAL);
		infoLayout.addView(bottmLayout, lParams);
		LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tParams.gravity = Gravity.CENTER_VERTICAL;
		nameView = new TextView(context);
		// This initial cap leaves room for both badges; setGoodsInfo recomputes it for each item.
		nameView.setMaxWidth(page.coverWidth - Utils.getRealPixel(131));
		nameView.setTextColor(0xff666666);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		nameView.setSingleLine();
		nameView.setEllipsize(TruncateAt.END);
		bottmLayout.addView(nameView, tParams);
		
		// Both badges are 36 units square, the same size requested for their downloads in
		// setGoodsInfo.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
		params.leftMargin = Utils.getRealPixel2(8);
		promotionIconView = new ImageView(context);
		promotionIconView.setScaleType(ScaleType.CENTER_CROP);
		bottmLayout.addView(promotionIconView, params);
		
		params = new LinearLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
		params.leftMargin = Utils.getRealPixel2(8);
		topMarkView = new ImageView(context);
		topMarkView.setScaleType(ScaleType.CENTER_CROP);
		bottmLayout.addView(topMarkView, params);
		
		setOnClickListener(new GoodsItemClickListener3(this));
	}
	
	public void setGoodsInfo(PageDataInfo.GoodsInfo goodsInfo) {
		// Null input is ignored, and binding the same object again does nothing, so its downloads
		// are not restarted; a different object with equal content still rebinds.
		if(goodsInfo == null || this.goodsInfo == goodsInfo) {
			return;
		}
		this.goodsInfo = goodsInfo;
		// A null name or price is shown as empty text.
		nameView.setText(goodsInfo.goodsName == null? "" : goodsInfo.goodsName);
		priceView.setText(goodsInfo.price == null? "" : goodsInfo.price);
		finishMask.setVisibility(goodsInfo.isFinish ? View.VISIBLE : View.GONE);
		if(!TextUtils.isEmpty(goodsInfo.discountStr)) {
			discountView.setText(goodsInfo.discountStr);
			discountView.setVisibility(View.VISIBLE);
		}else {
			discountView.setVisibility(View.GONE);
		}
		// Restores the placeholder background before the new cover is requested.
		image.setBackgroundResource(2130837795);
		page.imageLoader.dnImg(goodsInfo.image, Utils.getRealPixel2(page.coverHeight), new GoodsImageListener2(this));
		// The name's width cap depends on how many badges are present: for coverWidth W, no badge
		// allows W minus getRealPixel(20), one badge W minus getRealPixel(86), and both badges W
		// minus getRealPixel(131).
		int topMarkImageWidth = page.coverWidth - Utils.getRealPixel(20);
		if(!TextUtils.isEmpty(this.goodsInfo.promotionIcon) && !TextUtils.isEmpty(this.goodsInfo.topMark))
			topMarkImageWidth = page.coverWidth - Utils.getRealPixel(131);
		else if(!TextUtils.isEmpty(this.goodsInfo.promotionIcon) || !TextUtils.isEmpty(this.goodsInfo.topMark))
			topMarkImageWidth = page.coverWidth - Utils.getRealPixel(86);
		nameView.setMaxWidth(topMarkImageWidth);
		// Cleared first so a reused card does not show the previous item's badge while the new one
		// loads.
		promotionIconView.setImageBitmap(null);
		promotionIconView.setVisibility(TextUtils.isEmpty(this.goodsInfo.promotionIcon) ? View.GONE : View.VISIBLE);
		page.imageLoader.dnImg(this.goodsInfo.promotionIcon, Utils.getRealPixel2(36), new PromotionIconListener2(this));
		topMarkView.setImageBitmap(null);
		// Requested only when a top mark URL is present; otherwise the view keeps the cleared
		// bitmap.
		if(this.goodsInfo.topMark != null && this.goodsInfo.topMark.length() > 0) {
			page.imageLoader.dnImg(this.goodsInfo.topMark, Utils.getRealPixel2(36), new TopMarkListener(this));
		}
		// The label appears only when there is text and iconBg is 1, 2 or 3, and each of these
		// values picks its own background; any other iconBg hides the label even when it has text.
		if(!TextUtils.isEmpty(goodsInfo.iconTxt)) {
			iconTextView.setVisibility(View.VISIBLE);
			iconTextView.setText(goodsInfo.iconTxt);
			switch(goodsInfo.iconBg) {
				case 1:
					iconTextView.setBackgroundResource(2130837749);
					break;
				case 2:
					iconTextView.setBackgroundResource(2130837750);
					break;
				case 3:
					iconTextView.setBackgroundResource(2130837751);
					break;
				default:
					iconTextView.setVisibility(View.GONE);
					break;
			}
		}else
			iconTextView.setVisibility(View.GONE);
	}
}
