/*
 * Feeds each camera preview frame to the decode handler, together with a crop rect. The crop rect
 * is the scan view's frame, scaled from view pixels to preview pixels.
 */
package com.gardenix.common.qrcodescan;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;

class PreviewFrameCallback implements Camera.PreviewCallback {
	final      CapturePage capturePage;

	PreviewFrameCallback(	CapturePage capturePage) {
		this.capturePage = capturePage;
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		
		Point previewSize = capturePage.cameraManager.getPreviewSize();
		
		if(previewSize != null) {
			
			Rect cropRect = new Rect();
			Rect frameRect = capturePage.scanView.getFrameRect();
			int ScanW = capturePage.scanView.getWidth();
			int ScanH = capturePage.scanView.getHeight();
			// The view's width is scaled by the preview's y size and its height by the x size.
			// With a 1280x720 preview and a 1080x1920 view, a frame left of 240 maps to
			// 720*240/1080 = 160 and a top of 600 maps to 1280*600/1920 = 400. Multiplying before
			// dividing keeps the integer result exact enough.
			cropRect.left = previewSize.y * frameRect.left / ScanW;
			cropRect.top = previewSize.x * frameRect.top / ScanH;
			cropRect.right = previewSize.y * frameRect.right / ScanW;
			cropRect.bottom = previewSize.x * frameRect.bottom / ScanH;
			// 屏幕方向为竖直方向
			capturePage.decodeHandler.decodeYuv(data, previewSize.x, previewSize.y, cropRect);
		}
	}
}
