/*
 * Draws a text button with a colored outline by stacking two rounded backgrounds. The frame's own
 * background is painted in the line color, the frame is padded by the line width, and the inner
 * TextView's background is painted in the inside color, so a ring of line color shows around the
 * text. Each background is a two-drawable selector built by Utils.newSelector from the stored
 * colors and radius. setRadius rebuilds both layers, while the color setters rebuild only their
 * own layer with the radius stored at that moment.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class LineEdgingButton extends FrameLayout {
  public LineEdgingButton(Context context) {
    super(context);
    this.initViews(context);
  }
  
  public LineEdgingButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initViews(context);
  }

  public LineEdgingButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.initViews(context);
  }

  /**
   * All colors start at 0, which is fully transparent ARGB, until a setter changes them. A
   * setRadius call before any color is set therefore builds transparent layers.
   */
  private int insideColor;
  private int insidePressedColor;
  private int normalLineColor;
  private int pressedLineColor;
  private float radius;
  private int lineWidth;
  
  private TextView textView;
  
  /**
   * A radius of 0 or less leaves square corners. The radius - 1 passed for the inner layer is at
   * most 0 when radius is 1 or less, so small radii give square inner corners.
   */
  private GradientDrawable createBackground(int color, float radius) {
    GradientDrawable gd = new GradientDrawable();
    if (radius > 0)
      gd.setCornerRadius(radius);
    gd.setColor(color);
    return gd;
  }
  
  private void initViews(Context context) {
    // The text fills the frame, so the frame's padding is the only gap that shows the outline
    // color.
    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    lp.gravity = Gravity.CENTER;
    textView = new TextView(context);
    textView.setIncludeFontPadding(false);
    textView.setGravity(Gravity.CENTER);
    addView(textView, lp);
  }
  
  
  public CharSequence getText() {
    return textView.getText();
  }
  
  /**
   * With one color, both states of the inner layer use the same color, and the corners use the
   * full radius rather than radius - 1.
   */
  public void setInsideColor(int color) {
    this.insideColor = color;
    this.insidePressedColor = color;
    StateListDrawable insideBg = Utils.newSelector(
        createBackground(this.insideColor, radius),
        createBackground(this.insideColor, radius));
    textView.setBackgroundDrawable(insideBg);
  }
  
  public void setInsideColor(int color, int pressedColor) {
    this.insideColor = color;
    this.insidePressedColor = pressedColor;
    // The inner corners are 1 smaller than the outer ones. For example, radius 10 gives outer
    // corners of 10 and inner corners of 9.
    StateListDrawable insideBg = Utils.newSelector(
        createBackground(this.insideColor, radius - 1),
        createBackground(this.insidePressedColor, radius - 1));
    textView.setBackgroundDrawable(insideBg);
  }
  
  public void setLineColor(int color, int pressedColor) {
    this.normalLineColor = color;
    this.pressedLineColor = pressedColor;
    StateListDrawable bg = Utils.newSelector(
          createBackground(this.normalLineColor, radius),
          createBackground(this.pressedLineColor, radius));
    setBackgroundDrawable(bg);
  }
  
  /**
   * The same padding is applied on all four sides, so the outline has the same thickness all
   * around.
   */
  public void setLineWitdth(int lineWidth) {
    this.lineWidth = lineWidth;
    setPadding(this.lineWidth, this.lineWidth, this.lineWidth, this.lineWidth);
  }
  
  /**
   * Both layers are rebuilt from the stored colors, so the radius and the colors can be set in
   * either order.
   */
  public void setRadius(float radius) {
    this.radius = radius;
    StateListDrawable bg = Utils.newSelector(
        createBackground(this.normalLineColor, this.radius),
        createBackground(this.pressedLineColor, this.radius));
    setBackgroundDrawable(bg);
    
    StateListDrawable insideBg = Utils.newSelector(
        createBackground(this.insideColor, this.radius - 1),
        createBackground(this.insidePressedColor, this.radius - 1));
    textView.setBackgroundDrawable(insideBg);
  }
  
  public void setSingleLine() {
    textView.setSingleLine();
    textView.setEllipsize(TextUtils.TruncateAt.END);
  }
  
  public void setText(String text) {
    textView.setText(text);
  }
  
  public void setTextColor(int color, int pressedColor) {
    textView.setTextColor(Utils.createColorStateList(color, pressedColor));
  }
  
  public void setTextGravity(int gravity) {
    textView.setGravity(gravity);
    // Redraws the text so the new gravity shows.
    textView.invalidate();
  }
  
  /**
   * Only horizontal padding is set, and the vertical padding becomes 0.
   */
  public void setTextLeftRightPadding(int padding) {
    textView.setPadding(padding, 0, padding, 0);
  }
  
  public void setTextSize(float size) {
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
  }
}
