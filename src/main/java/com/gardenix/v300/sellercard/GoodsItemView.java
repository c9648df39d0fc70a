/*
 * Builds one goods card: a rounded cover with an optional discount label and badge, above a
 * bordered box that holds the price, extra text, name and promotion icon. The view tree is built
 * once in the constructor and sized from the owning page's imageWidth and imageHeight. bind then
 * fills it from a GoodsInfo. The cover and the promotion icon are fetched through the page's
 * imageLoader, each keyed by a view hash code, and their listeners drop results whose URL no
 * longer matches the bound goods.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class GoodsItemView extends RelativeLayout {
	private TextView nameView;
	private TextView priceView;
	private TextView extraView;
	ImageView promotionIconView;
	private TextView discountView;
	public LinearLayout infoLayout;
	public RoundedImageView image;
	private TextView badgeView;

	public PageDataInfo.GoodsInfo goods;
	
	final GoodsListPage5 page;

	public GoodsItemView(GoodsListPage5 page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}
	
	private void initViews(Context context) {
		RelativeLayout.LayoutParams params;
		
		// Inner container as wide as the cover; every child except the badge lives inside it.
		params = new LayoutParams(page.imageWidth, LayoutParams.WRAP_CONTENT);
		params.leftMargin = Utils.getRealPixel2(13);
		RelativeLayout hLayout = new RelativeLayout(context);
		addView(hLayout, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	
		badgeView = new TextView(context);
		badgeView.setBackgroundResource(2130837752);
		badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		badgeView.setTextColor(0xffffffff);
		badgeView.setGravity(Gravity.CENTER_HORIZONTAL);
		// The badge is added to the outer layout with no rules, so it sits at the top-left and
		// draws over the inner container added before it.
		addView(badgeView, params);
		
		params = new RelativeLayout.LayoutParams(page.imageWidth, page.imageHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		image = new RoundedImageView(context);
		// Id 1 is the anchor for the info box's BELOW rule.
		image.setId(1);
		image.setScaleType(ScaleType.CENTER_CROP);
		image.setBorderColor(0x22000000);
		image.setBorderWidth(1);
		image.setCornerRadius(Utils.getRealPixel2(4));
		image.setImageResource(2130837795);
		hLayout.addView(image, params);
		
		// Discount label, 30 scaled pixels tall, pinned to the right edge 20 down. It is added
		// after the cover, so it draws over it.
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(30));
		params.addRule(ALIGN_PARENT_RIGHT);
		params.topMargin = Utils.getRealPixel2(20);
		
		discountView = new TextView(context);
		discountView.setTextColor(0xffffffff);
		discountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		discountView.setSingleLine();
		discountView.setBackgroundResource(2130837780);
		discountView.setPadding(Utils.getRealPixel2(15), 0, Utils.getRealPixel2(5), 0);
		hLayout.addView(discountView, params);
		// Stays hidden until bind finds a non-empty discountStr.
		discountView.setVisibility(GONE);
		
		// White fill with a 1-pixel grey stroke, used as the info box background.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setStroke(1, 0xffd2d2d2);
		drawable.setColor(0xffffffff);
		
		params = new RelativeLayout.LayoutParams(page.imageWidth, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 1);

		infoLayout = new LinearLayout(context);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(25), Utils.getRealPixel2(10), Utils.getRealPixel2(25));
		infoLayout.setBackgroundDrawable(drawable);
		hLayout.addView(infoLayout, params);
		
		// First row: the bold price, then the extra text 10 scaled pixels to its right.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout hLayout1 = new LinearLayout(context);
		hLayout1.setOrientation(LinearLayout.HORIZONTAL);
		infoLayout.addView(hLayout1, lparams);
		
		lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		priceView = new TextView(context);
		priceView.setTextColor(0xff333333);
		priceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		hLayout1.addView(priceView, lparams);
		
		lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparams.leftMargin = Utils.getRealPixel2(10);
		extraView = new TextView(context);
		extraView.setTextColor(0xff333333);
		extraView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		hLayout1.addView(extraView, lparams);
		
		// Second row: the product name with the promotion icon to its right.
		lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lparams.topMargin = Utils.getRealPixel2(20);
		LinearLayout promHLayout = new LinearLayout(context);
		promHLayout.setOrientation(LinearLayout.HORIZONTAL);
		infoLayout.addView(promHLayout, lparams);
		
		lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparams.gravity = Gravity.CENTER_VERTICAL;
		
		nameView = new TextView(context);
		// Caps the single-line, ellipsized name so it leaves room for the icon beside it within
		// the card width.
		nameView.setMaxWidth(page.imageWidth - Utils.getRealPixel(85));
		nameView.setTextColor(0xff666666);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		nameView.setSingleLine();
		nameView.setEllipsize(TruncateAt.END);
		promHLayout.addView(nameView, lparams);

		// Square icon of 36 scaled pixels, the same size bind requests from the loader.
		lparams = new LinearLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
		lparams.leftMargin = Utils.getRealPixel2(8);
		promotionIconView = new ImageView(context);
		promotionIconView.setScaleType(ScaleType.CENTER_CROP);
		
		promHLayout.addView(promotionIconView, lparams);
	}


	/**
	 * Skips the text and image work when goods is null or is the same instance already bound (an
	 * identity check, not equals). Rebinding the same object therefore does not reload images.
	 */
	public void bind(PageDataInfo.GoodsInfo goods, int position) {
		if(goods != null && this.goods != goods){
			this.goods = goods;
			nameView.setText(goods.goodsName == null ? "" : goods.goodsName);
			priceView.setText(goods.price == null ? "" : goods.price);
			if(!TextUtils.isEmpty(goods.discountStr)){
				discountView.setText(goods.discountStr);
				discountView.setVisibility(VISIBLE);
			}else{
				discountView.setVisibility(GONE);
			}

			// Resets to the placeholder first, so a reused view does not show the previous goods'
			// cover while the new one loads.
			image.setImageResource(2130837795);
			// Keyed by this view's hash code and sized by imageHeight; GoodsImageListener checks
			// the URL when the load finishes.
			page.imageLoader.loadImage(hashCode(), goods.image, page.imageHeight, new GoodsImageListener(this));
			

			// Clears the old icon. It stays empty when the new goods has no promotionIcon.
			promotionIconView.setImageBitmap(null);
			// Uses the icon view's own hash code as the key, separate from the cover's key above.
			page.imageLoader.loadImage(promotionIconView.hashCode(), this.goods.promotionIcon,Utils.getRealPixel2(36),new PromotionIconListener(this));

		}
		// The badge is refreshed on every bind, even when the goods did not change
		if(!TextUtils.isEmpty(goods.iconTxt)){
			badgeView.setVisibility(VISIBLE);
			badgeView.setText(goods.iconTxt);
			// iconBg values 1 to 3 each pick a background. Any other value hides the badge even
			// though its text is set; for example, iconTxt present with iconBg 0 gives GONE.
			switch (goods.iconBg){
				case 1:
					badgeView.setBackgroundResource(2130837749);
					break;
				case 2:
					badgeView.setBackgroundResource(2130837750);
					break;
				case 3:
					badgeView.setBackgroundResource(2130837751);
					break;
				default:
					badgeView.setVisibility(GONE);
					break;
			}
		}else{
			badgeView.setVisibility(GONE);
		}
	}
}
