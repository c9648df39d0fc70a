/*
 * Shows the chat attachment picker: three labelled icon buttons for photo, camera and location,
 * laid out left to right in one row. All three buttons share a ChooseMoreClickListener built on
 * this view, which can read the package-private button fields and itemChooseListener. The CHOOSE_
 * constants name the three choices as ints. itemChooseListener stays null until
 * setOnItemChooseListener is called.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.IconButton;
import com.gardenix.utils.Utils;

public class ChooseMoreList  extends RelativeLayout {
	IconButton photoButton;
	IconButton cameraButton;
	IconButton locationButton;
	
	public static final int CHOOSE_IMG = 1;
	public static final int CHOOSE_CAMERA = 2;
	public static final int CHOOSE_LOCATION = 3;
	OnItemChooseListener itemChooseListener;
	
	private View.OnClickListener clickListener = new ChooseMoreClickListener(this);
	private LinearLayout container;
	
	public ChooseMoreList(Context context) {
		super(context);

		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(0xffF5F5F5);

		RelativeLayout.LayoutParams RlParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_VERTICAL);
        container.setOrientation(LinearLayout.VERTICAL);
		addView(container, RlParams);
		
		LinearLayout.LayoutParams LlParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 inside the vertical container lets the row take spare height. The margins are
		// Utils.getRealPixel2(32) above and Utils.getRealPixel2(27) below.
		LlParams.weight =  1;
		LlParams.topMargin = Utils.getRealPixel2(32);
		LlParams.bottomMargin = Utils.getRealPixel2(27);
		LinearLayout buttonContainer = new LinearLayout(context);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		container.addView(buttonContainer, LlParams);
		
		LlParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Each button has only a left margin, so the row is packed from the left with equal gaps
		// and no space after the last button.
		LlParams.leftMargin = Utils.getRealPixel2(48);
		// In a horizontal LinearLayout only the vertical part of this gravity takes effect,
		// centering each button within the row's height.
		LlParams.gravity = Gravity.CENTER;
		photoButton = new IconButton(context);
        photoButton.setOrientation(LinearLayout.VERTICAL);
        photoButton.setText("照片");
        photoButton.setTextMarginTop(Utils.getRealPixel2(16));
        photoButton.setTextColor(0xff999999);
        photoButton.setButtonImage(2130837582, 2130837581);
		photoButton.setOnClickListener(clickListener);
		buttonContainer.addView(photoButton, LlParams);

		LlParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LlParams.leftMargin = Utils.getRealPixel2(48);
		LlParams.gravity = Gravity.CENTER;
		cameraButton = new IconButton(context);
		cameraButton.setOrientation(LinearLayout.VERTICAL);
        cameraButton.setText("拍摄");
        cameraButton.setTextMarginTop(Utils.getRealPixel2(16));
        cameraButton.setTextColor(0xff999999);
        cameraButton.setButtonImage(2130837580, 2130837579);
		cameraButton.setOnClickListener(clickListener);
		buttonContainer.addView(cameraButton, LlParams);
		
		LlParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LlParams.leftMargin = Utils.getRealPixel2(48);
		LlParams.gravity = Gravity.CENTER;
		locationButton = new IconButton(context);
		locationButton.setOrientation(LinearLayout.VERTICAL);
		locationButton.setText("位置");
		locationButton.setTextMarginTop(Utils.getRealPixel2(16));
		locationButton.setTextColor(0xff999999);
		locationButton.setButtonImage(2130837584, 2130837583);
		locationButton.setOnClickListener(clickListener);
		buttonContainer.addView(locationButton, LlParams);
	}

	/**
	 * Holds one listener; a later call replaces it, and passing null clears it.
	 */
	public void setOnItemChooseListener(OnItemChooseListener l) {
		itemChooseListener = l;
	}

	/**
	 * Receives the chosen item as an int id.
	 */
	public static interface OnItemChooseListener {
		void onItemChoose(int id);
	}
}
