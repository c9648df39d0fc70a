/*
 * Bottom panel for choosing a product variant and quantity over a dimmed page. The panel is a
 * rounded product image overlapping a white column that holds price, current choice, spec buttons,
 * a quantity stepper and an order button. setPropertyInfo plays the enter animation, stores the
 * option list, starts the image download and appends one button per option. Spec buttons report to
 * a PropertyOptionClickListener, and the close, minus, plus and order controls report to a
 * PropertyChooseClickListener. Both listeners are built with this page and can reach its
 * package-visible fields from within the package.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class PropertyChoosePage extends BasePage{
	ImageButton closeButton;
	RelativeLayout animatedLayout;
	private LinearLayout contentLayout;
	RoundedImageView image;
	TextView priceText;
	TextView selectedText;
	FlowLayout specFlowLayout;
	ImageView decreaseButton;
	ImageView increaseButton;
	TextView quantityText;
	/**
	 * Starts at 1 and is written into quantityText once in initView; this class never updates that
	 * text afterwards.
	 */
	int quantity = 1;
	/**
	 * Replaced by reference in setPropertyInfo whenever a non-null list is passed.
	 */
	ArrayList propertyItems = new ArrayList();
	private TextView buyButton;
	private DnImg dnImgLoader = new DnImg();
	/**
	 * One instance is shared by every spec button; clickListener below serves close, decrease,
	 * increase and order.
	 */
	private View.OnClickListener specClickListener = new PropertyOptionClickListener(this);
	private View.OnClickListener clickListener = new PropertyChooseClickListener(this);

	public PropertyChoosePage(Context context) {
		super(context);
		initView(context);
	}
	
	private void addDivider(int top){
		// The height is 2 raw pixels, not scaled by getRealPixel2, while the 30 side margins are
		// scaled.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
		params.topMargin = top;
		params.leftMargin = Utils.getRealPixel2(30);
		params.rightMargin = Utils.getRealPixel2(30);
		View view = new View(getContext());
		view.setBackgroundColor(0xffededed);
		contentLayout.addView(view, params);
	}
	
	private void initView(Context context){
		// Black at alpha 0x99 (153 of 255, about 60%) dims the page behind the panel.
		setBackgroundColor(0x99000000);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchors the whole animated panel to the bottom of the page.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		animatedLayout = new RelativeLayout(context);
		addView(animatedLayout, params);
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The white column starts 30 below the panel top, while the 200-tall image is aligned to
		// the panel top, so the image sticks out 30 above the white area.
		params2.topMargin = Utils.getRealPixel2(30);
		contentLayout = new LinearLayout(getContext());
		contentLayout.setBackgroundColor(0xffffffff);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		animatedLayout.addView(contentLayout, params2);
		
		// The image takes 30 + 200 pixels from the left. The price and choice rows use leftMargin
		// 260 (30 + 200 + 30), so their text starts to the right of the image.
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
		params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params3.leftMargin = Utils.getRealPixel2(30);
		image = new RoundedImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setBorderColor(0xffebebeb);
		image.setCornerRadius(Utils.getRealPixel2(15));
		animatedLayout.addView(image, params3);
		
		params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A top margin of 60 is the 30 offset of the white column plus 30 inside it.
		params3.topMargin = Utils.getRealPixel2(60);
		params3.addRule(RelativeLayout.ALIGN_PARENT_TOP );
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton = new ImageButton(context);
		closeButton.setButtonImage(R.drawable.seller_video_close_n, R.drawable.seller_video_close_p);
		closeButton.setOnClickListener(clickListener);
		animatedLayout.addView(closeButton, params3);
		
		
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params4.leftMargin = Utils.getRealPixel2(260);
		params4.topMargin = Utils.getRealPixel2(40);
		priceText = new TextView(context);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		priceText.setTextColor(0xfffe9920);
		contentLayout.addView(priceText, params4);
		
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params5.topMargin = Utils.getRealPixel2(15);
		params5.leftMargin = Utils.getRealPixel2(260);
		LinearLayout chooseLayout = new LinearLayout(context);
		contentLayout.addView(chooseLayout, params5);
		
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(context);
		text.setText("已选:");
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		text.setTextColor(0xff333333);
		chooseLayout.addView(text, params6);
		
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params7.leftMargin = Utils.getRealPixel2(30);
		selectedText = new TextView(context);
		selectedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		selectedText.setTextColor(0xff333333);
		chooseLayout.addView(selectedText, params7);
		
		// addDivider appends to contentLayout, so the order of these calls sets the vertical order
		// of rows and dividers.
		addDivider(Utils.getRealPixel2(80));
	
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params8.leftMargin = Utils.getRealPixel2(30);
		params8.topMargin = Utils.getRealPixel2(40);
		text = new TextView(context);
		text.setText("请选择规格:");
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		text.setTextColor(0xff333333);
		contentLayout.addView(text, params8);
		

		LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params9.topMargin = Utils.getRealPixel2(20);
		params9.leftMargin = Utils.getRealPixel2(20);
		params9.rightMargin = Utils.getRealPixel2(20);
		// Empty here; addSpecButtons fills it once setPropertyInfo is called.
		specFlowLayout = new FlowLayout(getContext());
		contentLayout.addView(specFlowLayout, params9);
		
		addDivider(Utils.getRealPixel2(40));
		
		LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params10.topMargin = Utils.getRealPixel2(40);
		RelativeLayout quantityLayout = new RelativeLayout(context);
		contentLayout.addView(quantityLayout, params10);
		
		RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params11.addRule(RelativeLayout.ALIGN_PARENT_LEFT );
		params11.addRule(RelativeLayout.CENTER_VERTICAL);
		params11.leftMargin = Utils.getRealPixel2(30);
		text = new TextView(context);
		text.setText("数量:");
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		text.setTextColor(0xff333333);
		quantityLayout.addView(text, params11);
		
		RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params12.addRule(RelativeLayout.CENTER_VERTICAL);
		params12.rightMargin = Utils.getRealPixel2(30);
		// Holds decrease, count and increase in that order, pinned to the right edge.
		LinearLayout controlLayout = new LinearLayout(context);
		quantityLayout.addView(controlLayout, params12);

		LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		decreaseButton = new ImageView(context);
		decreaseButton.setImageResource(R.drawable.publish_product_decrease);
		decreaseButton.setOnClickListener(clickListener);
		controlLayout.addView(decreaseButton, params13);
		
		LinearLayout.LayoutParams params14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params14.gravity = Gravity.CENTER;
		quantityText = new TextView(context);
		quantityText.setText(quantity + "");
		quantityText.setGravity(Gravity.CENTER);
		// A minimum width of 80 keeps the count cell from shrinking to the digit width between the
		// two buttons.
		quantityText.setMinWidth(Utils.getRealPixel2(80));
		quantityText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		quantityText.setTextColor(0xff000000);
		controlLayout.addView(quantityText, params14);
		
		LinearLayout.LayoutParams params15 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		increaseButton = new ImageView(context);
		increaseButton.setImageResource(R.drawable.publish_product_increase);
		increaseButton.setOnClickListener(clickListener);
		controlLayout.addView(increaseButton, params15);
		
		addDivider(Utils.getRealPixel2(60));
		
		LinearLayout.LayoutParams params16 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params16.topMargin = Utils.getRealPixel2(60);
		buyButton = new TextView(context);
		buyButton.setGravity(Gravity.CENTER);
		buyButton.setText("立即下单");
		buyButton.setBackgroundDrawable(Utils.newSelector(context, 2131099697, 2131099698));
		buyButton.setTextColor(0xffffffff);
		buyButton.setOnClickListener(clickListener);
		contentLayout.addView(buyButton, params16);
	}
	
	/**
	 * Adds one bordered button per element, labelled with its goodsName; every element must be a
	 * PageDataInfo.GoodsInfo. Existing buttons are not removed, so each call adds to those already
	 * present.
	 */
	private void addSpecButtons(ArrayList items){
		// A null list adds nothing. Buttons already in specFlowLayout are kept.
		if(items != null){
			for(int i = 0; i < items.size(); i++){
				PageDataInfo.GoodsInfo info = (PageDataInfo.GoodsInfo)items.get(i);
				// Each button is 60 scaled pixels tall, with a 20 gap on its left.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
				params.leftMargin = Utils.getRealPixel2(20);
				LineEdgingButton button = new LineEdgingButton(getContext());
				button.setLineColor(0xffcccccc, 0xffcccccc);
				button.setInsideColor(0xffffffff);
				button.setLineWitdth(2);
				button.setTextSize(12.0f);
				button.setTextColor(0xff333333, 0xff333333);
				button.setRadius(Utils.getRealPixel2(10));
				button.setTextLeftRightPadding(Utils.getRealPixel2(30));
				button.setOnClickListener(specClickListener);
				button.setText(info.goodsName);
				specFlowLayout.addView(button, params);
			}
		}
	}
	
	void startPanelAnimation(boolean open){
		if(open){
			// Only the panel slides; the dimmed page background is not animated.
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.nsdialog_bottom_enter);
			animatedLayout.startAnimation(anim);
		}else{
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.nsdialog_bottom_exit);
			animatedLayout.startAnimation(anim);
		}
	}
	
	@Override
	public void onClose(){
		super.onClose();
	}
	
	public void setPropertyInfo(ArrayList items, String imageurl){
		startPanelAnimation(true);
		// clear() empties whichever list was stored last, which after an earlier call is the
		// caller's own list. With null items the emptied list stays in place.
		propertyItems.clear();
		if(items != null)
			this.propertyItems = items;
		// Requests the image at 200 scaled pixels; the listener receives the URL so it can match
		// the result.
		dnImgLoader.dnImg(imageurl, Utils.getRealPixel2(200), new PropertyImageLoadListener(this, imageurl));
		// Appends to existing buttons, so calling setPropertyInfo twice shows each option twice.
		addSpecButtons(this.propertyItems);
	}
}
