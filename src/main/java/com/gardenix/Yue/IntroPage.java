/*
 * Shows a sequence of full-screen drawable images one at a time, with a row of dot indicators and
 * a horizontal slide between pages. setImageResources supplies the images and resets to the first
 * one; nextPage and previousPage read that array, so it must be set before either is called. A
 * page change first copies the current picture into a snapshot view that sits under the image. It
 * then slides the snapshot out and the image in, swaps the drawable and recolours the dots.
 * Stepping past the last image fades the whole page out instead of sliding.
 */
package com.gardenix.Yue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

/**
 * 使用图片实现的引导页
 *
 */
public class IntroPage extends BasePage{

	ImageView currentImage;

	/**
	 * 资源图片集合
	 */
	private int[] imageResources;

	/**
	 * 当前显示的是整个引导页的第几页(索引从0开始)
	 */
	private int pageIndex = 0;

	/**
	 * 动画拖动屏幕事件监听器
	 */
	private OnTouchListener touchListener = new IntroTouchListener(this);;

	boolean shown;
	/**
	 * 引导完成后执行的回调
	 */
	Runnable completeListener;

	/**
	 * Holds a bitmap copy of the outgoing page during a slide; it is added before currentImage, so
	 * it sits beneath it.
	 */
	ImageView snapshotView;

	LinearLayout dotsLayout;

	int selectedIndex;

	/**
	 * When false, animateSlide returns at once and pages switch with no motion.
	 */
	private boolean animationEnabled = true;

	private boolean dotsVisible = true;

	public IntroPage(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * 下一页
	 */
	final void nextPage(){
		// The index is raised before the range check, so with 3 images and pageIndex 2 it becomes
		// 3, fails the check and fades the page out instead of reading past the array.
		pageIndex++;
		if(pageIndex < 0 || pageIndex >= imageResources.length){
			fadeOut();
		}else{
			// The slide must start before setImageResource, because it draws the still-old image
			// into the snapshot.
			animateSlide(true);
			currentImage.setImageResource(imageResources[pageIndex]);
			updateDots(pageIndex);
		}
	}

	/**
	 * 指示器
	 * @param selectedIndex
	 */
	private void updateDots(int selectedIndex){
		if(dotsVisible){
			if(imageResources.length > 1){
				// Dot views are rebuilt only when their count differs from the image count, so
				// repeated calls on the same image set reuse them.
				if(dotsLayout.getChildCount() != imageResources.length){
					dotsLayout.removeAllViews();
					for(int i = 0; i < imageResources.length; i++){
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRealPixel2(16), Utils.getRealPixel2(16));
						if(i > 0){
							params.leftMargin = Utils.getRealPixel2(15);
						}
						params.gravity = Gravity.CENTER_VERTICAL;
						ImageView dotView = new ImageView(getContext());
						dotsLayout.addView(dotView, params);
					}
				}
	
				int count = dotsLayout.getChildCount();
				for(int i = 0; i < count; i++){
					// Each call gives every dot a new rounded drawable; a corner radius equal to
					// the dot size makes the 16-unit square fully round.
					GradientDrawable gd = new GradientDrawable();
					gd.setCornerRadius(Utils.getRealPixel2(16));
					ImageView dot = (ImageView) dotsLayout.getChildAt(i);
					// The dot matching the page gets the accent colour and all others white.
					if(i == selectedIndex){
						gd.setColor(0xffed8f9a);
					}else{
						gd.setColor(0xffffffff);
					}
					dot.setBackgroundDrawable(gd);
				}
				// 移出控件不再显示
				if(selectedIndex == imageResources.length - 1){
					// On the last page the dots fade out over 300 ms, and fillAfter keeps them
					// transparent after the animation ends.
					AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
					alphaAnimation.setDuration(300);
					alphaAnimation.setFillAfter(true);
					dotsLayout.startAnimation(alphaAnimation);
					alphaAnimation.setAnimationListener(new DotsFadeListener(this));
				}else{
					// Moving back from the last page clears the retained fade, which would
					// otherwise leave the dots invisible.
					dotsLayout.clearAnimation();
					dotsLayout.setVisibility(View.VISIBLE);
				}
			}else{
				// 移除控件
				dotsLayout.removeAllViews();
			}
		}
	}

