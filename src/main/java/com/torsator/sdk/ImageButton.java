package com.torsator.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/**
 * 图片按钮：普通状态一张图，按下时另一张图（图片由 sdk 自己的资源解码而来）
 * 
 * @Package com.torsator.sdk
 * 
 */
public class ImageButton extends ImageView {

	public ImageButton(Context context) {
		super(context);
		setClickable(true);
	}

	public void setButtonImage(Bitmap normal, Bitmap pressed) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(getResources(), pressed));
		states.addState(new int[]{}, new BitmapDrawable(getResources(), normal));
		setImageDrawable(states);
	}
}
