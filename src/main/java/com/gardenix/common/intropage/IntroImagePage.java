/*
 * A single intro page: an image centred in the page, with an image button pinned over the image's
 * top-right corner. The whole layout is built in the constructor, and setImage only swaps the
 * drawable. Clicking the button goes through IntroImageClickListener to the owning pager's
 * finishIntro.
 */
package com.gardenix.common.intropage;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.Yue.R;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

class IntroImagePage extends RelativeLayout {

	private ImageView imageView;
	private ImageButton button;
	/**
	 * Must match the case value in IntroImageClickListener, or button clicks stop ending the
	 * intro.
	 */
	private final int buttonId = 10;
	private LinearLayout buttonContainer;
	final IntroViewPager pager;
	
	View.OnClickListener clickListener = new IntroImageClickListener(this);

	public IntroImagePage(IntroViewPager pager, Context context) {
		super(context);
		this.pager = pager;
		initLayout(context);
	}
	
	private void initLayout(Context context) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout bodyView = new RelativeLayout(context);
		addView(bodyView, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		bodyView.addView(imageView, layoutParams);
		// The button container's ALIGN_TOP and ALIGN_RIGHT rules refer to this id, so changing it
		// detaches the button from the image corner.
		imageView.setId(1);
		
		//button
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, 1);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 1);
		// Negative margins push the container 10 scaled units past the image's top and right
		// edges, so the button overlaps the corner.
		layoutParams.topMargin = -Utils.getRealPixel2(10);
		layoutParams.rightMargin = -Utils.getRealPixel2(10);
		buttonContainer = new LinearLayout(context);
		buttonContainer.setOrientation(LinearLayout.VERTICAL);
		buttonContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		bodyView.addView(buttonContainer, layoutParams);
		
		LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams_2.weight = 1;
		button = new ImageButton(context);
		button.setId(buttonId);
		button.setButtonImage(R.drawable.yes_btn_default, R.drawable.yes_btn_default);
		buttonContainer.addView(button, layoutParams_2);
		// The listener identifies the button by the buttonId set above.
		button.setOnClickListener(clickListener);
	}
	
	public void setImage(int drawbleId) {
		imageView.setImageResource(drawbleId);
	}
}
