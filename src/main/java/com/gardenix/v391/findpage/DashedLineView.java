/*
 * Draws a horizontal dashed rule across the full measured width of the view. The drawing tools are
 * built once in every constructor, and only the path, stroke width, style, colour and dash effect
 * are used in onDraw.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.gardenix.utils.Utils;

class DashedLineView extends View {
    private Path path;
    private Paint paint;
    private PathEffect dashEffect;
    final FindContentPage page;

    public DashedLineView(FindContentPage findcontentpage, Context context) {
        super(context);
        page = findcontentpage;
        initDrawTools();
    }

    public DashedLineView(FindContentPage findcontentpage, Context context, AttributeSet attributeset) {
        super(context, attributeset);
        page = findcontentpage;
        initDrawTools();
    }

    public DashedLineView(FindContentPage findcontentpage, Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        page = findcontentpage;
        initDrawTools();
    }

    private void initDrawTools() {
        path = new Path();
        paint = new Paint();
        // The interval array makes 5-pixel dashes separated by 5-pixel gaps, starting at phase 0.
        dashEffect = new DashPathEffect(new float[]{5F,5F,5F,5F}, 0.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path starts at (0,0), so this line runs along the top edge from the left to the
        // measured width. Each draw adds another segment to the same path.
        path.lineTo(getMeasuredWidth(), 0);
        paint.setStrokeWidth(Utils.getRealPixel2(2));
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // 0xffdddddd is a fully opaque light grey in ARGB form.
        paint.setColor(0xffdddddd);
        paint.setPathEffect(dashEffect);
        canvas.drawPath(path, paint);
    }
}
