package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * A video card: a 16:9 cover with a play icon, and the title and description below it. A tap opens
 * the item's link.
 */
class VideoCardView2 extends RelativeLayout {
	ImageView coverImage;
	private ImageView playIcon;
	private TextView titleText;
	private TextView descText;
	private LinearLayout container;
	PageDataInfo.BaseItemInfo item;
	final FindVideoModule module;
	/**
	 * The cover fills the width inside the 30-unit side margins.
	 */
	private int coverWidth = Utils.getScreenW() - Utils.getRealPixel2(60);

	public VideoCardView2(FindVideoModule module, Context context) {
		super(context);
		this.module = module;
		initViews(context);
	}

	private void initViews(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		container = new LinearLayout(context);
		container.setBackgroundColor(0xffffffff);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container, params);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, coverWidth * 9 / 16);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(30);
		lp.topMargin = Utils.getRealPixel2(30);
		RelativeLayout coverContainer = new RelativeLayout(context);
		container.addView(coverContainer, lp);

		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		coverImage = new ImageView(context);
		coverImage.setScaleType(ScaleType.CENTER_CROP);
		coverImage.setBackgroundColor(0xffd2d2d2);
		coverContainer.addView(coverImage, params);

		params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
		params.addRule(CENTER_IN_PARENT);
		playIcon = new ImageView(context);
		playIcon.setScaleType(ScaleType.CENTER_CROP);
		playIcon.setImageResource(2130837921);
		coverContainer.addView(playIcon, params);

		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(30);
		lp.topMargin = Utils.getRealPixel2(20);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleText.setTextColor(0xff333333);
		titleText.setMaxLines(2);
		titleText.setEllipsize(TruncateAt.END);
		container.addView(titleText, lp);

		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(30);
		lp.topMargin = Utils.getRealPixel2(6);
		lp.bottomMargin = Utils.getRealPixel2(30);
		descText = new TextView(context);
		descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		descText.setTextColor(0xff999999);
		descText.setMaxLines(2);
		descText.setEllipsize(TruncateAt.END);
		container.addView(descText, lp);
	}

	/**
	 * Ignores null and the same instance. The cover reloads only when its URL changes.
	 */
	public void setItem(PageDataInfo.BaseItemInfo item) {
		if (item == null || item == this.item)
			return;

		titleText.setText(item.title);
		if (item.description != null && item.description.length() > 0) {
			descText.setText(item.description);
			descText.setVisibility(VISIBLE);
		} else {
			descText.setVisibility(GONE);
		}

		boolean isImageChanged = this.item == null || this.item.imageUrl == null || item.imageUrl == null
				|| !item.imageUrl.equals(this.item.imageUrl);
		if (isImageChanged) {
			coverImage.setImageBitmap(null);
			if (item.imageUrl != null && item.imageUrl.length() > 0) {
				final String url = item.imageUrl;
				module.imageLoader.dnImg(url, coverWidth, new DnImg.OnDnImgListener() {
					@Override
					public void onProgress(String requestUrl, int current, int total) {
					}

					@Override
					public void onFinish(String requestUrl, String path, Bitmap bitmap) {
						// A late result for an earlier item is dropped.
						if (bitmap != null && requestUrl != null && requestUrl.equals(url)
								&& VideoCardView2.this.item != null && url.equals(VideoCardView2.this.item.imageUrl)) {
							coverImage.setImageBitmap(bitmap);
						}
					}
				});
			}
		}

		container.setOnClickListener(new BaseItemClickListener(this, item));
		this.item = item;
	}
}
