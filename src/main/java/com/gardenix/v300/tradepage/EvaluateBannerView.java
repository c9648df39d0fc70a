/*
 * Builds one banner row for the evaluate success page. The row has a top divider, a square image
 * on the left, a title and description stacked beside it, and an outlined button on the right.
 * setBannerInfo fills the texts and starts the image download through the page's imageLoader. It
 * passes a BannerImageListener that writes into the image field, and it sets the button to open
 * the banner link. resetDividerMargin lets a caller stretch the divider edge to edge.
 */
package com.gardenix.v300.tradepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class EvaluateBannerView extends RelativeLayout {
	private RelativeLayout container;
	private View divider;
	/**
	 * Package-visible so BannerImageListener can set the downloaded bitmap once it arrives.
	 */
	ImageView image;
	private TextView titleView, descView, commentButton;
	final EvaluateSuccessPage page;

	public EvaluateBannerView(EvaluateSuccessPage p, Context context) {
		super(context);
		page = p;
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		container = new RelativeLayout(context);
		container.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		addView(container, layoutParams);

		LayoutParams params = null;
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		params.addRule(ALIGN_PARENT_TOP);
		params.leftMargin = Utils.getRealPixel2(30);
		// The divider is inset 30 scaled pixels from the left until resetDividerMargin sets the
		// margin to zero.
		divider = new View(context);
		divider.setBackgroundColor(Color.rgb(221, 221, 221));
		container.addView(divider, params);

		params = new LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
		params.topMargin = Utils.getRealPixel2(30);
		params.leftMargin = Utils.getRealPixel2(30);
		params.addRule(ALIGN_PARENT_LEFT);
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Ids 1 and 20 only anchor the text column's RIGHT_OF, LEFT_OF and ALIGN_TOP rules below;
		// they are distinct within this container.
		image.setId(1);
		container.addView(image, params);

		GradientDrawable gdNormal = new GradientDrawable();
		gdNormal.setStroke(Utils.getRealPixel2(2), Color.rgb(255, 106, 110));
		gdNormal.setColor(Color.WHITE);
		// This corner radius is in raw pixels, unlike the sizes scaled through getRealPixel2
		// elsewhere.
		gdNormal.setCornerRadius(10);

		GradientDrawable gdPressed = new GradientDrawable();
		gdPressed.setStroke(Utils.getRealPixel2(2), Color.rgb(255, 180, 182));
		gdPressed.setColor(Color.WHITE);
		gdPressed.setCornerRadius(10);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(CENTER_VERTICAL);
		params.rightMargin = Utils.getRealPixel2(30);
		commentButton = new TextView(context);
		commentButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		// The two drawables differ only in stroke color, and the text color list uses the same two
		// colors.
		commentButton.setBackgroundDrawable(Utils.newSelector(gdNormal, gdPressed));
		commentButton.setTextColor(Utils.createColorStateList(Color.rgb(255, 106, 110), Color.rgb(255, 180, 182)));
		commentButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		commentButton.setGravity(Gravity.CENTER);
		commentButton.setText("去评价");
		commentButton.setId(20);
		container.addView(commentButton, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RIGHT_OF, image.getId());
		// The text column sits between the image and the button, so its width is bounded by the
		// button rather than running under it.
		params.addRule(LEFT_OF, commentButton.getId());
		params.addRule(ALIGN_TOP, image.getId());
		params.leftMargin = Utils.getRealPixel2(20);
		params.rightMargin = Utils.getRealPixel2(40);
		params.topMargin = Utils.getRealPixel2(3);
		LinearLayout c = new LinearLayout(context);
		c.setOrientation(LinearLayout.VERTICAL);
		container.addView(c, params);

		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setTextColor(Color.rgb(51, 51, 51));
		c.addView(titleView, ll_params);

		ll_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll_params.topMargin = Utils.getRealPixel2(9);
		descView = new TextView(context);
		descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		descView.setTextColor(Color.rgb(153, 153, 153));
		c.addView(descView, ll_params);
	}

	/**
	 * Sets the divider's left margin to zero in place and requests layout, so the line spans the
	 * full width.
	 */
	public void resetDividerMargin() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
		params.leftMargin = 0;
		divider.setLayoutParams(params);
		divider.requestLayout();
	}

	/**
	 * A null banner leaves the view unchanged. The image is requested only for a non-empty url, at
	 * 120 scaled pixels to match the image view. Without a link, the button keeps whatever
	 * listener it had, which is none by default.
	 */
	public void setBannerInfo(BannerInfo banner) {
		if (banner == null)
			return;
		titleView.setText(banner.title);
		descView.setText(banner.descr);
		if (banner.imageUrl != null && banner.imageUrl.length() > 0) {
			page.imageLoader.dnImg(banner.imageUrl, Utils.getRealPixel2(120), new BannerImageListener(this, banner));
		}
		if (banner.link != null) {
			commentButton.setOnClickListener(new BannerClickListener(banner));
		}
	}

}
