/*
 * Footer card that CategoryPage adds below its list: a centred title line over a panel holding an
 * icon and a subtitle that starts with a fixed default text. Taps on the panel go to a
 * TTBarClickListener given this bar. The bar's link field is set either by setTTLink from the page
 * info or by setItemInfo from an IndexPageItem, and the later call wins.
 */
package com.gardenix.v300.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.PageDataInfo.IndexPageItem;
import com.gardenix.utils.Utils;

public class TTBar extends LinearLayout {

	private TextView titleView;
	private TextView subtitleView;
	private String iconPath;
	Link link;
	ImageView iconView;
    float touchStartX = 0, touchStartY = 0;

	public TTBar(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(Color.WHITE);
		setOrientation(VERTICAL);
		
		LinearLayout.LayoutParams ll;
		
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_HORIZONTAL;
		titleView = new TextView(context);
		titleView.setPadding(0, Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setTextColor(0xff333333);
		addView(titleView, ll);
		
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200));
		ll.setMargins(Utils.getRealPixel2(15), Utils.getRealPixel2(0), Utils.getRealPixel2(15), Utils.getRealPixel2(29));
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundResource(2130837801);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		addView(layout, ll);
		// Only the inner panel is clickable, not the title line above it.
		layout.setOnClickListener(new TTBarClickListener(this));
		
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_VERTICAL;
		ll.leftMargin = Utils.getRealPixel2(60);
		iconView = new ImageView(context);
		iconView.setImageResource(2130837802);
		layout.addView(iconView, ll);
		iconView.setId(1);
		
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_VERTICAL;
		ll.leftMargin = Utils.getRealPixel2(45);
		ll.rightMargin = Utils.getRealPixel2(40);
		subtitleView = new TextView(context);
		layout.addView(subtitleView, ll);
		// Default subtitle shown until setItemInfo supplies item.text2.
		subtitleView.setText("体验私人专属定制服务");
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		subtitleView.setTextColor(0xff333333);

	}
	
	public void setIcon(Bitmap bm) {		
		iconView.setImageBitmap(bm);
	}
	
	/**
	 * Loads the icon straight from a file; Drawable.createFromPath returns null when the file is
	 * missing or cannot be decoded, which clears the icon.
	 */
	public void setIcon(String path) {
		iconPath = path;
		Drawable d = Drawable.createFromPath(iconPath);
		iconView.setImageDrawable(d);
	}
	
	public void setItemInfo(IndexPageItem item) {
		// A null item keeps the current texts and link.
		if (item != null) {
			titleView.setText(item.text);
			subtitleView.setText(item.text2);
			link = item.mLink;
		}
	}
	
	/**
	 * Replaces any link set earlier by setItemInfo; CategoryPage calls this on every load, even
	 * when info.link is null.
	 */
	public void setTTLink(Link link) {
		this.link = link;
	}
	
	public void setViewBackgroundColor(int color) {
		setBackgroundColor(color);
	}
	
    private View.OnTouchListener touchListener = new TTBarTouchListener(this);
}
