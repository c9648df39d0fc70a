/*
 * Builds one store row for SellerListPage1 in code, with a square cover on the left, a text column
 * with name, star rating, trade and goods counts, and a thin divider below. setStoreInfo fills the
 * views and starts a cover download through the page's imageLoader. StoreItemImageListener applies
 * the bitmap only while the row still shows that store.
 */
package com.gardenix.v310.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.StoreInfo;
import com.gardenix.ctrls.StarBar;
import com.gardenix.utils.Utils;

class StoreItemView extends RelativeLayout {
	final SellerListPage1 page;
	/**
	 * Every constructor stores the owning page, whose imageLoader setStoreInfo uses, and builds
	 * the child views at once.
	 */
	public StoreItemView(SellerListPage1 page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}
	public StoreItemView(SellerListPage1 page, Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.page = page;
		initViews(context);
	}
	public StoreItemView(SellerListPage1 page, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.page = page;
		initViews(context);
	}

	/**
	 * Package-visible so StoreItemImageListener can set the downloaded bitmap.
	 */
	ImageView coverImage;
	private TextView tradeText, nameText, goodsText;
	private StarBar starBar;
	
	/**
	 * The StoreInfo currently shown. Its cover URL is what the image listener compares against.
	 */
	StoreInfo storeInfo;
	public StoreInfo getStoreInfo() {
		return storeInfo;
	}
	
	public void initViews(Context context) {
		this.setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
		
		// The cover is 200 by 200 scaled pixels with 30 above, left and below, so a row is at
		// least 30+200+30 = 260 scaled pixels tall.
		RelativeLayout.LayoutParams tmpParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
		tmpParams.topMargin = Utils.getRealPixel2(30);
		tmpParams.leftMargin = Utils.getRealPixel2(30);
		tmpParams.bottomMargin = Utils.getRealPixel2(30);
		coverImage = new ImageView(context);
		coverImage.setScaleType(ScaleType.CENTER_CROP);
		coverImage.setBackgroundResource(2130837795);
		this.addView(coverImage, tmpParams);
		// Numeric ids let RelativeLayout rules refer to views. RIGHT_OF 1 and BELOW 1 below point
		// at the cover.
		coverImage.setId(1);
		
		// The text column sits right of the cover, matches its 200 height and is centred
		// vertically.
		RelativeLayout.LayoutParams tmpParams3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200));
		tmpParams3.addRule(RelativeLayout.RIGHT_OF, 1);
		tmpParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		tmpParams3.leftMargin = Utils.getRealPixel2(30);
		tmpParams3.rightMargin = Utils.getRealPixel2(30);
		RelativeLayout tmpLayout2 = new RelativeLayout(context);
		this.addView(tmpLayout2, tmpParams3);
		
		RelativeLayout.LayoutParams tmpParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tmpParams2.topMargin = Utils.getRealPixel2(4);
		nameText = new TextView(context);
		tmpLayout2.addView(nameText, tmpParams2);
		nameText.setTextColor(0xff000000);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		nameText.setId(3);
		
		RelativeLayout.LayoutParams tmpParams5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tmpParams5.addRule(RelativeLayout.BELOW, nameText.getId());
		// The star bar sits 35 scaled pixels below the name.
		tmpParams5.topMargin = Utils.getRealPixel2(35);
		starBar = new StarBar(context);
		starBar.setStarNum(0);
		tmpLayout2.addView(starBar, tmpParams5);
		starBar.setId(6);
		
		RelativeLayout.LayoutParams tmpParams6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Trade and goods counts stack at the bottom of the text column, 5 scaled pixels above its
		// edge.
		tmpParams6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tmpParams6.bottomMargin = Utils.getRealPixel2(5);
		LinearLayout tmpLayout3 = new LinearLayout(context);
		tmpLayout2.addView(tmpLayout3, tmpParams6);
		tmpLayout3.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams tmpParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tradeText = new TextView(context);
		tradeText.setTextColor(0xff666666);
		tradeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tmpLayout3.addView(tradeText, tmpParams7);
		tradeText.setId(2);
		
		LinearLayout.LayoutParams tmpParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		goodsText = new TextView(context);
		tmpLayout3.addView(goodsText, tmpParams8);
		goodsText.setTextColor(0xff666666);
		goodsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		goodsText.setId(4);
		
		// A one-pixel divider under the cover, inset 30 on the left to line up with the cover's
		// left margin.
		RelativeLayout.LayoutParams tmpParams9 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		tmpParams9.addRule(RelativeLayout.BELOW, 1);
		tmpParams9.leftMargin = Utils.getRealPixel2(30);
		View lineView = new View(context);
		lineView.setBackgroundColor(0xffe6e6e6);
		this.addView(lineView, tmpParams9);
	}
	
	public void setStoreInfo(StoreInfo tmpStoreInfo) {
		// Rebinds only when a different StoreInfo object arrives, compared by reference, so a
		// recycled row given the same store keeps its image and starts no new download. A null
		// argument is ignored only while nothing has been bound yet.
		if(tmpStoreInfo != storeInfo) {
			storeInfo = tmpStoreInfo;
			nameText.setText(tmpStoreInfo.sellerName);
			starBar.setStarNum(tmpStoreInfo.rating);
			tradeText.setText(tmpStoreInfo.tradeNum);
			goodsText.setText(tmpStoreInfo.goodsNum);
			// Clears the old bitmap so the previous store's cover isn't shown while the new one
			// downloads.
			coverImage.setImageBitmap(null);
			// Asks for twice the 200 display size. For example, if getRealPixel2(200) gives 300,
			// the requested width is 600.
			page.imageLoader.dnImg(tmpStoreInfo.cover, Utils.getRealPixel2(200)*2, new StoreItemImageListener(this));
		}
	}
}
