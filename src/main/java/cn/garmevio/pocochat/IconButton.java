/*
 * Lays out an icon and a text in an inner row centered inside the button, and switches icon,
 * background and text color when pressed. Touch events swap to the pressed bitmap and colors on
 * ACTION_DOWN and back to the normal ones on ACTION_UP or ACTION_CANCEL. Colors are only swapped
 * once setOnTouchColor or setOnTouchTextColor has given values other than the unset markers.
 * setOrientation and setGravity act on the inner row after initViews has built it, and on the
 * outer layout before that.
 */
package cn.garmevio.pocochat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconButton extends LinearLayout
{
	private LinearLayout contentLayout;
	private ImageView iconView;
	private TextView textView;
	
	private Bitmap normalBitmap = null;
	private Bitmap pressedBitmap = null;
	
	/**
	 * -1 marks a background color as unset, so opaque white (which is -1) can't be used as a
	 * pressed or normal background here.
	 */
	private int pressedBackgroundColor = -1;
	private int normalBackgroundColor = -1;
	/**
	 * 0 marks a text color as unset, so fully transparent black can't be chosen.
	 */
	private int pressedTextColor = 0;
	private int normalTextColor = 0;
	
	public IconButton(Context context) 
	{
		super(context);
		initViews(context);
	}

	public IconButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context)
	{
		LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayoutParams.gravity = Gravity.CENTER;
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(contentLayout, contentLayoutParams);
		
		LayoutParams iconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconLayoutParams.gravity = Gravity.CENTER;
		iconView = new ImageView(context);
		contentLayout.addView(iconView, iconLayoutParams);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.gravity = Gravity.CENTER;
		textView = new TextView(context);
		contentLayout.addView(textView, titleLayoutParams);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) 
	{
		int action = ev.getAction();
		// On press the pressed bitmap is shown; if setButtonImage was never called it is null and
		// the icon is blank.
		if(action == MotionEvent.ACTION_DOWN)
		{
			iconView.setImageBitmap(pressedBitmap);
			if(pressedBackgroundColor != -1)
				setBackgroundColor(pressedBackgroundColor);
			if(pressedTextColor != 0)
				textView.setTextColor(pressedTextColor);
		}
		// A cancel also restores the normal look, so a press that slides off the button is not
		// left showing the pressed state.
		if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			iconView.setImageBitmap(normalBitmap);
			if(normalBackgroundColor != -1)
				setBackgroundColor(normalBackgroundColor);
			if(normalTextColor != 0)
				textView.setTextColor(normalTextColor);
		}
		return super.onTouchEvent(ev);
	}
	
	public void setButtonImage(int normal, int pressed)
	{
		// Both resources are decoded at once, on each call.
		normalBitmap = BitmapFactory.decodeResource(getResources(), normal);
		pressedBitmap = BitmapFactory.decodeResource(getResources(), pressed);
		iconView.setImageBitmap(normalBitmap);
	}
	
	public void setButtonImage(Bitmap normal, Bitmap pressed)
	{
		normalBitmap = normal;
		pressedBitmap = pressed;
		iconView.setImageBitmap(normalBitmap);
	}
	
	public void setOrientation(int orientation)
	{
		// Before initViews runs, contentLayout is still null, so a call made during construction
		// goes to the outer layout. Afterwards only the inner row's direction changes.
		if(contentLayout == null)
		{
			super.setOrientation(orientation);
			return;
		}
		contentLayout.setOrientation(orientation);
	}
	
	public void setText(String text)
	{
		textView.setText(text);
	}
	
	public void setTextMarginTop(int marginTop)
	{
		if(textView != null)
		{
			LayoutParams params = (LayoutParams) textView.getLayoutParams();
			params.topMargin = marginTop;
			textView.invalidate();
		}
	}
	
	public void setTextColor(int color)
	{
		textView.setTextColor(color);
	}
	
	public void setTextColor(ColorStateList color)
	{
		textView.setTextColor(color);
	}
	
	public void setTextSize(int size)
	{
		textView.setTextSize(size);
	}
	
	public void setTextSize(int unit, int size)
	{
		textView.setTextSize(unit, size);
	}
	
	public void setTextMarginLeft(int leftMargin)
	{
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
		layoutParams.leftMargin = leftMargin;
		textView.setLayoutParams(layoutParams);
		textView.invalidate();
	}
	
	public void setSpace(int space)
	{
		LayoutParams iconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Replaces the icon's layout params with new wrap-content ones, which drops its centered
		// gravity and any left margin set by setIconMarginLeft; set that margin after this call.
		iconLayoutParams.rightMargin = space;
		iconView.setLayoutParams(iconLayoutParams);
	}
	
	public void setGravity(int gravity)
	{
		// Like setOrientation, a call made before initViews goes to the outer layout.
		if(contentLayout == null)
		{
			super.setGravity(gravity);
			return;
		}
		contentLayout.setGravity(Gravity.CENTER);
	}
	
	public void setIconBackgroundDrawable(Drawable background)
	{
		iconView.setBackgroundDrawable(background);
	}
	
	public void setTextGravity(int gravity)
	{
		textView.setGravity(gravity);
	}
	
	public void setIconMarginLeft(int leftMargin)
	{
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)iconView.getLayoutParams();
		layoutParams.leftMargin = leftMargin;
		iconView.setLayoutParams(layoutParams);
		iconView.invalidate();
	}
	
	public void setOnTouchColor(int pressedColor, int normalColor)
	{
		// These colors are only stored; they are applied on the next touch.
		pressedBackgroundColor = pressedColor;
		normalBackgroundColor = normalColor;
	}
	
	public void setOnTouchTextColor(int pressedColor, int normalColor)
	{
		pressedTextColor = pressedColor;
		normalTextColor = normalColor;
	}
}
