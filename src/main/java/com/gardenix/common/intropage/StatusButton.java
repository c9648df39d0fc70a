/*
 * ImageView that shows one of two images: an out state and an over state. Each image is either an
 * Integer resource id or a String file path. SetData stores both and shows the out image; SetOver
 * and SetOut swap the image only when the state actually changes.
 */
package com.gardenix.common.intropage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StatusButton extends ImageView
{
	protected Object overData, outData;
	protected boolean over;
	
	public StatusButton(Context context) 
	{
		super(context);
		init();
		
	}
	
	public StatusButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StatusButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void SetData(Object outData, Object overData, ScaleType type)
	{
		setScaleType(type);
		this.outData = outData;
		this.overData = overData;
		applyData(this.outData);
		over = false;
	}
	
	public boolean GetState()
	{
		return over;
	}
	
	public void SetOver()
	{
		if(!over)
		{
			applyData(overData);
			over = true;
		}
	}
	
	public void SetOut()
	{
		if(over)
		{
			applyData(outData);
			over = false;
		}
	}
	
	protected void init()
	{
		over = false;
		
	}
	
	/**
	 * Null, or a value of any other type, leaves the image unchanged and returns false.
	 */
	protected boolean applyData(Object data)
	{
		if(data != null)
		{
			if(data instanceof Integer)
			{
				setImageResource((Integer)data);
				return true;
			}
			else if(data instanceof String)
			{
				setImageBitmap(BitmapFactory.decodeFile((String)data));
				return true;
			}
		}	
		
		return false;
	}
}
