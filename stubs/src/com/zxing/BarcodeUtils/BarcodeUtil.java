/*
 * Stand-in for the QR code helper (com.zxing.BarcodeUtils.BarcodeUtil) that came with the app's
 * copy of the ZXing Android sample; no public registry serves it. Only the members this app calls.
 * It draws the code with ZXing core (com.google.zxing), which is served.
 */
package com.zxing.BarcodeUtils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class BarcodeUtil {
	/**
	 * A size x size black-on-white QR code of content, with the standard quiet zone around it when
	 * withMargin is set; null for empty content or when the text does not fit a QR code.
	 */
	public static Bitmap createQRCode(String content, int size, boolean withMargin) {
		if (content == null || content.length() == 0 || size <= 0)
			return null;
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, withMargin ? 4 : 0);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
		} catch (WriterException e) {
			return null;
		}
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
