/*
 * Builds one contact row with an avatar at the left, a title to its right, a full-width 1px
 * divider and a 2px underline that spans from the avatar to the title. setImageUrl shows a
 * placeholder, records the URL and starts a download through the page's image loader.
 * AvatarImageListener compares each finished URL against imageUrl before drawing, so only the
 * latest request reaches the avatar.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class ContactRowView extends RelativeLayout {
	ImageView avatarView;
	private TextView titleView;
	private View bottomLine;
	
	/**
	 * Last requested avatar URL, which AvatarImageListener reads to discard stale downloads.
	 */
	String imageUrl;
	
	final HomePage page;
	
	public ContactRowView(HomePage page, Context context) {
		super(context);
		
		this.page = page;
		initLayout(context);
	}
	
	
	private void initLayout(Context context) {
		setBackgroundDrawable(Utils.newSelector(getContext(), 2131099694, 2131099695));
		
		LayoutParams avatarParams = new LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		avatarParams.addRule(RelativeLayout.CENTER_VERTICAL);
		avatarParams.leftMargin = Utils.getRealPixel2(30);
		avatarView = new ImageView(context);
		avatarView.setScaleType(ScaleType.CENTER_CROP);
		// Id 1 lets the title's RIGHT_OF rule and the underline's ALIGN_LEFT rule refer to the
		// avatar.
		avatarView.setId(1);
		
		addView(avatarView, avatarParams);
		
		LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tp.addRule(RelativeLayout.CENTER_VERTICAL);
		tp.leftMargin = Utils.getRealPixel2(15);
		tp.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
		
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setId(2);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(titleView, tp);
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.leftMargin = Utils.getRealPixel2(30);
		View line = new View(getContext());
		line.setBackgroundColor(getResources().getColor(2131099696));
		
		addView(line, lp);
		
		// Width is WRAP_CONTENT, but the ALIGN_LEFT and ALIGN_RIGHT rules stretch this 2px line
		// from the avatar's left edge to the title's right edge.
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 2);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_LEFT, avatarView.getId());
		lp.addRule(RelativeLayout.ALIGN_RIGHT, titleView.getId());
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLine = new View(getContext());
		bottomLine.setBackgroundColor(0xffa6a6a6);
		
		addView(bottomLine, lp);
	}
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void setLineVisible(boolean visible) {
		bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setImageUrl(String url) {
		// Assigned before dnImg is called, so the listener's comparison already sees this URL.
		imageUrl = url;
		avatarView.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837783));
		page.imageLoader.dnImg(url, Utils.getRealPixel2(40), new AvatarImageListener(this));
	}
}
