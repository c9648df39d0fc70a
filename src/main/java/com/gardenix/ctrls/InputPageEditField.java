/*
 * Builds the text field of an input page: an EditText laid out across this layout, with compound
 * drawables on the left and right that can show text labels. initViews runs from both constructors
 * and sets up a blank left icon and a background that changes with focus. setLeftIconText and
 * setRightIconText each draw their label into a new bitmap and reapply both icons, so setting one
 * side keeps the other. The other setters pass their value straight to the EditText.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;

class InputPageEditField extends RelativeLayout {
	final InputPage page;
	
	private EditText editText;
	private Drawable leftIcon;
	private Drawable rightIcon;
	
	public InputPageEditField(InputPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}
	
	public InputPageEditField(InputPage page, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.page = page;
		initViews(context);
	}

	/**
	 * A blank, transparent bitmap, 30 units wide and high after scaling by Utils.getRealPixel2,
	 * becomes the left icon, so the text is indented even before any label is set.
	 */
	private void initViews(Context ctx) {
		LayoutParams lp;
		Bitmap bm  = Bitmap.createBitmap(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Bitmap.Config.ARGB_8888);
		leftIcon = new BitmapDrawable(bm);
		((BitmapDrawable)leftIcon).setTargetDensity((int)Utils.sDensityDpi);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(30);
		editText = new EditText(ctx);
		editText.setTextColor(Color.BLACK);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		addView(editText, lp);
		editText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
		
		// Both decoded bitmaps must carry nine-patch chunks for NinePatchDrawable;
		// Utils.newSelector combines them into one background with a normal state and a focused
		// state.
		Bitmap bmpNormal = BitmapFactory.decodeResource(this.getResources(), R.drawable.inputbg_normal);
		Bitmap bmpFocused = BitmapFactory.decodeResource(this.getResources(), R.drawable.inputbg_focused);
		NinePatchDrawable normalBg = new NinePatchDrawable(bmpNormal, bmpNormal.getNinePatchChunk(), new Rect(), null);
		NinePatchDrawable focusedBg = new NinePatchDrawable(bmpFocused, bmpFocused.getNinePatchChunk(), new Rect(), null);
		editText.setBackgroundDrawable(Utils.newSelector(ctx, normalBg, null, focusedBg, null));
		setClickable(true);
	}
	
	public String getInputText() {
		return editText.getText().toString();
	}
	
	/**
	 * Swaps out every filter already set for a single length filter, so any earlier filter is
	 * dropped.
	 */
	public void setMaxLength(int maxLength) {
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}
	
	public void setInputText(String text) {
		editText.setText(text);
	}
	
	public void setInputType(int type) {
		editText.setInputType(type);
	}
	
	public void setInputHint(String hint) {
		editText.setHint(hint);
	}
	
	/**
	 * The label bitmap is as wide as the text plus 60 scaled units, and the text is drawn at x =
	 * 30, which leaves 30 units of space on each side; for example, text 80 wide gives a bitmap
	 * 140 wide. The height runs from fm.top to fm.bottom, and the baseline at -fm.top puts the top
	 * of the font at the top edge of the bitmap.
	 */
	public void setLeftIconText(String text) {
		Paint paint = new Paint();
		paint.setColor(0xffaaaaaa);
		paint.setAntiAlias(true);
		paint.setTextSize(Utils.getRealPixel2(30));
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		Paint.FontMetrics fm = paint.getFontMetrics();
		Bitmap bm  = Bitmap.createBitmap(bounds.width() + Utils.getRealPixel2(60), (int)(fm.bottom - fm.top), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		canvas.drawText(text, Utils.getRealPixel2(30), -fm.top, paint);
		leftIcon = new BitmapDrawable(bm);
		((BitmapDrawable)leftIcon).setTargetDensity(canvas);
		// The right icon is passed again so an earlier right label stays in place.
		editText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, rightIcon, null);
	}
	
	/**
	 * This bitmap is the text width plus only 30 units, and the text is drawn at x = 0, so all of
	 * the space falls after the label; text 100 wide gives a bitmap 130 wide.
	 */
	public void setRightIconText(String text) {
		Paint paint = new Paint();
		paint.setColor(0xffaaaaaa);
		paint.setAntiAlias(true);
		paint.setTextSize(Utils.getRealPixel2(30));
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		Paint.FontMetrics fm = paint.getFontMetrics();
		Bitmap bm  = Bitmap.createBitmap(bounds.width() + Utils.getRealPixel2(30), (int)(fm.bottom - fm.top), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		canvas.drawText(text, 0, -fm.top, paint);
		rightIcon = new BitmapDrawable(bm);
		((BitmapDrawable)rightIcon).setTargetDensity(canvas);
		
		// The current left icon, whether the blank one or a text label, is passed again so it
		// stays in place.
		editText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, rightIcon, null);
	}
}
