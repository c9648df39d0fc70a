/*
 * Builds one tile of the two-item row: an image of fixed aspect ratio above a white box holding a
 * single-line, ellipsized title. The tile size is computed from the screen width and written into
 * the adapter. bind uses that width as the download width. bind also resets the image and starts a
 * download whose listener checks the banner before it applies the bitmap.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class ModuleHorizontalTwoItemView extends RelativeLayout {
	final ModuleHorizontalTwoItemAdapter adapter;
	public ImageView imageView;
	private TextView titleView;
	
	public BannerInfo banner;
	
	public ModuleHorizontalTwoItemView(ModuleHorizontalTwoItemAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		init(context);
	}
	
	private void init(Context context) {
		// Two tiles share the screen width minus the margins, and every new tile rewrites these
		// shared adapter fields. Example: a 1080 screen with getRealPixel2(84) = 84 gives
		// (1080-84)/2 = 498 wide and 498*191/315 = 301 high in integer math.
		adapter.itemWidth = (Utils.getScreenW() - Utils.getRealPixel2(84)) / 2;
		adapter.itemHeight = adapter.itemWidth * 191 / 315;
		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout = new RelativeLayout(context);
		addView(layout, lp);

		lp = new LayoutParams(adapter.itemWidth, adapter.itemHeight);
		lp.addRule(ALIGN_PARENT_TOP);
		imageView = new ImageView(context);
		// Id 1 lets the text box below be anchored with BELOW; it only has to be unique among this
		// layout's children.
		imageView.setId(1);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setBackgroundResource(2130837796);
		layout.addView(imageView, lp);
		
		GradientDrawable d = new GradientDrawable();
		d.setColor(0xffffffff);
		lp = new LayoutParams(adapter.itemWidth, LayoutParams.WRAP_CONTENT);
		lp.addRule(BELOW, 1);
		lp.addRule(CENTER_HORIZONTAL);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(15), Utils.getRealPixel2(20), Utils.getRealPixel2(25));
		ll.setBackgroundDrawable(d);
		layout.addView(ll, lp);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout l1 = new LinearLayout(context);
		l1.setOrientation(LinearLayout.HORIZONTAL);
		l1.setGravity(Gravity.CENTER_HORIZONTAL);
		ll.addView(l1, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setSingleLine();
		titleView.setEllipsize(TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		l1.addView(titleView, llp);
	}
	
	/**
	 * A null banner, or the same banner again, does nothing, so an image that is already loaded is
	 * not fetched again.
	 */
	public void bind(BannerInfo banner) {
		if(banner != null && this.banner != banner) {
			this.banner = banner;
			titleView.setText(banner.title == null ? "" : banner.title);
			// Cleared before the new download so the previous banner's picture is not shown while
			// the new one loads.
			imageView.setImageBitmap(null);
			imageView.setBackgroundResource(2130837796);
			adapter.imageLoader.dnImg(banner.imageUrl, adapter.itemWidth, new ModuleHorizontalTwoItemImageListener(this));
		}
	}
}
