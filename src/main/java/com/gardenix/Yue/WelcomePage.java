package com.gardenix.Yue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardenix.common.adv.AdvConfigure;
import com.gardenix.common.adv.AdvInfo;
import com.gardenix.framework.IPage;
import com.gardenix.utils.Utils;

public class WelcomePage extends FrameLayout implements IPage {
	private TextView skipButton;

	public WelcomePage(Context context) {
		super(context);
		setupView(context);
	}

	public WelcomePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView(context);
	}

	public WelcomePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView(context);
	}

	@Override
	public Object callMethod(String method, Object... params) {
		return null;
	}
	
	protected void setupView(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.TOP;
		addView(imageView, params);

		AdvInfo advInfo = AdvConfigure.getAdvInfo("bootscreen");
		if (advInfo == null) { // 本地资源
			float ratio = (float) Utils.getScreenW() / (float) Utils.getScreenH();
			if (ratio < 0.58041114f)
				imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.welcome_bg_long));
			else
				imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.welcome_bg_short));
		} else { // 广告引导页
			if (advInfo.canSkip) { // 允许跳过
				params = new FrameLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(40));
				params.gravity = Gravity.RIGHT;
				params.rightMargin = Utils.getRealPixel2(30);
				params.topMargin = Utils.getRealPixel2(30);

				skipButton = new TextView(context);
				skipButton.setTextColor(Color.WHITE);
				skipButton.setGravity(Gravity.CENTER_VERTICAL);
				skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				skipButton.setText("跳过");
				skipButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yueyue_ic_more2, 0);
				skipButton.setPadding(Utils.getRealPixel2(12), 0, Utils.getRealPixel2(12), 0);
				GradientDrawable drawable = new GradientDrawable();
				drawable.setCornerRadius(Utils.getRealPixel2(20));
				drawable.setColor(0x99000000);
				skipButton.setBackgroundDrawable(drawable);
				addView(skipButton, params);
				skipButton.setOnClickListener(new WelcomeCloseListener(this));
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			BitmapFactory.decodeFile(advInfo.srcFile, options);
			// 是否要压缩
			options.inJustDecodeBounds = false;
			int screenWidth = Utils.getScreenH();
			int imageWidth = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
			if (imageWidth > screenWidth) {
				options.inSampleSize = imageWidth / screenWidth;
			}


			imageView.setImageBitmap(BitmapFactory.decodeFile(advInfo.srcFile, options));
			setOnClickListener(new AdClickListener(this, advInfo));
		}
	}
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public void onClose() {
	}

	@Override
	public void onRestore() {
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {
	}
	
	@Override
	public void onStop() {
	}
}
