/*
 * TextView that draws a horizontal strike-through line across its full width after its normal
 * content, using the current text colour and a getRealPixel2(1) stroke.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class StrikeTextView extends TextView
{
    final OrderDetailPage page;

    public StrikeTextView(OrderDetailPage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = this.getHeight();
        int width = this.getWidth();

        // A new Paint is built on every draw, so a colour set through setTextColor shows on the
        // next redraw.
        Paint paint = new Paint();
        paint.setColor(this.getCurrentTextColor());
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(Utils.getRealPixel2(1));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // horizontal line through the vertical middle of the text
        canvas.drawLine(0, height / 2, width, height / 2, paint);

    }
}
