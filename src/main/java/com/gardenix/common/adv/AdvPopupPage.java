/*
 * Dimmed full-screen popup that shows an ad image centred, with a close button above its right
 * edge linked to the image by a thin white line. setAdvInfo must be given an ad whose image is
 * already downloaded to load and size the picture. The image tap, the close button and onClose
 * each report the ad id to AdvConfigure so it is not offered again.
 */
package com.gardenix.common.adv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.common.chat.RoundedDrawable;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class AdvPopupPage extends BasePage{
	private ImageView imageView;
	private ImageButton closeButton;
	AdvInfo advInfo;
	
	public AdvPopupPage(Context context) {
		super(context);
		buildLayout(context);
	}
	
	private void buildLayout(Context context) {
		// Black at alpha 0x99, about 60% opaque, so the page behind shows through.
		setBackgroundColor(0x99000000);
		
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(640), RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		lParams.leftMargin = Utils.getRealPixel2(40);
		lParams.rightMargin = Utils.getRealPixel2(40);
		imageView = new ImageView(context);
		addView(imageView, lParams);
		// The button column's ABOVE rule refers to this id to sit over the image.
		imageView.setId(1);
		imageView.setMaxHeight(Utils.getRealPixel2(640) * 4 / 3);
		
		imageView.setOnClickListener(new AdvImageClickListener(this));
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lParams.addRule(RelativeLayout.ABOVE, 1);
		lParams.rightMargin = Utils.getRealPixel2(40);
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		addView(buttonLayout, lParams);
		
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		closeButton = new ImageButton(context);
		closeButton.setButtonImage(2130837515, 2130837515);
		closeButton.setOnClickListener(new AdvCloseClickListener(this));
		buttonLayout.addView(closeButton, llParams);
		
		llParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(3), Utils.getRealPixel2(46));
		llParams.gravity = Gravity.CENTER_HORIZONTAL;
		View v = new View(context);
		v.setBackgroundColor(0xffffffff);
		buttonLayout.addView(v, llParams);
	}
	
	@Override
	public void onClose() {
		super.onClose();
		// Also reports the ad when the page closes by other means. A repeated report adds no
		// duplicate id.
		if (advInfo != null)
			AdvConfigure.adClicked(advInfo.id);
	}
	
	public void setAdvInfo(AdvInfo advInfo) {
		this.advInfo = advInfo;
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// The first decode reads only the image size, without allocating pixels.
		bmOptions.inJustDecodeBounds = true;
		bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(advInfo.srcFile, bmOptions);
		bmOptions.inJustDecodeBounds = false;
		
		int width = Utils.getRealPixel2(640);
		// Keeps the aspect ratio at a width of 640 scaled pixels, capped at 3:2. For example, a
		// 1000x2000 image at a width of 640 gives 1280, which is capped to 960.
		int height = bmOptions.outHeight * width / bmOptions.outWidth;
		if (height > width * 3 / 2)
			height = width * 3 / 2;
		
		int maxSize = width > height ? width : height;
		int maxImageSize = bmOptions.outWidth > bmOptions.outHeight ? bmOptions.outWidth : bmOptions.outHeight;
		// Integer division. For example, a 2000 pixel side against a 960 box gives a sample size
		// of 2.
		if (maxImageSize > maxSize)
			bmOptions.inSampleSize = maxImageSize / maxSize;
		Bitmap bitmap = BitmapFactory.decodeFile(advInfo.srcFile, bmOptions);
		RoundedDrawable rd = null;
		// If decoding fails, the image view stays empty and keeps its earlier size.
		if (bitmap != null) {
			rd = new RoundedDrawable(bitmap);
			rd.setCornerRadius(Utils.getRealPixel2(10));
			// FIT_XY stretches the bitmap to the computed box, so the aspect ratio only changes
			// where the height cap applied.
			rd.setScaleType(ScaleType.FIT_XY);
			
			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			lParams.width = width;
			lParams.height = height;
			imageView.setBackgroundDrawable(rd);
			imageView.setLayoutParams(lParams);
		}
	}
}
