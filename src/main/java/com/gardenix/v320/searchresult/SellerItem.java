/*
 * Builds one store row for a list. The row has a grey spacer strip, then a cover image with a
 * hidden promo badge over its top-left corner. Below that are the store name with a star rating on
 * the right, and a line with trade and goods counts. setItemInfo binds a store's data and click
 * action, and setBackgroundImage later applies a cover bitmap only if it belongs to the store
 * currently bound.
 */
package com.gardenix.v320.searchresult;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo.StoreInfo;
import com.gardenix.ctrls.StarBar;
import com.gardenix.utils.Utils;

public class SellerItem extends RelativeLayout{

	private View divider;
	private ImageView coverImage;
	private TextView promoView;
	private StarBar ratingBar;
	private TextView sellerNameView;
	private TextView tradeNumView;
	private TextView goodsNumView;
	/**
	 * Cover URL of the store currently bound; setBackgroundImage compares incoming URLs against
	 * it.
	 */
	private String coverUrl;
	
	public SellerItem(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout mainLayout = new RelativeLayout(context);
		mainLayout.setPadding(0, 0, 0, Utils.getRealPixel2(25));
		mainLayout.setBackgroundColor(Color.WHITE);
		addView(mainLayout, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(20));
		divider = new View(context);
		// These ids feed the RelativeLayout rules below; each only has to be distinct among the
		// children of the same parent.
		divider.setId(1);
		divider.setBackgroundColor(0xfff2f2f2);
		mainLayout.addView(divider, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300));
		// The cover starts right under the spacer strip, and the promo badge is pinned to the
		// cover's top-left corner.
		lp.addRule(RelativeLayout.BELOW, divider.getId());
		coverImage = new ImageView(context);
		coverImage.setId(3);
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		coverImage.setImageResource(R.drawable.placeholder);
		mainLayout.addView(coverImage, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_TOP, coverImage.getId());
		lp.addRule(RelativeLayout.ALIGN_LEFT, coverImage.getId());
		promoView = new TextView(context);
		promoView.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(10), Utils.getRealPixel2(30), Utils.getRealPixel2(10));
		promoView.setGravity(Gravity.CENTER);
		promoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		promoView.setTextColor(Color.WHITE);
		promoView.setBackgroundDrawable(Utils.getGradientDrawable(0xffff5454, 0, 0, Utils.getRealPixel2(20), 0));
		mainLayout.addView(promoView, lp);
		promoView.setVisibility(View.GONE);

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, coverImage.getId());
		lp.topMargin = Utils.getRealPixel2(22);
		RelativeLayout layout = new RelativeLayout(context);
		mainLayout.addView(layout, lp);
		// Id 5 lets the counts row below be placed under this name-and-rating row.
		layout.setId(5);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = Utils.getRealPixel2(30);
		lp.topMargin = Utils.getRealPixel2(5);
		ratingBar = new StarBar(context);
		// Shows zero stars until setItemInfo supplies a rating.
		ratingBar.setStarNum(0);
		layout.addView(ratingBar, lp);
		ratingBar.setId(6);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, ratingBar.getId());
		lp.addRule(RelativeLayout.LEFT_OF, ratingBar.getId());
		// Anchored on both sides, the name fills the space left of the rating and ends in an
		// ellipsis when it is too long.
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(20);
		sellerNameView = new TextView(context);
		sellerNameView.setSingleLine();
		sellerNameView.setEllipsize(TextUtils.TruncateAt.END);
		sellerNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		sellerNameView.setTextColor(0xff333333);
		layout.addView(sellerNameView, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, layout.getId());
		lp.topMargin = Utils.getRealPixel2(10);
		layout = new RelativeLayout(context);
		mainLayout.addView(layout, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(30);
		tradeNumView = new TextView(context);
		tradeNumView.setId(4);
		tradeNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tradeNumView.setTextColor(0xff333333);
		layout.addView(tradeNumView, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, tradeNumView.getId());
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = Utils.getRealPixel2(30);
		goodsNumView = new TextView(context);
		goodsNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		goodsNumView.setTextColor(0xff333333);
		layout.addView(goodsNumView, lp);
	}
	
	/**
	 * Ignores a bitmap whose URL differs from the bound cover, and ignores every bitmap while no
	 * cover URL is set. An image fetched for a store this row showed earlier therefore never lands
	 * on the store it shows now.
	 */
	public void setBackgroundImage(Bitmap bitmap, String url) {
		if (!TextUtils.isEmpty(coverUrl) && coverUrl.equals(url))
			coverImage.setImageBitmap(bitmap);
	}
	
	public void setItemInfo(StoreInfo pageInfo) {
		setItemInfo(pageInfo, null);
	}
	
	public void setItemInfo(StoreInfo pageInfo, String countyId) {
		// Resets to the placeholder so the previous store's cover is not shown until a matching
		// bitmap arrives.
		coverImage.setImageResource(R.drawable.placeholder);
		ratingBar.setStarNum(pageInfo.rating);
		sellerNameView.setText(pageInfo.sellerName);
		tradeNumView.setText(pageInfo.tradeNum);
		goodsNumView.setText(pageInfo.goodsNum);
		
		coverUrl = pageInfo.cover;
		// Each bind replaces the click listener with one that carries this store's data.
		setOnClickListener(new SellerItemClickListener(this, pageInfo));
	}
}
