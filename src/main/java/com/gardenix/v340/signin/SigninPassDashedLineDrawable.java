/*
 * Draws a horizontal dashed line along the top edge of the canvas with the pass page's line paint.
 * Alpha and colour-filter requests are ignored.
 */
package com.gardenix.v340.signin;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.gardenix.utils.Utils;

class SigninPassDashedLineDrawable extends Drawable {
    final SigninPassPage page;

    SigninPassDashedLineDrawable(SigninPassPage page) {
        this.page = page;
    }

    @Override
    public void draw(Canvas canvas) {
        int temp = Utils.getRealPixel2(4);
        int width = canvas.getWidth();

        // Dash and gap are both temp pixels, a period of 2 × temp. With temp = 4 on a 20-pixel
        // canvas, dashes cover 0–4, 8–12 and 16–20.
        for (int i = 0; i < width; i += 2 * temp) {
            canvas.drawLine(i, 0, i + temp, 0, page.linePaint);
        }

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
