/*
 * Holds one square image view sized with Utils.getRealPixel2(400), the same size
 * QrCodeGenerateTask uses to render each QR code, and lets callers set its bitmap.
 */
package com.gardenix.v300.ticketlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardenix.utils.Utils;

class QrCodeImageLayout extends FrameLayout {
	final TicketIndicator indicator;

	public QrCodeImageLayout(final TicketIndicator owner, Context context) {
		super(context);
		indicator = owner;
		
		LayoutParams lp = new LayoutParams(Utils.getRealPixel2(400), Utils.getRealPixel2(400));
		imageView = new ImageView(context);
		addView(imageView, lp);
	}

	private ImageView imageView;
	
	public void setBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
