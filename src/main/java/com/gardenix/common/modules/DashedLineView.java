/*
 * Draws one light-grey dashed horizontal line across the view's measured width, used as the
 * divider of ContentTagsView. The path, paint and dash effect are made once in init, which every
 * constructor calls, and onDraw configures the paint and strokes the path.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.gardenix.utils.Utils;

/**
 * 虚线
 */
class DashedLineView extends View {
    final ContentTagsView owner;
	private Path path;
	private Paint paint;
	private PathEffect dashEffect;

	public DashedLineView(ContentTagsView owner, Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.owner = owner;
		init();
	}

	public DashedLineView(ContentTagsView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
		init();
	}

	public DashedLineView(ContentTagsView owner, Context context) {
		super(context);
		this.owner = owner;
		init();
	}

	private void init() {
		path = new Path();
		paint = new Paint();
		// Intervals of 5 on and 5 off, repeated, starting at phase 0.
		dashEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The path starts at (0,0), so the line runs along the top edge to the right edge.
		path.lineTo(getMeasuredWidth(), 0);
		paint.setStrokeWidth(Utils.getRealPixel2(2));
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(0xFFdddddd);
		paint.setPathEffect(dashEffect);
		canvas.drawPath(path, paint);
	}

}
