package com.gardenix.common.qrcodescan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Decodes QR codes off the main thread, from camera preview frames (decodeYuv) or from a picture
 * file (decodeImg). One decode runs at a time, and frames that arrive meanwhile or after a code
 * was found are dropped. Results reach the complete listener on the main looper; a picture with no
 * code is reported as the text "yue_err_404".
 */
class DecodeHandler {
	/**
	 * Largest side a picture is decoded at; bigger pictures are sampled down.
	 */
	private static final int MAX_IMAGE_SIDE = 1024;

	final MultiFormatReader reader = new MultiFormatReader();
	volatile boolean decoding;
	volatile boolean decoded;
	DecodeHandler.OnCompleteListener completeListener;

	private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
	private byte[] frameData;
	private int frameWidth;
	private int frameHeight;
	private Rect frameCrop;
	private String imagePath;

	DecodeHandler() {
		Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
		formats.add(BarcodeFormat.QR_CODE);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
	}

	void setOnCompleteListener(DecodeHandler.OnCompleteListener listener) {
		completeListener = listener;
	}

	/**
	 * A landscape camera frame of width x height, whose first width * height bytes are the
	 * luminance plane; crop is the scan frame in the frame turned upright (portrait).
	 */
	void decodeYuv(byte[] data, int width, int height, Rect crop) {
		if (decoding || decoded) {
			return;
		}
		decoding = true;
		frameData = data;
		frameWidth = width;
		frameHeight = height;
		frameCrop = crop;
		new Thread(new DecodeRunnable(this)).start();
	}

	/**
	 * Decodes the picture at path; the result or the "yue_err_404" answer comes back through the
	 * listener.
	 */
	void decodeImg(String path) {
		decoding = true;
		imagePath = path;
		new Thread(new AltDecodeRunnable(this)).start();
	}

	/**
	 * The last frame given to decodeYuv, turned upright and cut to the scan frame; null when it
	 * holds no code.
	 */
	Result decode() {
		byte[] data = frameData;
		int width = frameWidth;
		int height = frameHeight;
		// Turns the landscape frame a quarter clockwise so the crop rectangle, given in portrait,
		// applies: the upright frame is height wide and width high.
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		Rect crop = new Rect(frameCrop);
		if (!crop.intersect(0, 0, height, width)) {
			crop.set(0, 0, height, width);
		}
		LuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width, crop.left, crop.top, crop.width(), crop.height(), false);
		Result result = null;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
		} catch (ReaderException e) {
		} finally {
			reader.reset();
		}
		return result;
	}

	/**
	 * The picture given to decodeImg; when it holds no code, the "yue_err_404" answer is posted
	 * and null returned.
	 */
	Result decodeAlt() {
		Result result = null;
		Bitmap bitmap = loadImage(imagePath);
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			Hashtable<DecodeHintType, Object> imageHints = new Hashtable<DecodeHintType, Object>(hints);
			imageHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			try {
				result = reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), imageHints);
			} catch (ReaderException e) {
			} finally {
				reader.reset();
			}
		}
		if (result == null && completeListener != null) {
			new Handler(Looper.getMainLooper()).post(new DecodeErrorRunnable(this));
		}
		return result;
	}

	private static Bitmap loadImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Told each decode result on the main looper.
	 */
	static interface OnCompleteListener {
		void onComplete(Result result);
	}
}
