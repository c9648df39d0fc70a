/*
 * Shows a full-screen guide image centered over a dark translucent backdrop, and exposes a
 * showNext flag through isShowNext.
 */
package cn.gardenix.tt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.Yue.BasePage;

public class TaskGuidePage extends BasePage{

	public TaskGuidePage(Context context) {
		super(context);
	}
	public TaskGuidePage(Context context, AttributeSet attrs) { 
		super(context, attrs); 
	}

	public TaskGuidePage(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle); 
	}
	
	/**
	 * Defaults to true; no method here changes it, so only callers writing the field can.
	 */
	public boolean showNext = true;
	
	public boolean isShowNext(){
		return showNext;
	}
	
	public void setGuideImageID(int resourceId){
		setBackgroundColor(0xd8000000);
		// Clears earlier children, so repeated calls show only the newest image.
		removeAllViews();
		
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(resourceId);
		addView(imageView, layoutParams);
	}
}
