/*
 * Draws a rounded outlined button. The frame is padded by the line width, so its own rounded
 * background in the line color shows as a ring around a centered text view filled with the inside
 * color. Each color setter rebuilds its drawable with the current radius, and setRadius rebuilds
 * both, so colors and radius may be set in any order.
 */
package cn.gardenix.tt;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class LineEdgingBtn extends FrameLayout{

	private int insideColor;
	private int lineColor;
	private int lineWidth;
	private float radius;
	private TextView textView;
	
	public LineEdgingBtn(Context context) {
		super(context);
		initViews(context);
	}

	public LineEdgingBtn(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		initViews(context);
	}

	public LineEdgingBtn(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle); 
		initViews(context);
	}

	private static GradientDrawable createRoundedBackground(int color, float cornerRadius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(cornerRadius);
		drawable.setColor(color);
		
		return drawable;
	}
	
	private void initViews(Context context){
		FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(Utils.getRealPixel2(70), 0, Utils.getRealPixel2(70), 0);
		addView(textView, params);
	}
	
	public void setInsideColor(int color){
		insideColor = color;
		// Both selector states are given identical drawables, with the same color and radius.
		textView.setBackgroundDrawable(Utils.newSelector(getContext(), createRoundedBackground(insideColor, radius), createRoundedBackground(insideColor, radius)));
	}
	
	public void setLineColor(int color){
		lineColor = color;
		setBackgroundDrawable(Utils.newSelector(getContext(), createRoundedBackground(lineColor, radius), createRoundedBackground(lineColor, radius)));
	}
	
	/**
	 * Padding the frame by the width leaves that many pixels of the line-colored background
	 * visible around the text view; a width of 2 gives a 2-pixel ring.
	 */
	public void setLineWitdth(int width){
		lineWidth = width;
		setPadding(lineWidth, lineWidth, lineWidth, lineWidth);
	}
	
	public void setRadius(float radius){
		this.radius = radius;
		// If setInsideColor has not run yet, insideColor is 0, which is fully transparent, so the
		// whole button shows the line color.
		setBackgroundDrawable(Utils.newSelector(getContext(), createRoundedBackground(lineColor, radius), createRoundedBackground(lineColor, radius)));
		textView.setBackgroundDrawable(Utils.newSelector(getContext(), createRoundedBackground(insideColor, radius), createRoundedBackground(insideColor, radius)));
	}
	
	public void setText(String str){
		textView.setText(str);
	}
	public void setTextColor(int color){
		textView.setTextColor(color);
	}
	public void setTextSize(float size){
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}
	
	/**
	 * Replaces the initial side padding and sets the vertical padding to zero.
	 */
	public void setTextLeftRightPadding(int padding){
		textView.setPadding(padding, 0, padding, 0);
	}
}
