/*
 * List row for one recommended goods entry: a grey spacer, an optional centred title, a full-width
 * cropped image with a sale tag at its top left and the goods name over a bottom overlay, then the
 * price on the left and the seller on the right below the image. setItemInfo fills the texts,
 * records the expected image URL and attaches a click listener. The bitmap arrives later through
 * setBackgroundImage, which compares URLs so a reused row never shows another item's image.
 */
package com.gardenix.v300.index;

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

import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.utils.Utils;

public class GoodsItem extends RelativeLayout {
	private ImageView imageView;
	private TextView saleTagView;
	private TextView nameView;
	private TextView priceView;
	private TextView sellerView;
	private String imageUrl;
	private TextView titleView;
	private View divider;

	public GoodsItem(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(Color.WHITE);
		setPadding(0, 0, 0, Utils.getRealPixel2(35));
		
		// The divider gets id 1 so the title can sit BELOW it; these ids only need to be unique
		// among this layout's children.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(30));
		divider = new View(context);
		divider.setId(1);
		divider.setBackgroundColor(0xfff2f2f2);
		addView(divider, rl);
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.topMargin = Utils.getRealPixel2(60);
		rl.bottomMargin = Utils.getRealPixel2(60);
		rl.addRule(RelativeLayout.BELOW, divider.getId());
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleView = new TextView(context);
		titleView.setId(2);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
		titleView.setTextColor(Color.BLACK);
		addView(titleView, rl);
		
		// Full width and 720 scaled pixels tall; CENTER_CROP fills that box without distortion and
		// crops the overflow.
		rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(720));
		rl.addRule(RelativeLayout.BELOW, titleView.getId());
		imageView = new ImageView(context);
		imageView.setId(3);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, rl);
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_TOP, imageView.getId());
		rl.addRule(RelativeLayout.ALIGN_LEFT, imageView.getId());
		saleTagView = new TextView(context);
		saleTagView.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(10), Utils.getRealPixel2(30), Utils.getRealPixel2(10));
		saleTagView.setGravity(Gravity.CENTER);
		saleTagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		saleTagView.setTextColor(Color.WHITE);
		saleTagView.setBackgroundDrawable(Utils.getGradientDrawable(0xffff5454, 0, 0, Utils.getRealPixel2(20), 0));
		addView(saleTagView, rl);
		
		// The overlay and the name share the image's bottom-left alignment, and the name is added
		// later so it draws on top of the overlay.
		rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
		rl.addRule(RelativeLayout.ALIGN_LEFT, imageView.getId());
		ImageView bottomView = new ImageView(context);
		bottomView.setImageResource(2130838056);
		bottomView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(bottomView, rl);
		
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
		rl.addRule(RelativeLayout.ALIGN_LEFT, imageView.getId());
		rl.leftMargin = Utils.getRealPixel2(30);
		rl.bottomMargin = Utils.getRealPixel2(25);
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		nameView.setTextColor(Color.WHITE);
		addView(nameView, rl);
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.BELOW, imageView.getId());
		rl.leftMargin = Utils.getRealPixel2(30);
		rl.topMargin = Utils.getRealPixel2(35);
		priceView = new TextView(context);
		priceView.setId(4);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		priceView.setTextColor(0xff333333);
		addView(priceView, rl);
		
		// The seller aligns its baseline with the price so both read as one line, with the seller
		// pinned to the right edge.
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_BASELINE, priceView.getId());
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl.rightMargin = Utils.getRealPixel2(30);
		sellerView = new TextView(context);
		sellerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		sellerView.setTextColor(0xff333333);
		addView(sellerView, rl);
	}

	// Only applies the bitmap if it still belongs to the image this item currently shows
	public void setBackgroundImage(Bitmap bm, String imgUrl) {
		// An empty or unset imageUrl rejects every bitmap, for example before setItemInfo has run
		// or when the goods has no image.
		if (!TextUtils.isEmpty(imageUrl) && imageUrl.equals(imgUrl)) {
			imageView.setImageBitmap(bm);
		}
	}

	public void setItemInfo(GoodsInfo info) {
		// The single-argument form always hides the title row.
		setItemInfo(info, null);
	}
	
	public void setItemInfo(GoodsInfo info, String title) {
		// A null info leaves the row as it was, including the old texts, URL and click listener.
		if (info != null) {
			// The previous bitmap is cleared first so a reused row stays blank until its own image
			// arrives.
			imageView.setImageBitmap(null);
			
			// A null or empty title removes the title view with GONE instead of showing an empty
			// line.
			if (TextUtils.isEmpty(title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(title);
			}
			
			if (!TextUtils.isEmpty(info.saleTitle)) {
				saleTagView.setVisibility(View.VISIBLE);
				saleTagView.setText(info.saleTitle);
			} else {
				saleTagView.setVisibility(View.GONE);
			}
			nameView.setText(info.goodsName);
			priceView.setText(info.price);
			sellerView.setText(info.sellerName);
			// setBackgroundImage later compares each incoming URL with this value.
			imageUrl = info.image;
			
			// Each call installs a new GoodsClickListener, so a reused row opens the goods it now
			// shows.
			setOnClickListener(new GoodsClickListener(this, info));
		}
	}

}
