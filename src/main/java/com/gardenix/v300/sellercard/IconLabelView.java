/*
 * Builds a small icon-over-label control for the service detail page and can play a pulse
 * animation on its icon. A vertical, centered LinearLayout fills the view. It holds an IconButton
 * sized through Utils.getRealPixel2(40) on both sides and a gray 11dip caption beneath it.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.IconButton;
import com.gardenix.utils.Utils;

class IconLabelView extends RelativeLayout{
	final ServiceDetailPage page;
	private IconButton iconButton;
	private TextView label;
	
	public IconLabelView(ServiceDetailPage _page, Context context){
		super(context);
		page = _page;
		initLayout(context);
	}
	private void initLayout(Context context){
		ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LinearLayout containerLayout = new LinearLayout(context);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		containerLayout.setGravity(Gravity.CENTER);
		addView(containerLayout, params);
		
		params = new LinearLayout.LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		iconButton = new IconButton(context);
		iconButton.setIconSize(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		containerLayout.addView(iconButton, params);
		
		params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		label = new TextView(context);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		label.setTextColor(0xff777777);
		containerLayout.addView(label, params);
	}
	public void startPulse(){
		// Scales the icon from 1.0 to 1.5 about its center over 250 ms, then REVERSE with one
		// repeat plays it back down, so one pulse lasts 500 ms and ends at normal size.
		ScaleAnimation animation = new ScaleAnimation(
				1.0f, 1.5f, 1.0f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(250);
		animation.setFillBefore(true);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		
		
		iconButton.startAnimation(animation);
	}
	/**
	 * Sets both the normal and pressed images; this and setLabel work right after construction,
	 * since both views are created in the constructor.
	 */
	public void setIconImage(int normalId, int pressedId){
		iconButton.setButtonImage(normalId, pressedId);
	}
	public void setLabel(String _label){
		label.setText(_label);
	}
}
