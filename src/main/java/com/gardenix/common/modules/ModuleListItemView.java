/*
 * One row of the module list that shows either a banner or a ModuleListHeaderView in place of the
 * content. A banner is shown as a square image, a title and a description of up to two lines each,
 * and a divider. bind switches to content mode and showHeader to header mode. Header mode nulls
 * banner, so the next bind always redraws, and ModuleListItemImageListener drops a late download
 * whose path is not null. The divider's anchor depends on whether the banner has an image, so bind
 * resets its rules on each change.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class ModuleListItemView extends RelativeLayout {
	final ModuleListAdapter adapter;
	/**
	 * Current banner, or null after showHeader; the image listener compares a download's path
	 * against its imageUrl.
	 */
	BannerInfo banner;

	private RelativeLayout contentLayout;

	public ModuleListItemView(ModuleListAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		init(context);
	}

	public ModuleListItemView(ModuleListAdapter adapter, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.adapter = adapter;
		init(context);
	}

	public ModuleListItemView(ModuleListAdapter adapter, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.adapter = adapter;
		init(context);
	}

	ImageView image;
	private TextView titleView;
	private TextView descrView;
	private View divider;

	private ModuleListHeaderView header;
	private RelativeLayout textLayout;

	/**
	 * Called once from each constructor; the header is added last and hidden, so a new row starts
	 * in content mode with the adapter's default icon.
	 */
	public void init(Context context) {
		setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, lp);
		lp = new LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
		lp.topMargin = Utils.getRealPixel2(30);
		lp.leftMargin = Utils.getRealPixel2(30);
		image = new ImageView(context);
		image.setScaleType(ScaleType.CENTER_CROP);
		image.setImageBitmap(adapter.defaultIconRes.getIcon250x250());
		contentLayout.addView(image, lp);
		image.setId(1);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RIGHT_OF, image.getId());
		lp.addRule(CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(30);
		lp.bottomMargin = Utils.getRealPixel2(14);
		textLayout = new RelativeLayout(context);
		contentLayout.addView(textLayout, lp);
		// Id 7 lets bind move the divider below the text when a banner has no image.
		textLayout.setId(7);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(3);
		titleView = new TextView(context);
		textLayout.addView(titleView, lp);
		titleView.setTextColor(0xff333333);
		titleView.setMaxLines(2);
		titleView.setEllipsize(TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setId(3);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(BELOW, titleView.getId());
		lp.topMargin = Utils.getRealPixel2(10);
		lp.bottomMargin = Utils.getRealPixel2(4);
		descrView = new TextView(context);
		textLayout.addView(descrView, lp);
		descrView.setTextColor(0xff666666);
		descrView.setLineSpacing(Utils.getRealPixel2(6), 1f);
		descrView.setMaxLines(2);
		descrView.setEllipsize(TruncateAt.END);
		descrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp.addRule(BELOW, image.getId());
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.topMargin = Utils.getRealPixel2(30);
		divider = new View(context);
		divider.setBackgroundColor(0xffeaeaea);
		contentLayout.addView(divider, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		header = new ModuleListHeaderView(adapter, context);
		addView(header, lp);
		header.setVisibility(View.GONE);
	}

	public void bind(BannerInfo banner) {
		// The banner must be non-null, since its fields are read without a check; passing the same
		// object again does nothing.
		if (banner != this.banner) {
			header.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			this.banner = banner;
			titleView.setText(banner.title);
			descrView.setText(banner.descr);

			// The divider is reset to hang below the image each time. An earlier image-less bind
			// may have anchored it below the text, and a RelativeLayout rule stays until it is
			// replaced.
			LayoutParams lp = (LayoutParams) divider.getLayoutParams();
			lp.addRule(BELOW, image.getId());
			lp.topMargin = Utils.getRealPixel2(30);
			divider.setLayoutParams(lp);
			// Restores the visible colour in case setHighlighted made the divider transparent.
			divider.setBackgroundColor(0xffeaeaea);

			image.setImageBitmap(null);
			image.setVisibility(View.VISIBLE);
			image.setImageBitmap(adapter.defaultIconRes.getIcon250x250());
			// A null or empty URL skips the download and takes the image-less layout instead.
			if (banner.imageUrl != null && banner.imageUrl.length() > 0) {
				// The default icon stays until the download finishes; the requested width is twice
				// getRealPixel2(266).
				adapter.imageLoader.dnImg(banner.imageUrl, Utils.getRealPixel2(266) * 2, new ModuleListItemImageListener(this));
			} else {
				// no image: hide the icon and place the divider below the text
				image.setVisibility(View.GONE);
				
				// The same LayoutParams object as above: this BELOW rule replaces the image
				// anchor, and the top margin drops from getRealPixel2(30) to getRealPixel2(28).
				LayoutParams lp2 = (LayoutParams) divider.getLayoutParams();
				lp2.addRule(BELOW, textLayout.getId());
				lp2.topMargin = Utils.getRealPixel2(28);
				divider.setLayoutParams(lp2);
			}
		}
	}

	/**
	 * With a null or empty title the header keeps its previous visibility, so right after a bind
	 * the row shows neither part.
	 */
	public void showHeader(String title, String moreTxt, Link moreLink) {
		if (title != null && title.length() > 0) {
			header.setVisibility(View.VISIBLE);
		}
		contentLayout.setVisibility(View.GONE);
		// Clearing banner makes the next bind redraw, even for the banner shown before the header.
		this.banner = null;
		header.bind(title, moreTxt, moreLink);
	}

	/**
	 * Only true has an effect: the divider turns fully transparent (alpha 0) with its margin kept
	 * at getRealPixel2(30). False leaves it as it is until the next bind restores the colour.
	 */
	public void setHighlighted(boolean highlighted) {
		if (highlighted) {
			LayoutParams lp = (LayoutParams) divider.getLayoutParams();
			lp.topMargin = Utils.getRealPixel2(30);
			divider.setLayoutParams(lp);
			divider.setBackgroundColor(0x00eaeaea);
		}
	}
}
