/*
 * Builds a loading indicator from an animated image stacked over a small white caption, both
 * centred horizontally. The image's drawable is cast to AnimationDrawable and started both at
 * construction and whenever a new resource is set, and the caption setters only change its text,
 * colour, size or visibility.
 */
package cn.garmevio.pocochat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageProgressBar extends LinearLayout{

	private ImageView progressImage;
	private AnimationDrawable animation;
	private TextView messageText;
	public MessageProgressBar(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutParams imgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgParams.gravity = Gravity.CENTER_HORIZONTAL;
		progressImage = new ImageView(context);
		// default animated progress drawable
		progressImage.setImageResource(2130837927);
		this.addView(progressImage, imgParams);
		
		LayoutParams txtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtParams.gravity = Gravity.CENTER_HORIZONTAL;
		messageText = new TextView(context);
		messageText.setTextColor(0xffffffff);
		messageText.setTextSize(12f);
		this.addView(messageText, txtParams);
		
		// The cast throws ClassCastException if the resource is not an animation list; a null
		// drawable simply skips start.
		animation = (AnimationDrawable) progressImage.getDrawable();
		if(animation != null) animation.start();
	}
	
	/**
	 * Setting a new resource replaces the drawable, so the new one must be fetched and started
	 * again.
	 */
	public void setProgerssAnimation(int resId)
	{
		progressImage.setImageResource(resId);
		animation = (AnimationDrawable) progressImage.getDrawable();
		if(animation != null) animation.start();
	}
	public void setProgressMsg(String msg)
	{
		if(messageText != null)
		{
			messageText.setText(msg);
		}
	}
	
	public void setProgressMsgColor(int color)
	{
		if(messageText != null)
		{
			messageText.setTextColor(color);
		}
	}
	
	public void setProgressTextSize(float size)
	{
		if(messageText != null)
		{
			messageText.setTextSize(size);
		}
	}

	/**
	 * Affects only the caption; the image stays as it is.
	 */
	public void setMsgVisibility(int visibility) {
		if(messageText != null) messageText.setVisibility(visibility);
	}
	
	
}
