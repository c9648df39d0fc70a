/*
 * Draws one step of a horizontal progress indicator. The upper block holds an optional icon and a
 * centered label. Below it, a bar is made of a left line, a small dot and a right line, plus a
 * larger stroked circle that can be shown over the bar. The public setters recolor, resize, hide
 * or reposition these pieces, and setActive, setActiveColors and setGrayColors each bundle several
 * of them. The two drawables are kept as fields, so a color change is applied to the same instance
 * and reassigned to its view.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class ProgressStateBar extends RelativeLayout{
	private RelativeLayout stateContainer;
	private RelativeLayout barContainer;
	private View circleView, dotView;
	private View leftLineView, rightLineView;
	private TextView labelView;
	private ImageView iconView;
	
	private GradientDrawable circleDrawable;
	private GradientDrawable dotDrawable;
	
	/**
	 * These values are scaled through Utils.getRealPixel2 during layout. The width setters later
	 * store raw values in the same fields.
	 */
	private int lineHeight = 4;
	private int lineWidth = 60;
	private int iconWidth  = 108;
	
	final ProgresStateView container;
	
	public ProgressStateBar(ProgresStateView container, Context context) {
		super(context);
		
		this.container = container;
		
		initLayout(context);
	}
	
	private void initLayout(Context context) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		stateContainer = new RelativeLayout(context);
		// The id lets barContainer be placed BELOW this block through a RelativeLayout rule.
		stateContainer.setId(566);
		addView(stateContainer, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(iconWidth), LayoutParams.WRAP_CONTENT);
		iconView = new ImageView(context);
		iconView.setVisibility(View.GONE);
		iconView.setBackgroundResource(2130838055);
		stateContainer.addView(iconView, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Only the label is centered horizontally. The icon has no rule, so it sits at the
		// container's top-left.
		layoutParams.addRule(CENTER_HORIZONTAL);
		labelView = new TextView(context);
		labelView.setTextSize(12);
		labelView.setTextColor(0xffBBBBBB);
		stateContainer.addView(labelView, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(5);
		layoutParams.addRule(RelativeLayout.BELOW, stateContainer.getId());
		barContainer = new RelativeLayout(context);
		addView(barContainer, layoutParams);
		
		// The bar pieces are chained by id: the dot is RIGHT_OF the left line (333) and the right
		// line is RIGHT_OF the dot (666). Each id must therefore be set before the next rule reads
		// it.
		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(lineWidth), Utils.getRealPixel2(lineHeight));
		layoutParams.addRule(CENTER_VERTICAL);
		leftLineView = new View(context);
		leftLineView.setBackgroundColor(0xffe6e6e6);
		leftLineView.setId(333);
		barContainer.addView(leftLineView, layoutParams);

		// circleDrawable paints the small 24-unit dotView, while dotDrawable below paints the
		// larger circleView.
		circleDrawable = new GradientDrawable();
		circleDrawable.setColor(0xffe6e6e6);
		circleDrawable.setShape(GradientDrawable.OVAL);
		
		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(24), Utils.getRealPixel2(24));
		layoutParams.addRule(RelativeLayout.RIGHT_OF, leftLineView.getId());
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		dotView = new View(context);
		dotView.setId(666);
		dotView.setBackgroundDrawable(circleDrawable);
		barContainer.addView(dotView, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(lineWidth), Utils.getRealPixel2(lineHeight));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, dotView.getId());
		rightLineView = new View(context);
		rightLineView.setBackgroundColor(0xffe6e6e6);
		rightLineView.setId(999);
		barContainer.addView(rightLineView, layoutParams);
		
		dotDrawable = new GradientDrawable();
		dotDrawable.setColor(0xffffac35);
		dotDrawable.setStroke(Utils.getRealPixel2(6), 0xfffff1dc);
		dotDrawable.setShape(GradientDrawable.OVAL);
		

		// circleView gets no position rules here, so it starts at barContainer's top-left until
		// setCircleCentered adds rules.
		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
		circleView = new View(context);
		circleView.setBackgroundDrawable(dotDrawable);
		barContainer.addView(circleView, layoutParams);
	}
	
	public void centerState() {
		// Adds CENTER_HORIZONTAL to the existing params. Rules added earlier, for example by
		// setContainerMargins, stay set.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)stateContainer.getLayoutParams();
		layoutParams.addRule(CENTER_HORIZONTAL);
		stateContainer.setLayoutParams(layoutParams);
	}
	
	/**
	 * 
	 * @param visibility
	 * @Note use View.GONE or View.VISIBLE
	 */
	public void setCircleVisibility(int visibility) {
		circleView.setVisibility(visibility);
	}
	
	/**
	 * Changes the shared dotDrawable, so the new fill and stroke replace the colors set in
	 * initLayout. The stroke width stays at 6 scaled units.
	 */
	public void setCircleColor(int color, int strokeColor) {
		dotDrawable.setColor(color);
		dotDrawable.setStroke(Utils.getRealPixel2(6), strokeColor);
		circleView.setBackgroundDrawable(dotDrawable);
	}
	
	public void setLabel(String label) {
		labelView.setText(label);
	}
	
	/**
	 * Both branches add rules to the circle's current params without removing any. true centers
	 * the circle in barContainer. false places it right of the left line and vertically centered,
	 * the same spot dotView uses.
	 */
	public void setCircleCentered(boolean centered) {
		LayoutParams lp;
		if (centered) {
			lp = (LayoutParams)circleView.getLayoutParams();
			lp.addRule(CENTER_IN_PARENT);
			circleView.setLayoutParams(lp);
		} else {
			lp = (LayoutParams)circleView.getLayoutParams();
			lp.addRule(RIGHT_OF, leftLineView.getId());
			lp.addRule(CENTER_VERTICAL);
			circleView.setLayoutParams(lp);
		}
	}
	
	public void setGrayColors() {
		setLeftLineColor(0xffe6e6e6);
		setRightLineColor(0xffe6e6e6);
		setDotColor(0xffe6e6e6);
		setLabelColor(0xffBBBBBB);
	}
	
	/**
	 * @param visibility
	 * @Note use View.GONE or View.VISIBLE
	 */
	public void setLeftLineVisibility(int visibility) {
		leftLineView.setVisibility(visibility);
	}
	
	public void setLabelPadding(int top, int bottom) {
		labelView.setPadding(0, Utils.getRealPixel2(top), 0, Utils.getRealPixel2(bottom));
	}
	
	/**
	 * When active, the left line, dot and label take the highlight colors, the label gets 6 units
	 * of top padding, the icon is shown and the circle appears. When inactive, only the padding
	 * changes (11 units at the bottom), the icon hides and the circle is removed. Line, dot and
	 * label colors are left as they were; setGrayColors resets them.
	 */
	public void setActive(boolean active) {
		if (active) {
			setLeftLineColor(0xffffd59a);
			setLabelPadding(6, 0);
			setDotColor(0xffffac35);
			setLabelColor(0xffffffff);
			setIconResource(2130838055);
			setCircleVisibility(View.VISIBLE);
		} else {
			setLabelPadding(0, 11);
			setIconResource(0);
			setCircleVisibility(View.GONE);
		}
	}
	
	/**
	 * Applies one color to both lines, the dot and the label. The circle and icon are not touched.
	 */
	public void setActiveColors() {
		setLeftLineColor(0xffffd59a);
		setRightLineColor(0xffffd59a);
		setDotColor(0xffffd59a);
		setLabelColor(0xffffd59a);
	}
	
	/**
	 * @param visibility
	 * @Note use View.GONE or View.VISIBLE
	 */
	public void setRightLineVisibility(int visibility) {
		rightLineView.setVisibility(visibility);
	}
	
	/**
	 * A nonzero left wins. For example, (20, 40) sets leftMargin 20 with ALIGN_PARENT_LEFT and
	 * ignores 40, while (0, 40) sets rightMargin 40 with ALIGN_PARENT_RIGHT. Values are applied as
	 * given, without scaling.
	 */
	public void setContainerMargins(int left, int right) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)stateContainer.getLayoutParams();
		
		if (left != 0) {
			layoutParams.leftMargin = left;
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else {
			layoutParams.rightMargin = right;
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		stateContainer.setLayoutParams(layoutParams);
	}
	
	public void setLeftLineColor(int color) {
		leftLineView.setBackgroundColor(color);
	}
	
	public void setRightLineColor(int color) {
		rightLineView.setBackgroundColor(color);
	}
	
	/**
	 * Recolors the shared circleDrawable and reassigns it, so dotView shows the change.
	 */
	public void setDotColor(int color) {
		circleDrawable.setColor(color);
		dotView.setBackgroundDrawable(circleDrawable);
	}
	
	/**
	 * Takes the width in raw pixels, unlike the scaled width used in initLayout. lineWidth keeps
	 * the last width passed to any of the three width setters.
	 */
	public void setLeftLineWidth(int width) {
		LayoutParams lp;
		lineWidth = width;
		lp = (LayoutParams)leftLineView.getLayoutParams();
		lp.width = lineWidth;
		leftLineView.setLayoutParams(lp);
	}
	
	public void setRightLineWidth(int width) {
		LayoutParams lp;
		lineWidth = width;
		lp = (LayoutParams)rightLineView.getLayoutParams();
		lp.width = lineWidth;
		rightLineView.setLayoutParams(lp);
	}
	
	/**
	 * Sets both lines to the same raw pixel width in one pass.
	 */
	public void setLinesWidth(int width) {
		LayoutParams layoutParamsLeft;
		LayoutParams layoutParamsRight;
		lineWidth = width;
		layoutParamsLeft = (LayoutParams)leftLineView.getLayoutParams();
		layoutParamsRight = (LayoutParams)rightLineView.getLayoutParams();
		layoutParamsLeft.width = lineWidth;
		layoutParamsRight.width = lineWidth;
		leftLineView.setLayoutParams(layoutParamsLeft);
		rightLineView.setLayoutParams(layoutParamsRight);
	}
	
	public void setLabelTextSize(int size) {
		labelView.setTextSize(size);
	}
	
	public void setLabelColor(int color) {
		labelView.setTextColor(color);
	}
	
	/**
	 * 
	 * @param resourceId
	 * @Note use 0 if resourceId = 0 then hide the view
	 */
	public void setIconResource(int resourceId) {
		// 0 hides the icon and keeps its previous background. Any other id becomes the background
		// and the icon is shown.
		if (resourceId == 0) {
			iconView.setVisibility(View.GONE);
		} else {
			iconView.setVisibility(View.VISIBLE);
			iconView.setBackgroundResource(resourceId);
		}
	}
	
	/**
	 * The width is a raw pixel value and is not passed through Utils.getRealPixel2.
	 */
	public void setIconWidth(int width) {
		LayoutParams lp;
		iconWidth = width;
		lp = (LayoutParams)iconView.getLayoutParams();
		lp.width = iconWidth;
		iconView.setLayoutParams(lp);
	}
}
