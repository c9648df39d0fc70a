/*
 * Builds one goods cell and fills it from a goods entry. The cell has a tag label, a bordered
 * picture with a sold-out overlay, a name line and a price line. bindGoods resets the picture to
 * the module's shared placeholder and starts a download through the module's imageLoader;
 * GoodsImageListener later swaps in the downloaded bitmap. initView already reads module.iconRes,
 * so the module must have it set before any cell is constructed.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class GoodsItemView extends RelativeLayout {
	/**
	 * Supplies iconRes for the placeholder and imageLoader for downloads; both are read on each
	 * bind.
	 */
	final GuessYouLikeModule module;
	/**
	 * Package-visible so GoodsImageListener can place the downloaded bitmap on it.
	 */
	RoundedImageView image;
	private TextView nameText;
	private TextView priceText;
	/**
	 * Holds the last bound entry; bindGoods compares it by reference to skip binding the same
	 * object twice.
	 */
	private PageDataInfo.GoodsInfo goodsInfo;
	private ImageView soldOutMask;
	private TextView tagText;

	public GoodsItemView(GuessYouLikeModule module, Context context) {
		super(context);
		this.module = module;
		initView(context);
	}

	private void initView(Context context) {
		RelativeLayout.LayoutParams layoutParams;

		// -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants, used throughout these
		// layouts.
		layoutParams = new RelativeLayout.LayoutParams(-1, -2);
		layoutParams.leftMargin = Utils.getRealPixel2(13);

		RelativeLayout itemLayout = new RelativeLayout(context);
		addView(itemLayout, layoutParams);

        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        tagText = new TextView(context);
        tagText.setBackgroundResource(2130837752);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tagText.setTextColor(0xffffffff);
        tagText.setGravity(Gravity.CENTER_HORIZONTAL);
        // The tag is added to this view itself, not to itemLayout, so it sits at the top-left
        // corner. Because it is added after itemLayout, it draws over the picture.
        addView(tagText, rlp1);

		// The picture height is half the screen width minus the scaled value of 45. For example, a
		// screen width of 1080 gives 540 minus getRealPixel2(45).
		layoutParams = new RelativeLayout.LayoutParams(-1, Utils.getScreenW() / 2 - Utils.getRealPixel2(45));
		image = new RoundedImageView(context);
		// Id 1 is only the anchor for the name text's BELOW rule inside itemLayout.
		image.setId(1);
		image.setBorderColor(0xffeeeeee);
        image.setBorderWidth(Utils.getRealPixel2(1));
		itemLayout.addView(image, layoutParams);
		image.setScaleType(ScaleType.CENTER_CROP);
		image.setImageBitmap(module.iconRes.getIcon250x250());

		// The mask uses the same size and has no position rule, so it covers the picture exactly.
		// It stays hidden until an entry with isFinish set is bound.
		layoutParams = new RelativeLayout.LayoutParams(-1, Utils.getScreenW() / 2 - Utils.getRealPixel2(45));
		soldOutMask = new ImageView(context);
		soldOutMask.setScaleType(ScaleType.CENTER_INSIDE);
		soldOutMask.setBackgroundColor(0x99000000);
		soldOutMask.setImageResource(2130837786);
		soldOutMask.setVisibility(View.GONE);
        itemLayout.addView(soldOutMask, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams.leftMargin = Utils.getRealPixel2(8);
		layoutParams.rightMargin = Utils.getRealPixel2(8);
		layoutParams.topMargin = Utils.getRealPixel2(14);
		layoutParams.addRule(RelativeLayout.BELOW, image.getId());

		nameText = new TextView(context);
		nameText.setId(11);
		itemLayout.addView(nameText, layoutParams);
		nameText.setTextColor(0xff333333);
		nameText.setTextSize(14);
		nameText.setText("");
		nameText.setSingleLine();
		nameText.setEllipsize(TruncateAt.END);

		layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams.leftMargin = Utils.getRealPixel2(8);
		layoutParams.rightMargin = Utils.getRealPixel2(8);
		layoutParams.topMargin = Utils.getRealPixel2(6);
		// Places the price under the name through the name's id 11.
		layoutParams.addRule(RelativeLayout.BELOW, nameText.getId());
		priceText = new TextView(context);
		itemLayout.addView(priceText, layoutParams);
		priceText.setTextColor(0xffff6a6e);
		priceText.setTextSize(14);
		priceText.setText("");
		priceText.setSingleLine();
		priceText.setEllipsize(TruncateAt.END);
	}

	/**
	 * A null entry is ignored. Rebinding the identical object returns early, so a picture already
	 * loaded or loading is not reset.
	 */
	public void bindGoods(PageDataInfo.GoodsInfo goodsInfo) {
		if (goodsInfo == null) {
			return;
		}

		if (this.goodsInfo == goodsInfo) {
			return;
		}
		this.goodsInfo = goodsInfo;

		soldOutMask.setVisibility(goodsInfo.isFinish ? View.VISIBLE : View.GONE);

		// The placeholder is restored before each download, so the previous entry's picture does
		// not linger while the new one loads.
		image.setImageBitmap(null);
		image.setImageBitmap(module.iconRes.getIcon250x250());
		// A null name or price leaves the previous text in place instead of clearing it.
		if (goodsInfo.goodsName != null) {
			nameText.setText(goodsInfo.goodsName);
		}
		if (goodsInfo.price != null) {
			priceText.setText(goodsInfo.price);
		}
		
        // A download starts only for a non-empty URL, passing getRealPixel2(200) as the loader's
        // second argument. A new listener is made for each bind.
        if (goodsInfo.image != null && goodsInfo.image.length() > 0) {
            module.imageLoader.dnImg(goodsInfo.image, Utils.getRealPixel2(200), new GoodsImageListener(this));
        }

        // The tag shows only when iconTxt is non-empty and iconBg is 1, 2 or 3, each choosing its
        // own background. Any other iconBg hides it; for example, iconTxt "new" with iconBg 0
        // shows no tag.
        if (!TextUtils.isEmpty(goodsInfo.iconTxt)) {
        	tagText.setVisibility(VISIBLE);
        	tagText.setText(goodsInfo.iconTxt);
        	
        	switch (goodsInfo.iconBg) {
	        	case 1:
	        		tagText.setBackgroundResource(2130837749);
	        		break;
	        	case 2:
	        		tagText.setBackgroundResource(2130837750);
	        		break;
	        	case 3:
	        		tagText.setBackgroundResource(2130837751);
	        		break;
	        	default:
	        		tagText.setVisibility(GONE);
	        		break;
	        }
        } else {
        	tagText.setVisibility(GONE);
        }

		// A new listener is attached on each successful bind, so a tap opens the link of the entry
		// bound at that time.
		setOnClickListener(new GoodsClickListener(this, goodsInfo));
	}

}
