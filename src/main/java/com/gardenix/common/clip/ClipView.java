package com.gardenix.common.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gardenix.utils.Utils;

/**
 * Base of the crop views. It loads the image, keeps the matrix that places it under the clip
 * window, and moves it with one finger and zooms it with two. Subclasses draw the window, keep
 * the image over it and cut the output.
 */
public abstract class ClipView extends View {

    /**
     * Told when the image has been read, or that it could not be read.
     */
    public interface OnLoadFinished {
        void onFinished();

        void onBitmapInvalid();
    }

    protected int viewWidth;
    protected int viewHeight;

    /** Size of the clip window; the round view keeps the radius here. */
    protected int clipWidth;
    protected int clipHeight;

    /** Height of the page's bottom bar, which covers the bottom of this view. */
    protected int bottomBarHeight;

    protected Bitmap bitmap;
    protected boolean bitmapReady;

    /** Size of the image as shown, that is, at currentScale. */
    protected float imageWidth;
    protected float imageHeight;
    /** Size of the bitmap itself. */
    protected int mImageWidth;
    protected int mImageHeight;

    protected float translateLeft;
    protected float translateTop;
    protected float currentScale;
    protected float minScale;
    protected float mScaleBound;

    protected Matrix matrix = new Matrix();
    protected Paint drawPaint = new Paint();
    protected Paint maskPaint = new Paint();
    /** Save flags of the layer the window is drawn on. */
    protected int layerPaint = Canvas.ALL_SAVE_FLAG;
    protected Paint clipBorderPaint = new Paint();
    protected PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    protected PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private OnLoadFinished loadFinishedListener;

    private float lastX;
    private float lastY;
    private double lastDistance;

    public ClipView(Context context) {
        super(context);
        init();
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        maskPaint.setColor(0x99000000);
        clipBorderPaint.setStyle(Paint.Style.STROKE);
        clipBorderPaint.setAntiAlias(true);
        clipBorderPaint.setColor(Color.WHITE);
        clipBorderPaint.setStrokeWidth(Utils.getRealPixel2(2));
        initClipSize();
    }

    /**
     * Sets the window and bottom bar sizes; subclasses change the window.
     */
    protected void initClipSize() {
        bottomBarHeight = Utils.getRealPixel2(90);
        clipWidth = Utils.getRealPixel2(450);
        clipHeight = Utils.getRealPixel2(450);
    }

    public void setOnBitmapLoadFinishedListener(OnLoadFinished l) {
        loadFinishedListener = l;
    }

    /**
     * Reads the image off the UI thread and reports to the listener when done.
     */
    public void setImage(final String path) {
        bitmapReady = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bmp = Utils.decodeFile(path, Utils.getMaxOutputPhotoSize());
                post(new Runnable() {
                    @Override
                    public void run() {
                        onBitmapLoaded(bmp);
                    }
                });
            }
        }).start();
    }

    private void onBitmapLoaded(Bitmap bmp) {
        if (bmp == null || bmp.getWidth() == 0 || bmp.getHeight() == 0) {
            if (loadFinishedListener != null) {
                loadFinishedListener.onBitmapInvalid();
            }
            return;
        }
        bitmap = bmp;
        bitmapReady = true;
        updateMatrix();
        invalidate();
        if (loadFinishedListener != null) {
            loadFinishedListener.onFinished();
        }
    }

    public void recycleBitmap() {
        bitmapReady = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    /**
     * Fits the image to the window and centers it; does nothing before layout.
     */
    protected abstract void updateMatrix();

    /**
     * Cuts the window out of the image, with the given width in pixels.
     */
    public abstract Bitmap createImage(int imageSize);

    /**
     * Keeps the moved image, of the given shown size, over the window.
     */
    public abstract void movingCheckBorder(float imageWidth, float imageHeight);

    /**
     * Keeps the zoomed image, of the given shown size, over the window, calling applyZoomMatrix
     * again where it had to move it.
     */
    public abstract void zoomingCheckBorder(float scale, float mScale, float preScale, float zoomScale, float xTemp, float yTemp, double distance, float scaledWidth, float scaledHeight);

    /**
     * Makes scale the current scale and rebuilds the matrix from it and the current offsets.
     * mScale is the step from preScale to scale, zoomScale the step the fingers asked for, around
     * (xTemp, yTemp), at the finger distance given.
     */
    protected void applyZoomMatrix(float scale, float mScale, float preScale, float zoomScale, float xTemp, float yTemp, double distance) {
        currentScale = scale;
        imageWidth = mImageWidth * scale;
        imageHeight = mImageHeight * scale;
        lastDistance = distance;
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(translateLeft, translateTop);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            if (bitmapReady) {
                updateMatrix();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!bitmapReady) {
            return true;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            if (event.getPointerCount() == 2) {
                lastDistance = distance(event);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (event.getPointerCount() >= 2) {
                zoom(event);
            } else {
                move(event.getX(), event.getY());
            }
            invalidate();
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // The finger that stays starts a new move from where it is.
            int stay = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(stay);
            lastY = event.getY(stay);
            break;
        default:
            break;
        }
        return true;
    }

    private void move(float x, float y) {
        translateLeft += x - lastX;
        translateTop += y - lastY;
        lastX = x;
        lastY = y;
        movingCheckBorder(imageWidth, imageHeight);
        matrix.reset();
        matrix.postScale(currentScale, currentScale);
        matrix.postTranslate(translateLeft, translateTop);
    }

    private void zoom(MotionEvent event) {
        double distance = distance(event);
        if (lastDistance <= 0) {
            lastDistance = distance;
            return;
        }
        float preScale = currentScale;
        float zoomScale = (float) (distance / lastDistance);
        float scale = preScale * zoomScale;
        if (scale < minScale) {
            scale = minScale;
        } else if (scale > mScaleBound) {
            scale = mScaleBound;
        }
        float mScale = scale / preScale;
        float xTemp = (event.getX(0) + event.getX(1)) / 2;
        float yTemp = (event.getY(0) + event.getY(1)) / 2;

        // The point between the fingers stays where it is on the screen.
        translateLeft = xTemp - (xTemp - translateLeft) * mScale;
        translateTop = yTemp - (yTemp - translateTop) * mScale;
        applyZoomMatrix(scale, mScale, preScale, zoomScale, xTemp, yTemp, distance);
        zoomingCheckBorder(scale, mScale, preScale, zoomScale, xTemp, yTemp, distance, mImageWidth * scale, mImageHeight * scale);

        // A following one-finger move starts from the first finger.
        lastX = event.getX(0);
        lastY = event.getY(0);
    }

    private static double distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return Math.sqrt(dx * dx + dy * dy);
    }
}
