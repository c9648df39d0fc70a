package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A RelativeLayout whose text flows around its child views: each text line uses the horizontal
 * gaps the children leave free at its height. Children are taken to sit at the top, at the left,
 * or at the right when they have the ALIGN_PARENT_RIGHT rule; a child of zero width takes no
 * room.
 */
public class MixtureTextView extends RelativeLayout {

	private String text = "";
	private TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private ArrayList<Rect> childRects = new ArrayList<Rect>();
	/** One entry per piece of text drawn: its left, its baseline and its characters. */
	private ArrayList<float[]> piecePositions = new ArrayList<float[]>();
	private ArrayList<String> pieces = new ArrayList<String>();

	public MixtureTextView(Context context) {
		super(context);
		init();
	}

	public MixtureTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		paint.setColor(0xff333333);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
	}

	public void setText(String text) {
		this.text = text != null ? text : "";
		requestLayout();
		invalidate();
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public void setTextSize(int unit, int size) {
		paint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		collectChildRects(width);
		int textBottom = layoutText(width);
		int height = Math.max(getMeasuredHeight(), textBottom + getPaddingBottom());
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	private void collectChildRects(int width) {
		childRects.clear();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = lp.width == 0 ? 0 : child.getMeasuredWidth();
			if (w <= 0) {
				continue;
			}
			int top = getPaddingTop() + lp.topMargin;
			int bottom = top + child.getMeasuredHeight() + lp.bottomMargin;
			Rect r;
			if (lp.getRules()[ALIGN_PARENT_RIGHT] != 0) {
				int right = width - getPaddingRight();
				r = new Rect(right - lp.rightMargin - w - lp.leftMargin, top, right, bottom);
			} else {
				int left = getPaddingLeft();
				r = new Rect(left, top, left + lp.leftMargin + w + lp.rightMargin, bottom);
			}
			childRects.add(r);
		}
		Collections.sort(childRects, new RectLeftComparator(this));
	}

	/**
	 * Breaks the text into pieces that fit the free gaps of each line and returns the bottom of
	 * the last line.
	 */
	private int layoutText(int width) {
		pieces.clear();
		piecePositions.clear();
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Never less than the text size, also where a font reports no metrics.
		int lineHeight = (int) Math.ceil(Math.max(fm.descent - fm.ascent + fm.leading, paint.getTextSize()));
		int left = getPaddingLeft();
		int right = width - getPaddingRight();
		int y = getPaddingTop();
		int pos = 0;
		if (right <= left || lineHeight <= 0) {
			return y;
		}
		while (pos < text.length()) {
			int start = left;
			boolean placed = false;
			boolean blocked = false;
			for (int i = 0; i <= childRects.size() && pos < text.length(); i++) {
				int end = right;
				Rect r = null;
				if (i < childRects.size()) {
					r = childRects.get(i);
					if (r.bottom <= y || r.top >= y + lineHeight) {
						continue;
					}
					blocked = true;
					end = Math.min(right, r.left);
				}
				if (end > start) {
					int count = paint.breakText(text, pos, text.length(), true, end - start, null);
					if (count > 0) {
						pieces.add(text.substring(pos, pos + count));
						piecePositions.add(new float[]{start, y - fm.ascent});
						pos += count;
						placed = true;
					}
				}
				if (r != null) {
					start = Math.max(start, r.right);
				}
			}
			// A line a child fills only moves down, past the child. A free line where nothing
			// fits (a character wider than the view) ends the text.
			y += lineHeight;
			if (!placed && !blocked) {
				break;
			}
		}
		return y;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < pieces.size(); i++) {
			float[] p = piecePositions.get(i);
			canvas.drawText(pieces.get(i), p[0], p[1], paint);
		}
	}
}
