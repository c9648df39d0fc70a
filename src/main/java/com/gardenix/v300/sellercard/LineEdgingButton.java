/*
 * Draws a rounded button with a coloured outline by stacking two rounded fills: the frame's own
 * background in the line colour and a centred TextView's background in the inside colour. Padding
 * the frame by the line width leaves a ring of the outer fill visible around the inner one, which
 * forms the border. Each colour pair becomes a normal/pressed selector built by Utils.newSelector.
 * Colour setters use the radius stored at the time of the call, while setRadius rebuilds both
 * backgrounds from the stored colours, so the most recent of these calls decides how the corners
 * look.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class LineEdgingButton extends FrameLayout {

	private TextView textView;
	private int lineWidth;
	private int lineColorNormal;
	private int lineColorPressed;
	private int insideColorNormal;
	private int insideColorPressed;
	/**
	 * Starts at 0, so backgrounds built before setRadius have square corners.
	 */
	private float cornerRadius;
	
	public LineEdgingButton(Context context) {
		super(context);
		initView(context);
	}
	
	public LineEdgingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public LineEdgingButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * Builds a new solid rounded rectangle on every call, so the normal and pressed states never
	 * share a drawable.
	 */
	private GradientDrawable createCornerDrawable(int color, float radius)
	{
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(radius);	
		gd.setColor(color);
		return gd;
	}
	
	private void initView(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		addView(textView, lp);
	}
	
	public CharSequence getText() {
		return textView.getText();
	}
	
	/**
	 * Uses the same colour for both states, so pressing does not change the inside fill.
	 */
	public void setInsideColor(int color) {
		insideColorNormal = color;
		insideColorPressed = color;
		textView.setBackgroundDrawable(Utils.newSelector(getContext(), createCornerDrawable(color, cornerRadius), createCornerDrawable(color, cornerRadius)));
	}
	
	public void setInsideColor(int colorNormal, int colorPressed) {
		insideColorNormal = colorNormal;
		insideColorPressed = colorPressed;
		textView.setBackgroundDrawable(Utils.newSelector(getContext(), createCornerDrawable(insideColorNormal, cornerRadius), createCornerDrawable(insideColorPressed, cornerRadius)));
	}
	
	public void setLineColor(int colorNormal, int colorPressed) {
		lineColorNormal = colorNormal;
		lineColorPressed = colorPressed;
		setBackgroundDrawable(Utils.newSelector(getContext(), createCornerDrawable(lineColorNormal, cornerRadius), createCornerDrawable(lineColorPressed, cornerRadius)));
	}
	
	/**
	 * Padding the frame by the line width exposes that much of the outer fill on each side; a
	 * width of 2 gives a 2-pixel ring.
	 */
	public void setLineWitdth(int witdth) {
		lineWidth = witdth;
		setPadding(lineWidth, lineWidth, lineWidth, lineWidth);
	}
	
	/**
	 * Rebuilds both selectors from the stored colours; any colour not yet set is still 0, which is
	 * fully transparent.
	 */
	public void setRadius(float radius) {
		cornerRadius = radius;
		setBackgroundDrawable(Utils.newSelector(getContext(), createCornerDrawable(lineColorNormal, cornerRadius), createCornerDrawable(lineColorPressed, cornerRadius)));
		textView.setBackgroundDrawable(Utils.newSelector(getContext(), createCornerDrawable(insideColorNormal, cornerRadius), createCornerDrawable(insideColorPressed, cornerRadius)));
	}
	
	public void setSingleLine() {
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.END);
	}
	
	public void setText(String text) {
		textView.setText(text);
		// Forces a redraw after the text changes.
		textView.invalidate();
	}
	
	public void setTextColor(int colorNormal, int colorPressed) {
		// Pressed and normal colours are combined into one state list, so the text colour follows
		// the button's pressed state.
		textView.setTextColor(Utils.createColorStateList(colorNormal, colorPressed));
	}
	
	public void setTextGravity(int gravity) {
		textView.setGravity(gravity);
		textView.invalidate();
	}
	
	public void setTextLeftRightPadding(int padding) {
		textView.setPadding(padding, 0, padding, 0);
	}
	
	/**
	 * Size is read in dip, so it scales with screen density rather than following the user's
	 * font-size setting.
	 */
	public void setTextSize(float size) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}
}
