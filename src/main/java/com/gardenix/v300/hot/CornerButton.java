/*
 * Paints a View's background as a StateListDrawable that shows one drawable while the view is
 * pressed and enabled and another in every other state. Callers choose the two drawables as solid
 * colors with rounded corners, resource ids, bitmaps or image file paths, and each setter builds a
 * fresh selector that replaces the background. The corner radius is read only when a color pair is
 * turned into drawables, so it has to be set before setButtonColor runs or be passed to the
 * four-argument constructor.
 */
package com.gardenix.v300.hot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

public class CornerButton extends View{
	/**
	 * Both colors default to opaque white and the radius to 0, so a button is square and white
	 * until something sets them.
	 */
	protected int normalColor = 0xffffffff;
	protected int pressedColor = 0xffffffff;
	protected float cornerRadius = 0;
	View.OnTouchListener touchListener;
	
	public CornerButton(Context context) {
		super(context);
		
	}
	
	/**
	 * The fields are assigned before the drawables are built because createCornerDrawable reads
	 * cornerRadius.
	 */
	public CornerButton(Context context, float radius, int normalColor, int pressedColor) {
		super(context);
		this.cornerRadius = radius;
		this.normalColor = normalColor;
		this.pressedColor = pressedColor;
		
		GradientDrawable normal = createCornerDrawable(this.normalColor);
		GradientDrawable pressed = createCornerDrawable(this.pressedColor);
		
		StateListDrawable sl = newSelector(getContext(), normal, pressed);
		setBackgroundDrawable(sl);
	}
	
	public CornerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CornerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Builds a new GradientDrawable filled with color and rounded by the current cornerRadius.
	 * Each call makes its own instance, so the normal and pressed states never share one.
	 */
	private GradientDrawable createCornerDrawable(int color){
		GradientDrawable normal = new GradientDrawable();
		normal.setCornerRadius(cornerRadius);
		normal.setColor(color);
		return normal;
	}
	
	/**
	 * An id of -1 leaves that state without a drawable instead of looking up a resource. States go
	 * from most to least specific because a StateListDrawable uses the first set that matches:
	 * pressed and enabled, then enabled, then the empty set as the catch-all, which also covers a
	 * disabled view.
	 */
	public static StateListDrawable newSelector(Context context, int idNormal, int idPressed)	
	{		
		StateListDrawable bg = new StateListDrawable();				
		Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);				
		Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);				
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);				
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);				
		bg.addState(new int[] {}, normal);							
		return bg;			
	}		
	
	public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed)	
	{		
		StateListDrawable bg = new StateListDrawable();				
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);				
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);				
		bg.addState(new int[] {}, normal);							
		return bg;			
	}
	
	public static StateListDrawable newSelector(Context context, GradientDrawable normal, GradientDrawable pressed)	
	{		
		StateListDrawable bg = new StateListDrawable();				
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);				
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		bg.addState(new int[] {}, normal);							
		return bg;			
	}
	
	public void setButtonColor(int normalColor, int pressedColor){
		this.normalColor = normalColor;
		this.pressedColor = pressedColor;
		
		GradientDrawable normal = createCornerDrawable(this.normalColor);
		GradientDrawable pressed = createCornerDrawable(this.pressedColor);
		
		StateListDrawable sl = newSelector(getContext(), normal, pressed);
		setBackgroundDrawable(sl);
	}
	
	public void setButtonImage(int idNormal, int idPressed){
		StateListDrawable sl = newSelector(getContext(), idNormal, idPressed);
		setBackgroundDrawable(sl);
	}
	
	public void setButtonImage(Bitmap normalBitmap, Bitmap pressedBitmap){
		BitmapDrawable normal = new BitmapDrawable(normalBitmap);
		BitmapDrawable pressed = new BitmapDrawable(pressedBitmap);
		StateListDrawable sl = newSelector(getContext(), normal, pressed);
		setBackgroundDrawable(sl);
	}
	
	public synchronized void setButtonImage(String normalPath, String pressedPath){
		Drawable normal = Drawable.createFromPath(normalPath);
		Drawable pressed = Drawable.createFromPath(pressedPath);
		StateListDrawable sl = newSelector(getContext(), normal, pressed);
		setBackgroundDrawable(sl);
	}
	
	/**
	 * Only stores the radius. The current background keeps its old corners until setButtonColor
	 * rebuilds it.
	 */
	public void setButtonRudis(float radius){
		this.cornerRadius = radius;
	}
}
