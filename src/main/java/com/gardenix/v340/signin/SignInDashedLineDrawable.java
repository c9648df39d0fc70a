/*
 * Draws a horizontal dashed line along the top edge of the canvas with the sign-in page's divider
 * paint. Alpha and colour-filter requests are ignored.
 */
package com.gardenix.v340.signin;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.gardenix.utils.Utils;

class SignInDashedLineDrawable extends Drawable{
    final SignInPage page;

    SignInDashedLineDrawable(SignInPage page) {
        this.page = page;
    }

    @Override
    public void draw(Canvas canvas) {
        int temp = Utils.getRealPixel2(4);
        int width = canvas.getWidth();

        // Each dash and each gap is temp pixels long. With temp = 4 on a 40-pixel-wide canvas,
        // dashes start at 0, 8, 16, 24 and 32.
        for (int i = 0; i < width; i += 2 * temp) {
            canvas.drawLine(i, 0, i + temp, 0, page.dividerPaint);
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
