package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * Title row of a property panel: a small icon and the title, a divider, and a thicker bar under
 * the title while the panel is expanded.
 */
class PropertyHeaderView extends RelativeLayout {
	final ServiceDetailPage page;
	private ImageView iconView;
	private TextView titleView;
	private View expandedLine;
	private String iconUrl;

	public PropertyHeaderView(ServiceDetailPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(0xffffffff);

		LayoutParams lp = new LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		lp.addRule(CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(30);
		iconView = new ImageView(context);
		iconView.setScaleType(ScaleType.CENTER_CROP);
		// Id 1 anchors the title (RIGHT_OF) and the bar (ALIGN_LEFT).
		iconView.setId(1);
		addView(iconView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(RIGHT_OF, iconView.getId());
		lp.leftMargin = Utils.getRealPixel2(15);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setId(2);
		addView(titleView, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.leftMargin = Utils.getRealPixel2(30);
		View line = new View(context);
		line.setBackgroundColor(getResources().getColor(2131099696));
		addView(line, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 2);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(ALIGN_LEFT, iconView.getId());
		lp.addRule(ALIGN_RIGHT, titleView.getId());
		expandedLine = new View(context);
		expandedLine.setBackgroundColor(0xffa6a6a6);
		expandedLine.setVisibility(View.GONE);
		addView(expandedLine, lp);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Shows the default icon until the download arrives; a result for an older url is dropped.
	 */
	public void setIcon(String url) {
		iconUrl = url;
		iconView.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837783));
		if (url == null) {
			return;
		}
		page.imageLoader.dnImg(url, Utils.getRealPixel2(40), new DnImg.OnDnImgListener() {

			@Override
			public void onFinish(String key, String file, Bitmap bitmap) {
				if (bitmap != null && iconUrl != null && iconUrl.equals(key)) {
					iconView.setImageBitmap(bitmap);
				}
			}

			@Override
			public void onProgress(String key, int downloadSize, int totalSize) {
			}
		});
	}

	public void setExpanded(boolean expanded) {
		expandedLine.setVisibility(expanded ? View.VISIBLE : View.GONE);
	}
}
