/*
 * Draws one light-grey dashed horizontal line across the view's measured width along its top edge.
 * Each of the three constructors stores the adapter and then calls initDrawing, so the path, paint
 * and dash pattern exist before the first onDraw; onDraw only sets up the paint and strokes the
 * path.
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

class DashedLineView2 extends View {
	private Path path;  
    private Paint paint;  
    private PathEffect dashEffect;  
    final ModuleRelatedPostsListAdapter adapter;
      
    public DashedLineView2(ModuleRelatedPostsListAdapter adapter, Context context) {  
        super(context);  
        this.adapter = adapter;
        initDrawing();  
    }  
  
    public DashedLineView2(ModuleRelatedPostsListAdapter adapter, Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.adapter = adapter;
        initDrawing();  
    }  
  
    public DashedLineView2(ModuleRelatedPostsListAdapter adapter, Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        this.adapter = adapter;
        initDrawing();  
    }  
  
    private void initDrawing() {  
        path = new Path();  
        paint = new Paint();  
        // The intervals alternate drawn and skipped lengths in pixels: 5 on, 5 off, repeating,
        // starting at phase 0.
        dashEffect=new DashPathEffect(new float[] {5,5,5,5}, 0);
    }  
      
    @Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
  
        // The path begins at its default origin (0,0), so this segment runs along the top edge
        // from x=0 to the measured width.
        path.lineTo(getMeasuredWidth(), 0);  
  
        paint.setStrokeWidth(Utils.getRealPixel2(2));  
        paint.setStyle(Paint.Style.STROKE);  
  
        paint.setAntiAlias(true);  
        paint.setColor(0xffdddddd);  
  
        paint.setPathEffect(dashEffect);  
        canvas.drawPath(path, paint);  
    }  
}
