/*
 * Builds one row of a letter-sorted contact list: a letter header, then a selectable row with a
 * round avatar, a name, a message line and a right-aligned role label. The constructor builds the
 * views once and adds the row to the adapter's itemViews. setItem rebinds the row to a
 * SortItemInfo. It uses the adapter's iconCache first; otherwise it shows a default avatar and,
 * unless the adapter is busy, starts a download whose SortItemImageListener fills the cache and
 * the avatar.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class SortItemView extends LinearLayout {
	/**
	 * Image listeners and ViewImageUpdater set this view's bitmap directly.
	 */
	RoundedImageView avatar;
	/**
	 * Null until setItem runs; image listeners compare its iconUrl with finished downloads to drop
	 * stale results.
	 */
	public SortItemInfo item;
	private TextView letterView;
	private TextView nameView;
	private TextView msgView;
	private TextView roleView;
	final SortAdapter adapter;
	
	public SortItemView(SortAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		buildLayout(context);
	}
	
	private void buildLayout(Context context) {
		LinearLayout.LayoutParams p;
		RelativeLayout.LayoutParams rlp;
		
		setOrientation(LinearLayout.VERTICAL); 
		
		// The header is 50 and the row 150 before getRealPixel2 scaling, stacked vertically.
		p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(50));
		letterView = new TextView(context);
		letterView.setTextSize(14);
		letterView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		letterView.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
		letterView.setPadding(Utils.getRealPixel2(20), 0, 0, 0);
		letterView.setGravity(Gravity.CENTER_VERTICAL);
		addView(letterView, p);
		
		p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(150));
		RelativeLayout rl = new RelativeLayout(context);
		rl.setBackgroundDrawable(Utils.newSelector(context, 2130837542, 2130837541));
		addView(rl, p);
		
		rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = Utils.getRealPixel2(20);
		avatar = new RoundedImageView(context);
		avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Id 1 anchors vc's RIGHT_OF rule. nameView also uses id 1, but inside vc, where msgView's
		// BELOW rule resolves to it.
		avatar.setId(1);
		// Default avatar shown until setItem binds an item.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), 2130837783);
		avatar.setImageBitmap(bmp);
		avatar.setOval(true);
		rl.addView(avatar, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.RIGHT_OF, 1);
		rlp.leftMargin = Utils.getRealPixel2(20);
		RelativeLayout vc = new RelativeLayout(context);
		rl.addView(vc, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameView = new TextView(context);
		nameView.setTextSize(19);
		nameView.setId(1);
		nameView.setSingleLine();
		nameView.setMaxWidth(Utils.getRealPixel2(450));
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setTextColor(Color.rgb(0x00, 0x00, 0x00));
		vc.addView(nameView, rlp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.BELOW, 1);
		rlp.topMargin = Utils.getRealPixel2(20);
		msgView = new TextView(context);
		msgView.setTextSize(14);
		msgView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		// setItem sets this view's text but never its visibility, so within this class the line
		// stays hidden.
		msgView.setVisibility(View.GONE);
		vc.addView(msgView, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.rightMargin = Utils.getRealPixel2(100);
		roleView = new TextView(context);
		roleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		roleView.setTextColor(0xff999999);
		rl.addView(roleView, rlp);
		
		// Each constructed row registers itself with the adapter.
		adapter.itemViews.add(this);
	}
	
	/**
	 * item must be non-null, since its fields are read at once.
	 */
	public void setItem(SortItemInfo item) {
		this.item = item;
		letterView.setText(item.letters);
		nameView.setText(item.name);
		msgView.setText(item.msg);
		// A null role becomes empty text, so a reused row does not keep the previous item's role.
		roleView.setText(item.role != null ? item.role : "");
		// A null or empty iconUrl goes straight to the default avatar and starts no download.
		if (item.iconUrl != null && item.iconUrl.length() > 0) {
			Bitmap bmp;
			bmp = adapter.iconCache.get(item.iconUrl);
			if (bmp != null)
				avatar.setImageBitmap(bmp);
			else {
				// The default avatar is set before any download, so a reused row does not show the
				// previous item's picture while it waits.
				bmp = BitmapFactory.decodeResource(getResources(), 2130837783);
				avatar.setImageBitmap(bmp);
				// While the adapter is busy no request is made, and the avatar stays at the
				// default until a later setItem or IconPreloader pass loads it.
				if (!adapter.isBusy)
					adapter.imageLoader.dnImg(item.iconUrl, Utils.getRealPixel2(90), new SortItemImageListener(this));
			}
		} else {
			Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), 2130837783);
			avatar.setImageBitmap(bmp2);
		}
	}
	
	public void setLettersVisible (boolean v) {
		letterView.setVisibility(v ? VISIBLE : GONE);
	}
}
