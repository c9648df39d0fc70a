/*
 * A code-built card for one recommended goods item: a rounded image with an optional sold-out
 * overlay, a single-line name and price, and an optional coloured badge. The owning
 * GoodsDetailRecommand supplies the default icon and the image downloader. setGoodsInfo resets the
 * image to the default icon, fills the texts and badge, starts a download, and installs a click
 * listener that opens the goods link. GoodsCardImageListener later replaces the image through the
 * package-visible roundImage.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.utils.Utils;

class GoodsCardView extends RelativeLayout {
	/**
	 * Supplies defaultIcon and the dnImg downloader, both shared across cards.
	 */
	final GoodsDetailRecommand owner;
	RoundedImageView roundImage;
	private TextView nameText;
	private TextView priceText;
	private TextView badgeText;
	private ImageView soldOutMask;
	/**
	 * Last bound goods; setGoodsInfo compares by reference to skip rebinding the same object.
	 */
	private GoodsInfo goodsInfo;

	public GoodsCardView(GoodsDetailRecommand gdr, Context context) {
		super(context);
		owner = gdr;
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Inner layout holding image and texts, shifted 13 from the left; the badge sits outside
		// it.
		lp.leftMargin = Utils.getRealPixel2(13);

		RelativeLayout layout = new RelativeLayout(context);
		addView(layout, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		badgeText = new TextView(context);
		badgeText.setBackgroundResource(2130837752);
		badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		badgeText.setTextColor(0xffffffff);
		badgeText.setGravity(Gravity.CENTER_HORIZONTAL);

		// The badge is added to the card itself after the inner layout, so it draws over the
		// image's top-left corner.
		addView(badgeText, lp);

		// The image height is half the screen width minus a scaled 45, so the image stays about as
		// tall as a half-width card is wide.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getScreenW() / 2 - Utils.getRealPixel2(45));

		roundImage = new RoundedImageView(context);
		// Id 1 anchors the name below the image.
		roundImage.setId(1);
		roundImage.setBorderColor(0xffeeeeee);
		roundImage.setBorderWidth(Utils.getRealPixel2(1));
		roundImage.setScaleType(ScaleType.CENTER_CROP);
		roundImage.setImageBitmap(owner.defaultIcon.getIcon250x250());
		layout.addView(roundImage, lp);

		// The mask uses the same height as the image, so it covers exactly the image area when
		// shown.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getScreenW() / 2 - Utils.getRealPixel2(45));
		soldOutMask = new ImageView(context);
		soldOutMask.setScaleType(ScaleType.CENTER_INSIDE);
		soldOutMask.setBackgroundColor(0x99000000);
		soldOutMask.setImageResource(2130837786);
		soldOutMask.setVisibility(View.GONE);
		layout.addView(soldOutMask, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(8);
		lp.rightMargin = Utils.getRealPixel2(8);
		lp.topMargin = Utils.getRealPixel2(14);
		lp.addRule(RelativeLayout.BELOW, roundImage.getId());
		nameText = new TextView(context);
		// Id 11 anchors the price below the name.
		nameText.setId(11);
		nameText.setTextColor(0xff333333);
		// Text size uses the platform default unit, scaled pixels.
		nameText.setTextSize(14);
		nameText.setText("");
		nameText.setSingleLine();
		nameText.setEllipsize(TruncateAt.END);
		layout.addView(nameText, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(8);
		lp.rightMargin = Utils.getRealPixel2(8);
		lp.topMargin = Utils.getRealPixel2(6);
		lp.addRule(RelativeLayout.BELOW, nameText.getId());
		priceText = new TextView(context);
		priceText.setTextColor(0xffff6a6e);
		priceText.setTextSize(14);
		priceText.setText("");
		priceText.setSingleLine();
		priceText.setEllipsize(TruncateAt.END);
		layout.addView(priceText, lp);
	}

	/**
	 * Returns early for null or for the very same object already bound, so repeated binds do not
	 * restart the download. A different object with equal contents is bound again in full.
	 */
	public void setGoodsInfo(GoodsInfo gi) {
		if (gi == null || goodsInfo == gi)
			return;
		goodsInfo = gi;
		soldOutMask.setVisibility(goodsInfo.isFinish ? View.VISIBLE : View.GONE);
		// Resets to the default icon first, so a reused card never shows the previous goods' image
		// while the new one downloads.
		roundImage.setImageBitmap(owner.defaultIcon.getIcon250x250());
		// A null name or price leaves the previous text in the view.
		if (goodsInfo.goodsName != null) {
			nameText.setText(goodsInfo.goodsName);
		}
		if (goodsInfo.price != null) {
			priceText.setText(goodsInfo.price);
		}
		// A download starts only for a non-empty image URL.
		if (gi.image != null && gi.image.length() > 0) {
			owner.dnImg
					.dnImg(gi.image, Utils.getRealPixel2(200), new GoodsCardImageListener(GoodsCardView.this));
		}

		if (!TextUtils.isEmpty(gi.iconTxt)) {
			badgeText.setVisibility(View.VISIBLE);
			badgeText.setText(gi.iconTxt);
			// iconBg values 1, 2 and 3 each pick a badge background; any other value hides the
			// badge even when iconTxt has text.
			switch (gi.iconBg) {
			case 1:
				badgeText.setBackgroundResource(2130837749);
				break;
			case 2:
				badgeText.setBackgroundResource(2130837750);
				break;
			case 3:
				badgeText.setBackgroundResource(2130837751);
				break;
			default:
				badgeText.setVisibility(View.GONE);
				break;
			}
		} else {
			badgeText.setVisibility(View.GONE);
		}

		// Each bind installs a new listener holding this goods, replacing the previous one.
		setOnClickListener(new GoodsCardClickListener(this, gi));
	}
}
