/*
 * Stand-in for the scanner glue classes (com.zxing.camera, .decoding, .view) that the app took from
 * the ZXing Android sample; no public registry serves them. Only the members this app calls.
 * The camera is a device stand-in: its lens "sees" one picture, the 8-bit greyscale PGM (P5) file
 * camera/frame.pgm in the app's external files directory, and each preview frame is that picture.
 * Decoding hands the frame to ZXing core (com.google.zxing), which is served.
 */
package com.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * Decodes one frame on the decode thread and reports the result to the capture handler.
 */
final class DecodeHandler extends Handler {
	private final CaptureActivityHandler activityHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(CaptureActivityHandler activityHandler, Hashtable<DecodeHintType, Object> hints) {
		super(Looper.myLooper());
		this.activityHandler = activityHandler;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case CaptureActivityHandler.DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case CaptureActivityHandler.QUIT:
			Looper.myLooper().quit();
			break;
		default:
			break;
		}
	}

	/**
	 * The frame's first width x height bytes are its luminance plane.
	 */
	private void decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
		} finally {
			reader.reset();
		}
		if (result != null) {
			Message message = Message.obtain(activityHandler, CaptureActivityHandler.DECODE_SUCCEEDED, result);
			Bundle bundle = new Bundle();
			int[] pixels = source.renderThumbnail();
			bundle.putParcelable(CaptureActivityHandler.BARCODE_BITMAP, Bitmap.createBitmap(pixels, 0,
					source.getThumbnailWidth(), source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(activityHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
