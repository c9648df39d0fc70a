/*
 * Crops through a rectangular window of fixed width, with its height set by the aspect ratio,
 * centered over the area above the bottom bar. updateMatrix fits the bitmap so it covers the
 * window and centers it. The border checks keep the window inside the image while moving or
 * zooming, onDraw dims everything outside the window, and createImage redraws the window region
 * into a new bitmap of the requested size.
 */
package com.gardenix.common.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.gardenix.utils.Utils;

public class ClipRectangleView extends ClipView {

    /**
     * Width over height, used for both the window and the output bitmap.
     */
    private float aspectRatio;

    /**
     * Window edges in view coordinates, set in onLayout and used for drawing and the lower
     * vertical clamp.
     */
    private float clipLeft;
    private float clipTop;
    private float clipRight;
    private float clipBottom;

    public ClipRectangleView(Context context, float aspectRatio) {
        super(context);
        this.aspectRatio = aspectRatio;
        applyAspectRatio();
    }

    public ClipRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipRectangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Example: if the scaled width is 900 px and the ratio is 1.5, the height is 600 px, truncated
     * to int.
     */
    private void applyAspectRatio() {
        clipWidth = Utils.getRealPixel2(450);
        clipHeight = (int) (clipWidth / aspectRatio);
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

        // The scale makes the image cover the window. Images taller than the window's aspect
        // ratio are fitted by width and the rest by height.
        if (imageHeight * clipWidth > clipHeight * imageWidth) {
            // Example: a 1000x2000 image and a 900x600 window: 2000*900 > 600*1000, so the scale
            // is 900/1000 = 0.9, giving 900x1800, which covers both sides of the window.
            minScale = clipWidth / imageWidth;
        } else {
            minScale = clipHeight / imageHeight;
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
     * Maps the window onto the output: ratio converts window pixels to output pixels, and the
     * image offset is taken relative to the window's top-left corner. Example: a 900 px window and
     * imageSize 450 give a ratio of 0.5, so an image edge 40 px left of the window lands at -20.
     */
    @Override
    public Bitmap createImage(int imageSize) {
        
        float ratio = (float)imageSize / clipWidth;
        
        float scale = currentScale * ratio;
        
        int translateLeft = (int) ((this.translateLeft - (viewWidth - clipWidth) / 2)*ratio);
        int translateTop = (int) ((this.translateTop - (viewHeight - bottomBarHeight - clipHeight)/2)*ratio);
        
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(translateLeft, translateTop);
        
        Bitmap bmp = Bitmap.createBitmap(imageSize, (int)(imageSize/aspectRatio), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(bitmap, matrix, null);
        return bmp;
    }

    /**
     * Clamps the offset so that the image's left edge stays at or left of clipLeft, its right edge
     * at or right of clipRight, its top at or above clipTop and its bottom at or below clipBottom.
     */
    @Override
    public void movingCheckBorder(float imageWidth, float imageHeight) {
        if (translateLeft > (viewWidth - clipWidth) / 2) {
            translateLeft = (viewWidth - clipWidth) / 2;
        } else if (translateLeft < -(imageWidth - viewWidth) - (viewWidth - clipWidth) / 2) {
            translateLeft = -(imageWidth - viewWidth + (viewWidth - clipWidth) / 2);
        }
        if (translateTop > (viewHeight - bottomBarHeight - clipHeight) / 2) {
            translateTop = (viewHeight - bottomBarHeight - clipHeight) / 2;
        } else if (translateTop < -(imageHeight - clipBottom)) {
            translateTop = -(imageHeight - clipBottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawPaint.reset();
        drawPaint.setAntiAlias(true);

        // The whole image is drawn and darkened by the mask. The window rectangle is then drawn in
        // a separate layer and the image redrawn into it with the view's xfermode, and the border
        // is drawn last.
        if (bitmapReady) {
            canvas.drawBitmap(bitmap, matrix, drawPaint);
            canvas.drawRect(0, 0, viewWidth, viewHeight, maskPaint);

            canvas.saveLayer(0, 0, viewWidth, viewHeight, null, layerPaint);
            canvas.drawRect(clipLeft, clipTop, clipRight, clipBottom, drawPaint);
            drawPaint.setXfermode(xfermode);
            canvas.drawBitmap(bitmap, matrix, drawPaint);
            canvas.restore();

            canvas.drawRect(clipLeft, clipTop, clipRight, clipBottom, clipBorderPaint);
        }
    }

    /**
     * The window edges depend on the view size, so they are recomputed after every layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        clipLeft = (viewWidth - clipWidth) / 2;
        clipRight = clipLeft + clipWidth;

        clipTop = (viewHeight - bottomBarHeight - clipHeight) / 2;
        clipBottom = clipTop + clipHeight;
    }

    /**
     * Same clamps as movingCheckBorder, using the zoomed size; each clamp that fires reapplies the
     * zoom matrix with the gesture values.
     */
    @Override
    public void zoomingCheckBorder(float scale, float mScale, float preScale, float zoomScale, float xTemp, float yTemp, double distance, float scaledWidth, float scaledHeight) {
        if (translateLeft > (viewWidth - clipWidth) / 2) {
            translateLeft = (viewWidth - clipWidth) / 2;
            applyZoomMatrix(scale, mScale, preScale, zoomScale, xTemp, yTemp, distance);
        } else if (translateLeft < -(scaledWidth - viewWidth) - (viewWidth - clipWidth) / 2) {
            translateLeft = -(scaledWidth - viewWidth + (viewWidth - clipWidth) / 2);
            applyZoomMatrix(scale, mScale, preScale, zoomScale, xTemp, yTemp, distance);
        }
        if (translateTop > (viewHeight - bottomBarHeight - clipHeight) / 2) {
            translateTop = (viewHeight - bottomBarHeight - clipHeight) / 2;
            applyZoomMatrix(scale, mScale, preScale, zoomScale, xTemp, yTemp, distance);
        } else if (translateTop < -(scaledHeight - clipBottom)) {
            translateTop = -(scaledHeight - clipBottom);
            applyZoomMatrix(scale, mScale, preScale, zoomScale, xTemp, yTemp, distance);
        }
    }
}
