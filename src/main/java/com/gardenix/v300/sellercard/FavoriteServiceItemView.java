/*
 * Builds one row of a favorite-service list in code and binds a goods record to it. The row shows
 * an image on the left, with the name at the top right and the rate, unit and star rating at the
 * bottom right, above a divider, a translucent mask and a status badge. setGoodsInfo fills the
 * texts, picks the mask and badge from the goods status, and takes the image from the list's
 * shared bitmap cache. On a cache miss it shows a placeholder and starts a download, and
 * FavoriteItemImageListener completes it later through the package-visible goodsInfo and imageView
 * fields.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.StarBar;
import com.gardenix.utils.Utils;

class FavoriteServiceItemView extends RelativeLayout {
	/**
	 * Owner list whose bitmapCache and dnImg downloader are shared by every row it creates.
	 */
	final FavoriteServiceList favoriteList;
	/**
	 * Last goods bound by setGoodsInfo; the download listener compares its image URL to decide
	 * whether a finished download still belongs to this row.
	 */
	PageDataInfo.GoodsInfo goodsInfo;
	ImageView imageView;

	private TextView nameText, unitText, rateText;
	private View soldOutMask;
	private ImageView statusImage;
	private StarBar starBar;

	public FavoriteServiceItemView(FavoriteServiceList fsl, Context context) {
		super(context);
		favoriteList = fsl;
		initViews(context);
	}

	/**
	 * Builds the whole view tree once; setGoodsInfo only updates these children and never adds
	 * views.
	 */
	private void initViews(Context context) {
		setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));

		// Inner layout holding all content, with a fixed row height of 260 passed through
		// Utils.getRealPixel2 like every other size here.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(260));
		RelativeLayout infolayout = new RelativeLayout(getContext());
		addView(infolayout, lp);

		lp = new LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);

		imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setImageResource(2130837795);
		// The id lets the text block be placed with a RIGHT_OF rule against the image.
		imageView.setId(1);
		infolayout.addView(imageView, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(30);
		// The text block fills the space right of the image with matching 30 margins and is
		// vertically centred at the image's height of 200.
		lp.addRule(RelativeLayout.RIGHT_OF, imageView.getId());

		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		infolayout.addView(relativeLayout, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		nameText = new TextView(context);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		nameText.setId(2);
		// Long names wrap to at most two lines and end with an ellipsis.
		nameText.setMaxLines(2);
		nameText.setEllipsize(TruncateAt.END);
		nameText.setTextColor(Color.BLACK);
		relativeLayout.addView(nameText, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The rate and rating rows are pinned to the bottom of the text block, so they stay put
		// whether the name takes one line or two.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		LinearLayout llayout = new LinearLayout(getContext());
		llayout.setOrientation(LinearLayout.VERTICAL);
		relativeLayout.addView(llayout, lp);

		LinearLayout.LayoutParams linearlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearlp.topMargin = Utils.getRealPixel2(5);
		LinearLayout ratelayout = new LinearLayout(context);
		ratelayout.setGravity(Gravity.CENTER_VERTICAL);
		llayout.addView(ratelayout, linearlp);

		LinearLayout.LayoutParams rateTextlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rateText = new TextView(context);
		rateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		rateText.setTextColor(0xffff6a6e);

		ratelayout.addView(rateText, rateTextlp);

		LinearLayout.LayoutParams unitTextlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		unitText = new TextView(context);
		unitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		unitText.setTextColor(0xffaaaaaa);
		ratelayout.addView(unitText, unitTextlp);

		LinearLayout.LayoutParams ratingLayoutLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		ratingLayoutLP.topMargin = Utils.getRealPixel2(5);

		LinearLayout ratingLayout = new LinearLayout(context);
		ratingLayout.setGravity(Gravity.CENTER_VERTICAL);
		llayout.addView(ratingLayout, ratingLayoutLP);

		LinearLayout.LayoutParams tipsTextlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		TextView tipsText = new TextView(context);
		tipsText.setText("评价：");
		tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tipsText.setTextColor(0xff666666);
		ratingLayout.addView(tipsText, tipsTextlp);

		LinearLayout.LayoutParams starBarlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		starBar = new StarBar(context);
		ratingLayout.addView(starBar, starBarlp);

		// A 1-pixel divider along the bottom of the row, inset 30 from the left only.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.leftMargin = Utils.getRealPixel2(30);

		View line = new View(context);
		line.setBackgroundColor(0xffe6e6e6);
		infolayout.addView(line, lp);

		// The mask fills the inner layout and is added after the content, so when visible it draws
		// a translucent white layer over the whole row.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		soldOutMask = new View(context);
		soldOutMask.setBackgroundColor(0x99ffffff);
		soldOutMask.setVisibility(View.GONE);
		infolayout.addView(soldOutMask, lp);

		// The status badge is added last, so it draws above the mask in the bottom-right corner.
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.bottomMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(30);
		statusImage = new ImageView(context);
		statusImage.setImageResource(2130837693);
		infolayout.addView(statusImage, lp);
	}

	/**
	 * A null argument is ignored and the row keeps whatever it showed before.
	 */
	public void setGoodsInfo(PageDataInfo.GoodsInfo gi) {
		if (gi == null)
			return;
		goodsInfo = gi;
		// A null name shows as empty text; rate and unit are passed to the views as they are.
		nameText.setText(goodsInfo.goodsName == null ? "" : goodsInfo.goodsName);
		rateText.setText(goodsInfo.rate);
		unitText.setText(goodsInfo.unit);

		// The cache is looked up before anything else changes; the result decides below between a
		// cached image and a download.
		Bitmap bitmap = favoriteList.bitmapCache.get(goodsInfo.image);

		// Status "2" shows both the mask and the badge; any other status hides both.
		soldOutMask.setVisibility(goodsInfo.status.equals("2") ? View.VISIBLE : View.GONE);
		statusImage.setVisibility(goodsInfo.status.equals("2") ? View.VISIBLE : View.GONE);
		starBar.setStarNum(goodsInfo.rating);

		// When status is not "2", the badge shows only if isFinish is set, with a different image;
		// for example status "1" with isFinish true shows the badge with no mask. The else branch
		// restores the first image, because a reused row may still carry the other one.
		if (statusImage.getVisibility() == View.GONE) {
			statusImage.setVisibility(goodsInfo.isFinish ? View.VISIBLE : View.GONE);
			statusImage.setImageResource(2130837683);
		} else {
			statusImage.setImageResource(2130837693);
		}

		// On a cache miss a placeholder is shown right away and a download of size 200 (through
		// getRealPixel2) is started; the listener caches the result and checks the URL before
		// showing it.
		if (bitmap == null) {
			Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), 2130837783);
			imageView.setImageBitmap(defaultBitmap);
			favoriteList.dnImg.dnImg(goodsInfo.image, Utils.getRealPixel2(200), new FavoriteItemImageListener(this));

		} else {
			imageView.setImageBitmap(bitmap);
		}
	}
}