	private void initViews(Context context){
		// 切换时用于动画的截图
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		snapshotView = new ImageView(context);
		// Added first so it stays under the current image in drawing order.
		addView(snapshotView, params);
		snapshotView.setVisibility(View.GONE);

		// 当前图片
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		currentImage = new ImageView(context);
		addView(currentImage, params1);
		//图片的缩放方式,CENTER_CROP表示尽量充满屏幕并且必须保持原图比例
		currentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		//给图片设置拖动触发器,实现下页与上页
		currentImage.setOnTouchListener(touchListener);
		currentImage.setClickable(true);
		// 小点点
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The indicator row is pinned to the bottom centre, lifted by a scaled margin of 90.
		params3.bottomMargin = Utils.getRealPixel2(90);

		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dotsLayout = new LinearLayout(context);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(dotsLayout, params3);

	}

	/**
	 * 幻灯片的形式展现
	 * @param isLeft
	 * <br/>true：向左展示(执行幻灯片左移动画)
	 * <br/>false：向右展示(执行幻灯片右移动画)
	 */
	private void animateSlide(boolean isLeft){
		if(!animationEnabled){
			return;
		}
		int width = currentImage.getWidth();
		int height = currentImage.getHeight();
		// Before the first layout the view measures 0, and Bitmap.createBitmap rejects zero sizes,
		// so no slide runs then.
		if(width <= 0 || height <= 0){
			return;
		}
		//生成Bitmap
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		currentImage.draw(canvas);
		snapshotView.setImageBitmap(bitmap);
		snapshotView.setVisibility(View.VISIBLE);
		// The sign picks the direction: with width 1080 and isLeft true the snapshot moves 0 to
		// -1080 while the new image enters from 1080; with false both moves are mirrored.
		if(!isLeft){
			width = -width;
		}

		AnimationSet outAnimationSet = new AnimationSet(false);
		Animation outAnimation = new TranslateAnimation(0, -width, 0, 0);
		outAnimation.setDuration(300);
		// With no fill before or after, both views snap back to their laid-out positions once the
		// 300 ms slide ends.
		outAnimation.setFillAfter(false);
		outAnimation.setFillBefore(false);
		outAnimation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
		outAnimationSet.addAnimation(outAnimation);
		snapshotView.startAnimation(outAnimationSet);

		AnimationSet inAnimationSet = new AnimationSet(false);
		Animation inAnimation = new TranslateAnimation(width, 0, 0, 0);
		inAnimation.setDuration(300);
		inAnimation.setFillAfter(false);
		inAnimation.setFillBefore(false);
		inAnimation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
		inAnimationSet.addAnimation(inAnimation);
		inAnimationSet.setAnimationListener(new SlideEndListener(this));
		currentImage.startAnimation(inAnimationSet);
	}
	/**
	 * 页面逐渐消失
	 */
	private void fadeOut(){
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(300);
		alphaAnimation.setFillAfter(true);
		// Fades this whole page rather than a child; fillAfter keeps it transparent once the
		// animation stops.
		startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new FadeOutListener(this));
	}

	@Override
	public void onClose() {
		super.onClose();
	}

	final void previousPage(){
		// On the first page this does nothing, so paging never wraps around.
		if(pageIndex > 0){
			pageIndex--;
			if(pageIndex >= 0 && pageIndex < imageResources.length){
				animateSlide(false);
				currentImage.setImageResource(imageResources[pageIndex]);
				updateDots(pageIndex);
			}
		}
	}


	@Override
	public boolean onBack() {
		return false;
	}


	@Override
	public void onRestore() {
	}


	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	public void setAnimation(boolean enabled){
		animationEnabled = enabled;
	}
	public void setCompleteListener(Runnable listener){
		this.completeListener = listener;
	}
	/**
	 * 设置页面数量和图片
	 */
	public void setImageResources(int[] imageResources){
		// A null or empty array is ignored and the previous images and index are kept.
		if(imageResources != null && imageResources.length > 0){
			pageIndex = 0;
			this.imageResources = imageResources;
			currentImage.setImageResource(this.imageResources[pageIndex]);
			updateDots(0);
		}
	}
	public void setScaleType(ImageView.ScaleType type){
		currentImage.setScaleType(type);
	}

	public void showDots(boolean show){
		dotsVisible = show;
		// Hiding the row also makes updateDots skip all its work while dotsVisible is false.
		dotsLayout.setVisibility(dotsVisible ? View.VISIBLE : View.GONE);
	}
}
