/*
 * A centered vertical stack of a 40-pixel IconButton over a small grey label, filling this layout.
 * setIconImages passes both drawable ids to the IconButton, setLabel sets the label text, and
 * playPulseAnimation animates only the icon, not the label.
 */
package com.gardenix.v330.actlist;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.IconButton;
import com.gardenix.utils.Utils;

class IconLabelButton extends RelativeLayout{
	final ActivityDetailPage page;
	private IconButton iconButton;
	private TextView labelView;
	
	public IconLabelButton(ActivityDetailPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context){
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		addView(layout,rlp);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(40),Utils.getRealPixel2(40));
		iconButton = new IconButton(context);
		iconButton.setIconSize(Utils.getRealPixel2(40),Utils.getRealPixel2(40));
		layout.addView(iconButton,llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelView = new TextView(context);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		labelView.setTextColor(0xff777777);
		layout.addView(labelView,llp);
	}
	public void playPulseAnimation(){
		// Scales from 1 to 1.5 about the icon's center for 250 ms, then one reversed repeat
		// shrinks it back, so a pulse lasts 500 ms and ends at normal size.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(250);
    	scaleAnimation.setFillBefore(true);
    	scaleAnimation.setRepeatCount(1);
    	scaleAnimation.setRepeatMode(Animation.REVERSE);
    	iconButton.startAnimation(scaleAnimation);
	}
	
	public void setIconImages(int backgroundDrawableId, int iconDrawableId) {
		iconButton.setButtonImage(backgroundDrawableId, iconDrawableId);
	}
	
	public void setLabel(String label){
		labelView.setText(label);
	}
}
