/*
 * Crops through a circular window centered over the area above the bottom bar. It follows the same
 * flow as the rectangle view: updateMatrix fits and centers the bitmap, the border checks clamp
 * the offset while moving or zooming, and onDraw dims outside the circle. createImage redraws the
 * circle's bounding square into a square bitmap.
 */
package com.gardenix.common.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.gardenix.utils.Utils;

public class ClipRoundView extends ClipView {

    /**
     * The circle's radius; the window is a square whose side is twice this.
     */
    private final int clipRadius = Utils.getRealPixel2(240);

    public ClipRoundView(Context context) {
        super(context);
    }

    public ClipRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void updateMatrix() {
        if (viewHeight == 0) {
            return;
        }

        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();
        mImageWidth = (int) imageWidth;
        mImageHeight = (int) imageHeight;

        // Example: with a 240 px radius and a 600x1200 image, the image is taller than wide, so
        // the scale is 480/600 = 0.8, giving 480x960, and the width exactly spans the circle.
        if (imageHeight > imageWidth) {
            minScale = clipWidth * 2 / imageWidth;
        } else {
            minScale = clipHeight * 2 / imageHeight;
        }
        currentScale = minScale;

        imageHeight = mImageHeight * currentScale;
        imageWidth = mImageWidth * currentScale;
        translateTop = (viewHeight - bottomBarHeight) / 2 - imageHeight / 2;
        translateLeft = viewWidth / 2 - imageWidth / 2;

        mScaleBound = 6 * currentScale;

        matrix.reset();
        matrix.postScale(currentScale, currentScale);
        matrix.postTranslate(translateLeft, translateTop);
    }

    /**
     * Sets both clip sizes to the radius value; the methods here double them wherever the diameter
     * is needed.
     */
    @Override
    protected void initClipSize() {
        super.initClipSize();
        clipWidth = Utils.getRealPixel2(240);
        clipHeight = Utils.getRealPixel2(240);
    }

    /**
     * Maps the output square onto the circle's bounding square: ratio is output pixels per window
     * pixel, and the offset is taken from the square's top-left corner. Example: a 240 px radius
     * and imageSize 240 give a ratio of 0.5. The corners outside the circle are kept, since the
     * whole square is drawn.
     */
    @Override
    public Bitmap createImage(int imageSize) {
        float ratio = (float) imageSize / (clipRadius * 2);

        float scale = currentScale * ratio;

        int translateLeft = (int) ((this.translateLeft - (viewWidth - clipRadius * 2) / 2) * ratio);
        int translateTop = (int) ((this.translateTop - (viewHeight - bottomBarHeight - clipRadius * 2) / 2) * ratio);

        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(translateLeft, translateTop);

        Bitmap bmp = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(bitmap, matrix, null);
        return bmp;
    }

    /**
     * The horizontal and upper clamps keep the image edges at or beyond the circle's bounding
     * square. The lower clamp keeps the image bottom at or below half the view height plus twice
     * the bottom bar height.
     */
    @Override
    public void movingCheckBorder(float imageWidth, float imageHeight) {
        if (translateLeft > (viewWidth - clipWidth * 2) / 2) {
            translateLeft = (viewWidth - clipWidth * 2) / 2;
        } else if (translateLeft < -(imageWidth - viewWidth) - (viewWidth - clipWidth * 2) / 2) {
            translateLeft = -(imageWidth - viewWidth + (viewWidth - clipWidth * 2) / 2);
        }
        if (translateTop > (viewHeight - bottomBarHeight - clipHeight * 2) / 2) {
            translateTop = (viewHeight - bottomBarHeight - clipHeight * 2) / 2;
        } else if (translateTop < -(imageHeight - viewHeight / 2 - bottomBarHeight*2 )) {
            translateTop = -(imageHeight - viewHeight / 2 - bottomBarHeight*2 );
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawPaint.reset();
        drawPaint.setAntiAlias(true);

        // Same layering as the rectangle view. The circle is centered half a bottom bar above the
        // view's middle, which is the center updateMatrix and createImage also use.
        if (bitmapReady) {
            canvas.drawBitmap(bitmap, matrix, drawPaint);
            canvas.drawRect(0, 0, viewWidth, viewHeight, maskPaint);

            canvas.saveLayer(0, 0, viewWidth, viewHeight, null, layerPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2-bottomBarHeight/2, clipRadius, drawPaint);
            drawPaint.setXfermode(xfermode);
            canvas.drawBitmap(bitmap, matrix, drawPaint);
            canvas.restore();

            canvas.drawCircle(viewWidth / 2, viewHeight / 2-bottomBarHeight/2, clipRadius, clipBorderPaint);
        }
    }

    /**
     * Same clamps as movingCheckBorder, using the zoomed size; each clamp that fires reapplies the
     * zoom matrix.
     */
    @Override
    public void zoomingCheckBorder(float scale, float mScale, float preScale, float zoomScale, float xTemp, float yTemp, double distance, float scaledWidth, float scaledHeight) {
        if (translateLeft > (viewWidth - clipWidth * 2) / 2) {
            translateLeft = (viewWidth - clipWidth * 2) / 2;
            applyZoomMatrix(scale, mScale, preScale, zoomScale, xTemp, yTemp, distance);
        } else if (translateLeft < -(scaledWidth - viewWidth) - (viewWidth - clipWidth * 2) / 2) {
            translateLeft = -(scaledWidth - viewWidth + (viewWidth - clipWidth * 2) / 2);
            applyZoomMatrix(scale, mScale, preScale, zoomScale, xTemp, yTemp, distance);
        }
        if (translateTop > (viewHeight - bottomBarHeight - clipHeight * 2) / 2) {
            translateTop = (viewHeight - bottomBarHeight - clipHeight * 2) / 2;
            applyZoomMatrix(scale, mScale, preScale, zoomScale, xTemp, yTemp, distance);
        } else if (translateTop < -(scaledHeight - viewHeight / 2-bottomBarHeight * 2)) {
            translateTop = -(scaledHeight - viewHeight / 2-bottomBarHeight * 2);
            applyZoomMatrix(scale, mScale, preScale, zoomScale, xTemp, yTemp, distance);
        }
    }

}
