/*
 * Plays a frame-by-frame bitmap animation inside a View by posting frameRunnable on a Handler
 * after the current frame's delay. Frames are added from resources or from bitmaps, and the
 * largest frame size seen sets the measured size unless scale mode stretches frames to the view.
 * play restarts at frame 0, playNextFrame moves ahead with wrap-around and reschedules, and stop
 * cancels the pending post. Detaching or hiding the view cancels the post, and attaching or
 * showing it again resumes while playing. In low-memory mode, resource frames keep only their
 * resource id and are decoded when shown.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class FrameAnimation extends View {

	private ArrayList frames = new ArrayList();
	int currentIndex = 0;
	private int frameWidth = 0;
	private int frameHeight = 0;
	private boolean scale = false;
	/**
	 * When true, resource frames are added without a bitmap and decoded from frame.index when
	 * played.
	 */
	private boolean lowMemory = false;
	private boolean playing = false;
	/**
	 * When false, scheduling stops once the last frame is shown, and that frame stays drawn.
	 */
	private boolean repeat = true;
	/**
	 * Tracks window attachment so visibility changes only reschedule while the view is attached.
	 */
	private boolean attached = false;
	
	/**
	 * The bitmap drawn by onDraw; it may be a frame's own bitmap or a fresh decode of a resource
	 * frame.
	 */
	private Bitmap currentBitmap = null;
	
	private Handler handler = new Handler();
	FrameAnimation.OnEnterFrameListener enterFrameListener = null;
	private Runnable frameRunnable = new FrameAdvanceRunnable(FrameAnimation.this);
	
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();
	
	public FrameAnimation(Context context) {
		super(context);
	}
	
	public FrameAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FrameAnimation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns the new frame count.
	 */
	public int addFrame(int resId, int duration) {
		int w, h;
		int resetLayout = 0;
		
		if (!scale) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Reads only the image's width and height without decoding pixels, to grow the
			// measured size cheaply.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(this.getResources(), resId, opts);
			// Multiplies the reported size by sDensityDpi / 320; for example, 200 px at 480 gives
			// 300. Skipped in scale mode, where the view's own layout sets the size.
			w = (int) (opts.outWidth * Utils.sDensityDpi / 320f);
			h = (int) (opts.outHeight * Utils.sDensityDpi / 320f);
			// The frame size only grows, and a relayout is requested only when this frame is wider
			// or taller than any before.
			if (w > frameWidth || h > frameHeight) {
				resetLayout = 1;
			}
			if (w > frameWidth) {
				frameWidth = w;
			}
			if (h > frameHeight) {
				frameHeight = h;
			}
		}
		
		AnimationFrame frame = new AnimationFrame(FrameAnimation.this);
		if (!lowMemory) {
			frame.bitmap = BitmapFactory.decodeResource(this.getResources(), resId);
		}
		frame.index = resId;
		frame.delay = duration;
		
		frames.add(frame);

		if (resetLayout != 0) {
			this.requestLayout();
		}
		
		return frames.size();
	}

	/**
	 * Uses the bitmap's pixel size without the density factor, even in scale mode. The bitmap is
	 * kept, not copied, and clear recycles it, so the caller must not use it afterwards.
	 */
	public int addFrame(Bitmap bitmap, int duration) {
		
		int w, h;
		int resetLayout = 0;
		
		w = bitmap.getWidth();
		h = bitmap.getHeight();
		if (w > frameWidth || h > frameHeight) {
			resetLayout = 1;
		}
		if (w > frameWidth) {
			frameWidth = w;
		}
		if (h > frameHeight) {
			frameHeight = h;
		}
		
		AnimationFrame frame = new AnimationFrame(FrameAnimation.this);
		
		frame.bitmap = bitmap;
		frame.delay = duration;
		
		frames.add(frame);

		if (resetLayout != 0) {
			this.requestLayout();
		}
		
		return frames.size();
	}
	
	/**
	 * Stops playback, recycles every frame bitmap and the current one, and resets the frame size;
	 * frames added afterwards regrow it from zero.
	 */
	public void clear() {
		this.stop();
		
		int count = frames.size();
		for (int i = 0; i < count; i++) {
			AnimationFrame frame = (AnimationFrame) frames.get(i);
			if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
				frame.bitmap.recycle();
			}
		}
		
		if (currentBitmap != null) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
		
		frameWidth = 0;
		frameHeight = 0;
		
		frames.clear();
	}
	
	public boolean isPlaying() {
		return playing;
	}
	
	@Override
	protected void onAttachedToWindow() {
		attached = true;
		
		// Resumes only when more frames would follow; a non-repeating animation already on its
		// last frame stays still. The index is clamped first so frames.get stays in range.
		if (playing && (repeat || currentIndex < frames.size() - 1)) {
			if (currentIndex < 0) {
				currentIndex = 0;
			} else if (currentIndex >= frames.size()) {
				currentIndex = frames.size() - 1;
			}
			AnimationFrame frame = (AnimationFrame) frames.get(currentIndex);
			handler.removeCallbacks(frameRunnable);
			handler.postDelayed(frameRunnable, frame.delay);
		}
		
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		
		handler.removeCallbacks(frameRunnable);
		
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draws nothing until play or playNextFrame has set a current bitmap.
		if (currentIndex < frames.size()) {
			if (currentBitmap != null) {
				int paddingLeft = this.getPaddingLeft();
				int paddingTop = this.getPaddingTop();
				int w = this.getWidth();
				int h = this.getHeight();
				
				canvas.setDrawFilter(drawFilter);
				
				// With scale on, the bitmap is stretched to the view size inside the padding; without it, it is
				// drawn at natural size past the padding.
				if (scale) {
					srcRect.set(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
					dstRect.set(paddingLeft, paddingTop, w - this.getPaddingRight(), h - this.getPaddingBottom());
					canvas.drawBitmap(currentBitmap, srcRect, dstRect, null);
				} else {
					canvas.drawBitmap(currentBitmap, paddingLeft, paddingTop, null);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (scale) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// Ignores the measure specs: each side is the larger of the suggested minimum and
			// frame plus padding, so a 300×200 frame with 10 px padding on each side measures
			// 320×220.
			int desiredWidth = getSuggestedMinimumWidth();
			int desiredHeight = getSuggestedMinimumHeight();
			int paddingLeft = getPaddingLeft();
			int paddingRight = getPaddingRight();
			int paddingTop = getPaddingTop();
			int paddingBottom = getPaddingBottom();
			desiredWidth = frameWidth + paddingLeft + paddingRight > desiredWidth ? frameWidth + paddingLeft + paddingRight
					: desiredWidth;
			desiredHeight = frameHeight + paddingTop + paddingBottom > desiredHeight ? frameHeight + paddingTop + paddingBottom
					: desiredHeight;

			setMeasuredDimension(desiredWidth, desiredHeight);
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if (attached) {
			// Any state other than VISIBLE pauses scheduling; becoming visible again resumes from
			// the current frame under the same rule as attaching.
			if (visibility != VISIBLE) {
				handler.removeCallbacks(frameRunnable);
			} else {
				if (playing && (repeat || currentIndex < frames.size() - 1)) {
					if (currentIndex < 0) {
						currentIndex = 0;
					} else if (currentIndex >= frames.size()) {
						currentIndex = frames.size() - 1;
					}
					AnimationFrame frame = (AnimationFrame) frames.get(currentIndex);
					handler.removeCallbacks(frameRunnable);
					handler.postDelayed(frameRunnable, frame.delay);
				}
			}
		}
		
		super.onVisibilityChanged(changedView, visibility);
	}
	
	/**
	 * Does nothing when there are no frames; otherwise it shows frame 0 at once and schedules the
	 * next step after frame 0's delay.
	 */
	public void play() {
		if (frames.size() > 0) {
			currentIndex = 0;
			AnimationFrame frame = (AnimationFrame) frames.get(currentIndex);
			if (frame.bitmap != null) {
				currentBitmap = frame.bitmap;
			} else if (frame.index != -1) {
				currentBitmap = BitmapFactory.decodeResource(this.getResources(), frame.index);
			}
			this.invalidate();
			handler.removeCallbacks(frameRunnable);
			handler.postDelayed(frameRunnable, frame.delay);
			playing = true;
		}
	}

	public int playNextFrame() {
		int count = frames.size();
		if (count == 0) {
			return -1;
		}
		
		currentIndex += 1;
		// Wraps around, so with 4 frames index 3 goes to 0.
		currentIndex %= count;
		AnimationFrame frame = (AnimationFrame) frames.get(currentIndex);
		if (frame.bitmap != null) {
			currentBitmap = frame.bitmap;
		} else if (frame.index != -1) {
			currentBitmap = BitmapFactory.decodeResource(this.getResources(), frame.index);
		}
		this.invalidate();
		
		handler.removeCallbacks(frameRunnable);
		// Reschedules unless repeat is off and this is the last frame, such as index 3 of 4.
		// Returns -1 only for an empty list.
		if (repeat || currentIndex < count - 1) {
			handler.postDelayed(frameRunnable, frame.delay);
		}
		
		return currentIndex;
	}

	public void setLowMemoryMode(boolean lowMemory) {
		this.lowMemory = lowMemory;
		AnimationFrame frame;
		int count = frames.size();
		
		for (int i = 0; i < count; i++) {
			frame = (AnimationFrame) frames.get(i);
			// Frames whose index is -1 keep their bitmap. The current bitmap is detached from its
			// frame but not recycled, because onDraw still draws it.
			if (frame.index != -1 && frame.bitmap != null) {
				if (frame.bitmap != currentBitmap) {
					frame.bitmap.recycle();
				}
				frame.bitmap = null;
			}
		}
	}

	public void setOnEnterFrameListener(FrameAnimation.OnEnterFrameListener listener) {
		enterFrameListener = listener;
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	/**
	 * Only affects later addFrame calls and the next measure and draw; no relayout is requested
	 * here.
	 */
	public void setScale(boolean scale) {
		this.scale = scale;
	}

	/**
	 * The current index and bitmap are kept, so the last frame stays drawn; onAttachedToWindow and
	 * onVisibilityChanged will not restart playback, because playing is now false.
	 */
	public void stop() {
		handler.removeCallbacks(frameRunnable);
		playing = false;
	}

	public static interface OnEnterFrameListener {

	    public void onEnterFrame(int index);

	}
}
